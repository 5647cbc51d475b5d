/*
 * Runs the pyramid mode of a maths quiz as an Android activity. Each pyramid has ten stone slots:
 * a correct answer lights the current slot with a torch and brings up the next task, and after ten
 * the stage ends and the next pyramid begins. Progress lives in static fields, so it outlives the
 * views, which are looked up again on every onResume. onCreate must run first because it creates
 * prefs and prefsEditor. onResume then restores or starts a game and wires listeners, checkAnswer
 * scores the typed value and calls advanceTask, and onPause adds elapsed time and saves progress
 * to SharedPreferences.
 */
package de.zaltavik.trainyourbrain_free.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.zaltavik.trainyourbrain_free.R;

import app.device.AppHelper;

import app.util.AnimTextHelper;

import app.ui.listeners.MathsPyramidEightClick;
import app.ui.listeners.MathsPyramidTorchSlot0Click;
import app.ui.listeners.MathsPyramidTorchSlot3Click;
import app.ui.listeners.MathsPyramidRestoredTorchSlot4Click;
import app.ui.listeners.MathsPyramidTorchSlot5Click;
import app.ui.listeners.MathsPyramidRestoredTorchSlot6Click;
import app.ui.listeners.PyramidEnterLayoutClick;
import app.ui.listeners.PyramidSixClick;
import app.ui.listeners.PyramidSignFlipClick;
import app.ui.listeners.PyramidNineClick;
import app.ui.listeners.MathsPyramidFinishTask;
import app.ui.listeners.MathsPyramidRestoredTorchSlot3Click;
import app.ui.listeners.PyramidSevenClick;
import app.ui.listeners.MathsPyramidRestoredTorchSlot1Click;
import app.ui.listeners.PyramidThreeClick;
import app.ui.listeners.MathsPyramidFiveClick;
import app.ui.listeners.MathsPyramidBackspaceClickListener;
import app.ui.listeners.MathsPyramidTorchSlot2Click;
import app.ui.listeners.MathsPyramidRestoredTorchSlot7Click;
import app.ui.listeners.MathsPyramidStartClickListener;
import app.ui.listeners.MathsPyramidRestoredTorchSlot0Click;
import app.ui.listeners.MathsPyramidRestoredTorchSlot9Click;
import app.ui.listeners.MathsPyramidTorchSlot7Click;
import app.ui.listeners.MathsPyramidTorchSlot8Click;
import app.ui.listeners.MathsPyramidRestoredTorchSlot5Click;
import app.ui.listeners.MathsPyramidZeroListener;
import app.ui.listeners.MathsPyramidTorchSlot1Click;
import app.ui.listeners.MathsPyramidRestoredTorchSlot8Click;
import app.ui.listeners.MathsPyramidRestoredTorchSlot2Click;
import app.ui.listeners.MathsPyramidTorchSlot9Click;
import app.ui.listeners.MathsPyramidNoopListener;
import app.ui.listeners.MathsPyramidTorchSlot6Click;
import app.ui.listeners.MathsPyramidOneListener;
import app.ui.listeners.MathsPyramidExitAction;
import app.ui.listeners.MathsPyramidTorchSlot4Click;
import app.ui.listeners.MathsPyramidAnswerClickListener;
import app.ui.listeners.MathsPyramidSetTwoClickListener;
import app.ui.listeners.MathsPyramidSetFourClickListener;
import app.ui.listeners.MathsPyramidSoundToggleClickListener;
import app.ui.main.ToastPosition;
import app.ui.main.ToastHelper;
import app.dialog.UserFeedbackDialog;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Pyramid mode of the maths game: every solved task lights the next stone of the pyramid.
 */
public class MathsPyramid extends Activity {

    /**
     * Pyramid number, starting at 1. advanceTask raises it after all ten slots are solved, so
     * after the last pyramid it reaches maxStages + 1. In that state refreshDisplay stops updating
     * the stage label and onPause stops saving.
     */
    public static int stage = 1;
    /**
     * Correct answers in this session. refreshDisplay uses it for the success percentage, and
     * openHighscore passes it on.
     */
    public static int points = 0;
    /**
     * Index of the active slot in slotViews, from 0 to 9. A correct answer raises it, and
     * advanceTask sets it back to 0 once it passes 9. onResume always overwrites this initial
     * value, with the saved step or with 0.
     */
    public static int taskStep = 1;
    /**
     * Set in onResume to 13 stages, one fewer when noRoots, two fewer when noPowers; with both
     * set it is 10.
     */
    public static int maxStages = 0;

    //SOUND
    public MediaPlayer mediaPlayer;
    /**
     * Set in onResume. It chooses between sounds and text toasts as answer feedback.
     */
    public boolean soundEnabled=false;

    /**
     * Value parsed from the input field. It returns to 0 after every checked answer, right or
     * wrong.
     */
    public static long currentInput = 0;

    /**
     * Task text shown in the active slot. When a game is restored mid-stage it is reread from
     * preferences instead of being picked afresh.
     */
    public static String currentTask;
    /**
     * Expected answer, compared with the value passed to checkAnswer. It is also shown in the
     * message when the game is lost.
     */
    public static long currentResult = 0;
    /**
     * These views are found again in every onResume, because setContentView there replaces the
     * whole layout.
     */
    public TextView
            zeroView,oneView,twoView,threeView,fourView,
            fiveView,sixView,sevenView,eightView,nineView,
            minusPlusView,enterView,delView,inputView,stageView,
            pointsView, timeView, failsView, difficultyView,plusOneView;

   /**
    * Found in onResume and given its own enter listener, next to the one on enterView.
    */
   public LinearLayout enterLayout;
    /**
     * Its background switches between the sound_on and sound_off drawables according to
     * soundEnabled.
     */
    public ImageView soundIcon;

    /**
     * The ten stones of the pyramid. slotViews holds them in index order so that taskStep can
     * address them.
     */
    public TextView
            slot0View,
            slot1View,slot2View,
            slot3View,slot4View,slot5View,
            slot6View,slot7View,slot8View,slot9View;


    /**
     * While false, appendDigit ignores digits, checkAnswer ignores answers, the timer shows "-"
     * and the input field reads START. onResume, the end of a stage and a lost game all set it to
     * false.
     */
    public static boolean gameRunning = false;
    /**
     * Read from preferences in onResume. It removes one stage and remaps later stages in
     * advanceTask.
     */
    public boolean noRoots = false;
    /**
     * Read from preferences in onResume. It removes two stages and remaps later stages in
     * advanceTask.
     */
    public boolean noPowers = false;

    /**
     * Start of the current timed segment. onResume sets it to -1, and the timer display only reads
     * it while gameRunning.
     */
    public static long startTime;
    /**
     * Play time from earlier segments. It is restored from mathsSavedDuration and added to the
     * live segment both in the display and when the session's duration is stored.
     */
    public static long elapsedMillis;
    /**
     * Static, so its posted ticks outlive any single activity instance. onResume, onPause and
     * onDestroy each clear all its callbacks.
     */
    public static Handler timerHandler = new Handler();
    /**
     * Guards accumulateDuration, so that a segment's time is added only once.
     */
    public static boolean timerRunning;
    /**
     * Failures tolerated before the game is lost, read in onResume with a default of 5. Any value
     * of -1 or lower means unlimited, both in checkAnswer and in refreshDisplay.
     */
    public int allowedErrors = 0;
    /**
     * Wrong answers this session. It is saved and restored with the game and shown as the
     * highscore problem count.
     */
    public int sessionFails = 0;

    /**
     * Cleared and refilled in every onResume. taskStep indexes it, so slot0View must stay at index
     * 0 and slot9View at index 9.
     */
    public ArrayList<TextView>slotViews = new ArrayList<TextView>();

    //FOR SAVED GAME
    public boolean gameSaved=false;
    /**
     * Created in onCreate. Every later lifecycle method reads or writes game state through it.
     */
    public SharedPreferences prefs;
    /**
     * A single editor shared by all writers. Each write path ends with commit, which stores the
     * values synchronously.
     */
    public SharedPreferences.Editor prefsEditor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last sound player, since each sound creates a new MediaPlayer.
        if (mediaPlayer != null) mediaPlayer.release();
        // Stops the repeating timer tick, which would otherwise keep reposting itself on the
        // static handler after this activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any stage or loss dialog so it is not left showing while the activity is
        // paused.
        if (dialog!=null){
            dialog.dismiss();
        }
        // Must come before saveGame. The saved play time is stored here as mathsSavedDuration, and
        // saveGame itself writes no duration.
        accumulateDuration();
        // Releases the portrait lock set in onResume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Stops the once-a-second display update while paused. onResume posts a new one.
        timerHandler.removeCallbacksAndMessages(null);

        //SAVE GAME...
        if (!(stage == 1 && taskStep == 0) && stage<=maxStages) {
            // Saving is skipped while the board is at its start (stage 1, taskStep 0) and once
            // stage exceeds maxStages. With a positive allowedErrors it also stops once
            // sessionFails passes that limit, as the game is then lost. With zero, any failure
            // stops it. A negative limit always saves.
            if (allowedErrors!=0 ){
                if (allowedErrors>0 && sessionFails>allowedErrors){
                    return;
                }
            } else if (sessionFails>allowedErrors){
                return;
            }
            // Stores stage, step, points, failures and the current task. After an intermediate
            // stage is finished, taskStep is 0 and stage is above 1, so the game is still saved
            // and resumes at the start of the next pyramid.
            saveGame();
        }
    }

    /**
     * At most one dialog is kept. Each new dialog dismisses the previous one, and onPause
     * dismisses it too.
     */
    public UserFeedbackDialog dialog;

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        // Tablets and screens up to XXHIGH density get the regular layout. Denser phone screens
        // get the smaller variant.
        if (AppHelper.isTabletScreen(this) || density <= DisplayMetrics.DENSITY_XXHIGH) {
            setContentView(R.layout.activity_maths_pyramid);
        } else {
            setContentView(R.layout.activity_maths_pyramid_smaller);
        }
        // Portrait is locked only while the activity is in front. onPause unlocks it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Any running segment was already added up in onPause, so timing restarts as stopped.
        timerRunning = false;
        // The preferences hold the opposite sense: noRoots is true only when "mathsNormRoots" is
        // false, and the same holds for powers.
        noRoots = !prefs.getBoolean("mathsNormRoots", true);
        noPowers = !prefs.getBoolean("mathsNormPowers", true);
        // Example: with noRoots alone this gives 12 stages, with noPowers alone 11, and with both
        // 10.
        maxStages = 13;
        if (noRoots) maxStages--;
        if (noPowers) maxStages -= 2;
        // Default of 5 tolerated failures. A stored negative value disables losing.
        allowedErrors=prefs.getInt("mathsNormAllowedErr",5);
        // A sentinel value until a run begins. The tick only computes with startTime while
        // gameRunning.
        startTime=-1;
        // Sound is on only when "startMuted" is false and "mathsSoundOn" is true. Because
        // "startMuted" defaults to true, a fresh install starts silent.
        soundEnabled = (!prefs.getBoolean("startMuted",true) && prefs.getBoolean("mathsSoundOn", true));

        //TIMER
        timerHandler.removeCallbacksAndMessages(null);
        // Repeating tick. Every second it posts the text update to the UI thread and then
        // reschedules itself, so it runs until the handler's callbacks are removed.
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gameRunning ) {
                            // Shows the stored time plus the live segment. Example: with
                            // elapsedMillis at 60000 and 5000 ms since startTime, 65000 ms is
                            // formatted.
                            timeView.setText(AppHelper.formatDuration(getApplicationContext(), System.currentTimeMillis()-startTime + elapsedMillis,true));
                        }else{
                            timeView.setText("-");
                        }
                    }
                });
                // Reposting from inside run is what makes the tick repeat.
                timerHandler.postDelayed(this, 1000);
            }
        }, 1000);

        // Cleared first, then reloaded from the stored flag further down.
        gameSaved=false;

        //INPUT BUTTONS
        stageView =(TextView)findViewById(R.id.stage);
        // All views come from the layout that was just inflated, so references kept from an
        // earlier resume would point at detached views.
        pointsView = (TextView)findViewById(R.id.points);
        timeView = (TextView)findViewById(R.id.time);
        failsView = (TextView)findViewById(R.id.fails);

        difficultyView=(TextView)findViewById(R.id.difficulty);
        zeroView = (TextView)findViewById(R.id.zero);
        enterLayout=(LinearLayout)findViewById(R.id.enterLay);
        soundIcon=(ImageView)findViewById(R.id.soundIcon);
        oneView = (TextView)findViewById(R.id.one);
        twoView = (TextView)findViewById(R.id.two);
        threeView = (TextView)findViewById(R.id.three);
        fourView = (TextView)findViewById(R.id.four);
        fiveView = (TextView)findViewById(R.id.five);
        sixView = (TextView)findViewById(R.id.six);
        sevenView = (TextView)findViewById(R.id.seven);
        eightView = (TextView)findViewById(R.id.eight);
        nineView = (TextView)findViewById(R.id.nine);
        minusPlusView = (TextView)findViewById(R.id.minusPlus);
        enterView = (TextView)findViewById(R.id.enter);
        delView = (TextView)findViewById(R.id.del);
        inputView = (TextView)findViewById(R.id.input);
        plusOneView = (TextView)findViewById(R.id.plusOne);
        // Hidden until checkAnswer shows and animates it after an answer.
        plusOneView.setVisibility(View.INVISIBLE);

        slot0View = (TextView)findViewById(R.id.s0);
        slot1View = (TextView)findViewById(R.id.s1);
        slot2View = (TextView)findViewById(R.id.s2);
        slot3View = (TextView)findViewById(R.id.s3);
        slot4View = (TextView)findViewById(R.id.s4);
        slot5View = (TextView)findViewById(R.id.s5);
        slot6View = (TextView)findViewById(R.id.s6);
        slot7View = (TextView)findViewById(R.id.s7);
        slot8View = (TextView)findViewById(R.id.s8);
        slot9View = (TextView)findViewById(R.id.s9);

        // the layout is inflated anew on every resume, so drop the old slots
        slotViews.clear();
        // Added in slot order, because advanceTask picks the active stone with
        // slotViews.get(taskStep).
        slotViews.add(slot0View);
        slotViews.add(slot1View);
        slotViews.add(slot2View);
        slotViews.add(slot3View);
        slotViews.add(slot4View);
        slotViews.add(slot5View);
        slotViews.add(slot6View);
        slotViews.add(slot7View);
        slotViews.add(slot8View);
        slotViews.add(slot9View);

        // Each key gets a fresh listener holding this activity, since the views are new on every
        // resume.
        zeroView.setOnClickListener(new MathsPyramidZeroListener(this));
        oneView.setOnClickListener(new MathsPyramidOneListener(this));
        twoView.setOnClickListener(new MathsPyramidSetTwoClickListener(this));
        threeView.setOnClickListener(new PyramidThreeClick(this));
        fourView.setOnClickListener(new MathsPyramidSetFourClickListener(this));
        fiveView.setOnClickListener(new MathsPyramidFiveClick(this));
        sixView.setOnClickListener(new PyramidSixClick(this));
        sevenView.setOnClickListener(new PyramidSevenClick(this));
        eightView.setOnClickListener(new MathsPyramidEightClick(this));
        nineView.setOnClickListener(new PyramidNineClick(this));

        // The difficulty label also serves as the difficulty sent to the highscore screen in
        // openHighscore.
        difficultyView.setText(prefs.getString("mathsNormDiff", "?"));

        minusPlusView.setOnClickListener(new PyramidSignFlipClick(this));
        // Both the enter key and its surrounding layout get listeners, with separate listener
        // classes.
        enterView.setOnClickListener(new MathsPyramidAnswerClickListener(this));
        enterLayout.setOnClickListener(new PyramidEnterLayoutClick(this));
        delView.setOnClickListener(new MathsPyramidBackspaceClickListener(this));


        // The icon reflects the sound setting computed earlier in this method.
        if (soundEnabled){
            soundIcon.setBackgroundResource(R.drawable.sound_on);
        }else{
            soundIcon.setBackgroundResource(R.drawable.sound_off);
        }
        soundIcon.setOnClickListener(new MathsPyramidSoundToggleClickListener(this));
        // The input field reads START whenever no task runs (see refreshDisplay), and it carries
        // the start listener.
        inputView.setOnClickListener(new MathsPyramidStartClickListener(this));

        // A saved game restores all progress values. Otherwise a new game is counted and the
        // values are reset.
        gameSaved = prefs.getBoolean("mathsGameSaved",false);
        if (gameSaved){
            taskStep = prefs.getInt("mathsSavedTask", 0);
            stage =  prefs.getInt("mathsSavedStage",0);
            points = prefs.getInt("mathsSavedPoints",0);
            sessionFails=prefs.getInt("sessionFails",0);
            currentTask =  prefs.getString("savedCurrentTask","");
            currentResult =  prefs.getLong("savedCurrentTaskResult",0);
            // This is the session time that accumulateDuration stored when the game was last
            // paused.
            elapsedMillis = prefs.getLong("mathsSavedDuration",0);

            // Relights every slot already solved in this pyramid, using the same torch drawables
            // that checkAnswer applies, with restored-torch listeners. Example: taskStep 4
            // relights slots 0 to 3. The active slot is left for advanceTask to fill.
            for (int i=0; i<taskStep; i++){
                switch (i){
                    case 0:
                        slot0View.setBackgroundResource(R.drawable.stone_white_one_small_open_right_torch);
                        slot0View.setText("");
                        slot0View.setOnClickListener(new MathsPyramidRestoredTorchSlot0Click(this));
                        break;
                    case 1:
                        slot1View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                        slot1View.setText("");
                        slot1View.setOnClickListener(new MathsPyramidRestoredTorchSlot1Click(this));
                        break;
                    case 2:
                        slot2View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                        slot2View.setText("");
                        slot2View.setOnClickListener(new MathsPyramidRestoredTorchSlot2Click(this));
                        break;
                    case 3:
                        slot3View.setBackgroundResource(R.drawable.stone_white_one_small_open_left_top_torch);
                        slot3View.setText("");
                        slot3View.setOnClickListener(new MathsPyramidRestoredTorchSlot3Click(this));
                        break;
                    case 4:
                        slot4View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                        slot4View.setText("");
                        slot4View.setOnClickListener(new MathsPyramidRestoredTorchSlot4Click(this));
                        break;
                    case 5:
                        slot5View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                        slot5View.setText("");
                        slot5View.setOnClickListener(new MathsPyramidRestoredTorchSlot5Click(this));
                        break;
                    case 6:
                        slot6View.setBackgroundResource(R.drawable.stone_white_one_small_open_right_top_torch);
                        slot6View.setText("");
                        slot6View.setOnClickListener(new MathsPyramidRestoredTorchSlot6Click(this));
                        break;
                    case 7:
                        slot7View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                        slot7View.setText("");
                        slot7View.setOnClickListener(new MathsPyramidRestoredTorchSlot7Click(this));
                        break;
                    case 8:
                        slot8View.setBackgroundResource(R.drawable.stone_white_one_small_open_left_top_torch);
                        slot8View.setText("");
                        slot8View.setOnClickListener(new MathsPyramidRestoredTorchSlot8Click(this));
                        break;
                    case 9:
                        slot9View.setBackgroundResource(R.drawable.stone_white_one_small_open_right_torch);
                        slot9View.setText("");
                        slot9View.setOnClickListener(new MathsPyramidRestoredTorchSlot9Click(this));
                        break;
                }
            }

        }else{
            //NEW GAME!
            Log.d("Ben","NEW game");
            // Counts a started game on every resume that finds no saved game, including a resume
            // after a lost game or one still at the first task.
            prefsEditor.putLong("mathsGamesStarted",1+prefs.getLong("mathsGamesStarted",0));
            // Resets the stored session time so a fresh game starts from zero.
            prefsEditor.putLong("mathsSavedDuration",0);
            elapsedMillis=0;

            // Written at once, so the new-game count and the zero duration are stored even if the
            // activity closes right away.
            prefsEditor.commit();
            taskStep = 0;
            stage = 1;
            points = 0;
            sessionFails=0;
            currentTask = "";
            currentResult = 0;
        }

        // Both paths leave the game stopped, so play continues only after the start listener runs.
        gameRunning = false;
        // Any partly typed value from before the pause is discarded.
        currentInput = 0;

        inputView.setText("");
        // Only a board at its very start is reset. A restored game keeps the slots relit by the
        // loop above.
        if (stage == 1 && taskStep == 0) {
            resetBoard();
        }
        // Shows START and refreshes stage, points and failures for the state that was just loaded.
        refreshDisplay();
    }

    /**
     * Append number to input
     * @param number 0..9
     */
    public void appendDigit(int number) {
        // Digits typed before the game starts are ignored.
        if (!gameRunning) return;
        String currentValue = inputView.getText().toString();
        String newValue = AnimTextHelper.appendDigit(currentValue, number);
        // Input longer than nine characters shows a toast and restarts at 0. Nine digits stay well
        // inside the range of a long.
        if (newValue.length() > 9) {
            AppHelper.makeTopMiddleToast(this, getText(R.string.value_too_long).toString(), Toast.LENGTH_SHORT).show();
            newValue = "0";
        }
        // Parsing and printing the number again drops leading zeros. Example: a field holding
        // "007" displays as 7.
        currentInput = Long.parseLong(newValue);
        inputView.setText(AnimTextHelper.startBuilder("").append(currentInput).toString());
    }

    public void checkAnswer(long value) {
        // This guard runs before the running check, so an empty field only brings a prompt toast,
        // and neither statistics nor failures change.
        if (inputView.getText().equals("")){
            Toast toast = ToastHelper.makeCustomToast(this,getText(R.string.enterValue).toString(), Toast.LENGTH_SHORT, ToastPosition.CENTERED);
            toast.show();
            return;
        }
        // Answers given while the game is stopped, for example under the stage dialog, are
        // ignored.
        if (gameRunning) {
            // Compares the value the caller passes in, not the field text, with the expected
            // result.
            if (value == currentResult) {
                //correct answer
                prefsEditor.putLong("mathsCorrects", 1 + prefs.getLong("mathsCorrects", 0));
                prefsEditor.commit();
                // Text feedback appears only when sound is off, because the sound plays in its
                // place.
                if (!soundEnabled)AppHelper.makeTopToast(this, getText(R.string.correct).toString(), Toast.LENGTH_SHORT).show();

                // Green marks a correct answer. The same view is turned red for a wrong one.
                plusOneView.setTextColor(Color.GREEN);
                plusOneView.setVisibility(View.VISIBLE);
                // Floats the marker 350 px up while it fades over 1500 ms. The end listener hides
                // it and resets its position and alpha so the next answer starts from the base.
                plusOneView.animate().setDuration(1500).translationY(-350).alpha(0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // A ViewPropertyAnimator keeps its listener across animations, so
                                // the listener is cleared here to stop this end callback from
                                // firing for the reset animations below.
                                plusOneView.animate().setListener(null);
                                plusOneView.setVisibility(View.INVISIBLE);
                                plusOneView.animate().setDuration(100);
                                plusOneView.animate().translationY(0);
                                plusOneView.animate().alpha(1.0f);
                            }
                        });

                // Only one player exists at a time: the old one is released before a new one is
                // prepared. A failure to load the sound is logged, and the game goes on silently.
                if (soundEnabled){
                    try{
                        if(mediaPlayer != null) mediaPlayer.release();
                        mediaPlayer=new MediaPlayer();
                        mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.correct_sound));
                        mediaPlayer.setLooping(false);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }catch(IOException ex){
                        Log.d("Ben","MP_ERR (correct_sound)");
                    }
                }
                // Advances before the switch, so the switch sees the new step and lights slot
                // taskStep - 1. Example: step 0 becomes 1 and slot0View gets its torch.
                taskStep++;
                points++;
                currentInput = 0L;

                AlphaAnimation inAnimation = new AlphaAnimation(0.0f, 1.0f);
                AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0.0f);
                outAnimation.setDuration(500);
                outAnimation.setFillAfter(true);
                inAnimation.setStartOffset(500);
                inAnimation.setDuration(500);
                inAnimation.setFillAfter(true);

                // Each case fades the solved stone out over 200 ms, swaps in its torch drawable
                // when the fade ends, and fades it back in. Meanwhile its text is cleared and its
                // click goes to a torch listener.
                switch (taskStep){
                    case 1:
                        AnimTextHelper.animateAlpha(slot0View, 200, 0.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                slot0View.animate().setListener(null);
                                slot0View.setBackgroundResource(R.drawable.stone_white_one_small_open_right_torch);
                                slot0View.animate().setDuration(200);
                                slot0View.animate().translationY(0);
                                slot0View.animate().alpha(1.0f);
                            }
                        });
                        slot0View.setText("");
                        slot0View.setOnClickListener(new MathsPyramidTorchSlot0Click(this));
                        break;
                    case 2:
                        AnimTextHelper.animateAlpha(slot1View, 200, 0.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                slot1View.animate().setListener(null);
                                slot1View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                                slot1View.animate().setDuration(200);
                                slot1View.animate().translationY(0);
                                slot1View.animate().alpha(1.0f);
                            }
                        });
                        slot1View.setText("");
                        slot1View.setOnClickListener(new MathsPyramidTorchSlot1Click(this));
                        break;
                    case 3:
                        AnimTextHelper.animateAlpha(slot2View, 200, 0.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                slot2View.animate().setListener(null);
                                slot2View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                                slot2View.animate().setDuration(200);
                                slot2View.animate().translationY(0);
                                slot2View.animate().alpha(1.0f);
                            }
                        });
                        slot2View.setText("");
                        slot2View.setOnClickListener(new MathsPyramidTorchSlot2Click(this));
                        break;
                    case 4:
                        AnimTextHelper.animateAlpha(slot3View, 200, 0.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                slot3View.animate().setListener(null);
                                slot3View.setBackgroundResource(R.drawable.stone_white_one_small_open_left_top_torch);
                                slot3View.animate().setDuration(200);
                                slot3View.animate().translationY(0);
                                slot3View.animate().alpha(1.0f);
                            }
                        });
                        slot3View.setText("");
                        slot3View.setOnClickListener(new MathsPyramidTorchSlot3Click(this));
                        break;
                    case 5:
                        AnimTextHelper.animateAlpha(slot4View, 200, 0.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                slot4View.animate().setListener(null);
                                slot4View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                                slot4View.animate().setDuration(200);
                                slot4View.animate().translationY(0);
                                slot4View.animate().alpha(1.0f);
                            }
                        });
                        slot4View.setText("");
                        slot4View.setOnClickListener(new MathsPyramidTorchSlot4Click(this));
                        break;
                    case 6:
                        AnimTextHelper.animateAlpha(slot5View, 200, 0.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                slot5View.animate().setListener(null);
                                slot5View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                                slot5View.animate().setDuration(200);
                                slot5View.animate().translationY(0);
                                slot5View.animate().alpha(1.0f);
                            }
                        });
                        slot5View.setText("");
                        slot5View.setOnClickListener(new MathsPyramidTorchSlot5Click(this));
                        break;
                    case 7:
                        AnimTextHelper.animateAlpha(slot6View, 200, 0.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                slot6View.animate().setListener(null);
                                slot6View.setBackgroundResource(R.drawable.stone_white_one_small_open_right_top_torch);
                                slot6View.animate().setDuration(200);
                                slot6View.animate().translationY(0);
                                slot6View.animate().alpha(1.0f);
                            }
                        });
                        slot6View.setText("");
                        slot6View.setOnClickListener(new MathsPyramidTorchSlot6Click(this));
                        break;
                    case 8:
                        AnimTextHelper.animateAlpha(slot7View, 200, 0.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                slot7View.animate().setListener(null);
                                slot7View.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
                                slot7View.animate().setDuration(200);
                                slot7View.animate().translationY(0);
                                slot7View.animate().alpha(1.0f);
                            }
                        });
                        slot7View.setText("");
                        slot7View.setOnClickListener(new MathsPyramidTorchSlot7Click(this));
                        break;
                    case 9:
                        AnimTextHelper.animateAlpha(slot8View, 200, 0.0f).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                slot8View.animate().setListener(null);
                                slot8View.setBackgroundResource(R.drawable.stone_white_one_small_open_left_top_torch);
                                slot8View.animate().setDuration(200);
                                slot8View.animate().translationY(0);
                                slot8View.animate().alpha(1.0f);
                            }
                        });
                        slot8View.setText("");
                        slot8View.setOnClickListener(new MathsPyramidTorchSlot8Click(this));
                        break;
                    case 10:
                        // The tenth stone only loses its text and gets a torch listener.
                        // advanceTask then resets the whole board for the next stage.
                        slot9View.setText("");
                        slot9View.setOnClickListener(new MathsPyramidTorchSlot9Click(this));
                        break;
                }
                // Refreshes the shown points first. advanceTask then either loads the next task or
                // ends the stage.
                refreshDisplay();
                advanceTask();
            } else {
                //FAIL
                if (!soundEnabled)AppHelper.makeTopToast(this, getText(R.string.wrong).toString(), Toast.LENGTH_SHORT).show();

                // Red marks a wrong answer on the same floating marker.
                plusOneView.setTextColor(Color.RED);
                plusOneView.setVisibility(View.VISIBLE);
                plusOneView.animate().setDuration(1500).translationY(-350).alpha(0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                plusOneView.animate().setListener(null);
                                plusOneView.setVisibility(View.INVISIBLE);
                                plusOneView.animate().setDuration(100);
                                plusOneView.animate().translationY(0);
                                plusOneView.animate().alpha(1.0f);
                            }
                        });

                // A lifetime failure count, kept across sessions.
                prefsEditor.putLong("mathsFails", 1 + prefs.getLong("mathsFails", 0));
                prefsEditor.commit();
                // The field is cleared while the task stays unchanged, so the player retries the
                // same task.
                currentInput = 0L;
                inputView.setText("");
                sessionFails++;
                // The game is lost once failures exceed the limit. Example: with a limit of 5, the
                // sixth wrong answer ends it, and with 0 the first one does. Negative limits never
                // end the game.
                if (allowedErrors>-1 && sessionFails>allowedErrors){
                    // The time is added before the game stops, so the final segment counts toward
                    // the stored durations.
                    accumulateDuration();
                    gameRunning=false;
                    prefsEditor.putLong("mathsGamesFinished",prefs.getLong("mathsGamesFinished",0)+1);
                    // Clearing the saved flag makes the next onResume start a new game. onPause
                    // also skips saving, because the failure limit is exceeded.
                    prefsEditor.putBoolean("mathsGameSaved",false);
                    prefsEditor.commit();
                    // Prepares static state on the highscore activity and plays its wrong sound
                    // through that class.
                    MathsHighscoreNormalActivity.awaitingName=true;
                    MathsHighscoreNormalActivity.soundWasOn=soundEnabled;
                    MathsHighscoreNormalActivity.firstLaunch=false;
                    MathsHighscoreNormalActivity.playWrongSound(getApplicationContext());

                    // The loss message also shows the unsolved task and its answer.
                    String loseMsg=getText(R.string.loseMessage).toString()+"\n\n(PS: "+currentTask+" = "+currentResult+")";
                    if (dialog!=null) dialog.dismiss();
                    // A single OK button closes the dialog and runs MathsPyramidExitAction with
                    // this activity.
                    dialog = new UserFeedbackDialog(this, null, null, loseMsg, false, null,
                            getString(R.string.ok_upper_case), new MathsPyramidExitAction(this), null, null, null, null,
                            false, false);
                    dialog.show();
                }else{
                    // A failure within the limit plays the fail sound, when sound is on, and play
                    // continues.
                    if (soundEnabled){
                        try{
                            if(mediaPlayer != null) mediaPlayer.release();
                            mediaPlayer=new MediaPlayer();
                            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fail_sound));
                            mediaPlayer.setLooping(false);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }catch(IOException ex){
                            Log.d("Ben","MP_ERR (fail_sound)");
                        }
                    }
                }

                // Updates the failure counter and its colour for the new count.
                refreshDisplay();
            }
        }
    }

    public void advanceTask() {
        // A step above 9 means all ten slots of this pyramid are solved.
        if (taskStep > 9) {
            // Resets the step before resetBoard, and stops the game before the dialog so the clock
            // and the input stay idle until play resumes.
            taskStep = 0;
            resetBoard();
            accumulateDuration();
            gameRunning = false;
            // Intermediate stages play a short win sound. The last stage instead prepares the
            // highscore screen's static state and plays its correct sound.
            if (stage<maxStages){
                    if (soundEnabled){
                        try{
                            if(mediaPlayer != null) mediaPlayer.release();
                            mediaPlayer=new MediaPlayer();
                            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.win_short));
                            mediaPlayer.setLooping(false);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }catch(IOException ex){
                            Log.d("Ben","MP_ERR (stage_sound)");
                        }
                    }
            }else{
                MathsHighscoreNormalActivity.awaitingName=true;
                MathsHighscoreNormalActivity.soundWasOn=soundEnabled;
                MathsHighscoreNormalActivity.firstLaunch=false;
                MathsHighscoreNormalActivity.playCorrectSound(getApplicationContext());
            }

            // Uses the stage number before the increment below. Example: finishing stage 3 of 13
            // shows "3 / 13" between the two stageComplete texts.
            String stageMsg=(stage<maxStages)?getText(R.string.stageComplete1).toString()+stage+" / "+maxStages+getText(R.string.stageComplete2).toString():
                    getText(R.string.allComplete1).toString()+maxStages+getText(R.string.allComplete2).toString();
            if (dialog!=null) dialog.dismiss();
            // The OK button runs MathsPyramidFinishTask with this activity.
            dialog = new UserFeedbackDialog(this, null, null, stageMsg, false, null,
            getString(R.string.ok_upper_case), new MathsPyramidFinishTask(this), null, null, null, null,
            false, false);
            dialog.show();

            // Raised after the message is built. Past the last stage this makes stage equal
            // maxStages + 1.
            stage++;
            refreshDisplay();
        } else {
            // The active stone for the step just reached, from 0 to 9.
            TextView slotView = slotViews.get(taskStep);
            refreshDisplay();
            // Right after a mid-stage restore, the saved task is shown again instead of a new one.
            // The flag is then cleared so that the next steps pick fresh tasks.
            if (gameSaved && taskStep!=0){
                gameSaved=false;
                currentTask=prefs.getString("savedCurrentTask","x");
                currentResult=prefs.getLong("savedCurrentTaskResult",0);
            }else{
                // A restore at step 0 needs no saved task, so the flag is only cleared and a new
                // task is picked.
                if (gameSaved && taskStep==0){
                    gameSaved=false;
                }
                // Maps stage numbers onto task sets when stages are disabled, and later checks
                // override earlier ones. Example: with only noRoots, maxStages is 12, and stages
                // 11 and 12 use tasks 12 and 13. With only noPowers, stages 10 and 11 use tasks 11
                // and 12.
                int effectiveStage = stage;
                if (stage == 10 && noPowers) {
                    effectiveStage = noRoots ? 12 : 11;
                }
                if (stage == 11 && noPowers) {
                    effectiveStage = 12;
                }
                if (stage == 11 && noRoots) {
                    effectiveStage = noPowers ? 13 : 12;
                }
                if (stage == 12 && noRoots) {
                    effectiveStage = 13;
                }
                // The slot then shows whatever currentTask holds after the chosen MainActivity
                // call.
                switch (effectiveStage) {
                    case 1:
                        MainActivity.pickTaskOne(false);
                        break;
                    case 2:
                        MainActivity.pickTaskTwo(false);
                        break;
                    case 3:
                        MainActivity.pickTaskThree(false);
                        break;
                    case 4:
                        MainActivity.pickTaskFour(false);
                        break;
                    case 5:
                        MainActivity.pickTaskFive(false);
                        break;
                    case 6:
                        MainActivity.pickTaskSix(false);
                        break;
                    case 7:
                        MainActivity.pickTaskSeven(false);
                        break;
                    case 8:
                        MainActivity.pickTaskEight(false);
                        break;
                    case 9:
                        MainActivity.pickTaskNine(false);
                        break;
                    case 10:
                        MainActivity.pickTaskTen(false);
                        break;
                    case 11:
                        MainActivity.pickTaskEleven(false);
                        break;
                    case 12:
                        MainActivity.pickTaskTwelve(false);
                        break;
                    case 13:
                        MainActivity.pickTaskThirteen(false);
                        break;
                }
            }
            slotView.setText(currentTask);

            AlphaAnimation inAnimation = new AlphaAnimation(0.0f, 1.0f);
            AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0.0f);
            outAnimation.setDuration(1000);
            outAnimation.setFillAfter(true);

            // The active stone gets an open drawable, either the right-hand or the left-hand
            // variant depending on its position.
            switch (taskStep) {
                case 0:
                case 4:
                case 5:
                case 6:
                case 9:
                    slotView.setBackgroundResource(R.drawable.stone_white_one_small_open_right);
                    break;
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                    slotView.setBackgroundResource(R.drawable.stone_white_one_small_open_left);
                    break;
            }

            inAnimation.setDuration(1000);
            inAnimation.setFillAfter(true);
            // Both animations run 1000 ms with fill-after and target the active stone.
            slotView.startAnimation(outAnimation);
            slotView.startAnimation(inAnimation);
        }
    }

    public void openHighscore(boolean playCorrect){
        // Copies the session results into static fields of the highscore activity before starting
        // it. problemCount receives the failure count.
        MathsHighscoreNormalActivity.durationMillis=elapsedMillis;
        MathsHighscoreNormalActivity.points=points;
        MathsHighscoreNormalActivity.problemCount=sessionFails;
        MathsHighscoreNormalActivity.difficulty=difficultyView.getText().toString();
        MathsHighscoreNormalActivity.useFirstSound=playCorrect;
        startActivity(new Intent(getApplicationContext(), MathsHighscoreNormalActivity.class));
    }

    public void resetBoard() {
        // Outside the initial state, slot texts are cleared and the display refreshed before the
        // stones are reset.
        if (stage > 1 || taskStep> 0) {
            for (TextView slotView: slotViews) {
                slotView.setText("");
            }
            refreshDisplay();
        }
        for (TextView slotView: slotViews) {
            slotView.setText("");
            slotView.setBackgroundResource(R.drawable.stone_white_one_small);
            // Blank stones share one no-op listener instance, so taps on unsolved stones do
            // nothing.
            slotView.setOnClickListener(MathsPyramidNoopListener.instance);
        }
        // The first stone gets its own drawable, the one for the start of a pyramid.
        slot0View.setBackgroundResource(R.drawable.stone_white_one_small_in);
        refreshDisplay();
    }

    public void saveGame(){
        // Stores progress only. The session time is written separately by accumulateDuration,
        // which onPause calls first.
        prefsEditor.putBoolean("mathsGameSaved",true);
        prefsEditor.putInt("mathsSavedStage",stage);
        prefsEditor.putInt("mathsSavedTask", taskStep);
        prefsEditor.putInt("mathsSavedPoints",points);
        prefsEditor.putInt("sessionFails",sessionFails);
        prefsEditor.putString("savedCurrentTask", currentTask);
        prefsEditor.putLong("savedCurrentTaskResult", currentResult);
        prefsEditor.commit();
    }

    /**
     * Adds time since startTime only while timerRunning, then stops the timer, so a later call
     * (onPause after a finished stage) adds nothing again. Example: 30000 ms after start, 30000 is
     * added to both the session and the lifetime totals.
     */
    public void accumulateDuration(){
        // The lifetime total is read every time, and written back even when nothing was added.
        long durationLong=prefs.getLong("mathsTotalDuration",0);
        if (timerRunning) {
            long add = (System.currentTimeMillis() - startTime);
            durationLong += add;
            elapsedMillis += add;
            timerRunning = false;
        }

        // Always writes the session time, so a stopped timer still leaves an up-to-date saved
        // duration.
        prefsEditor.putLong("mathsSavedDuration",elapsedMillis);
        prefsEditor.putLong("mathsTotalDuration",durationLong);
        prefsEditor.commit();
    }


    public void refreshDisplay() {
        // START in the input field invites the player to begin, and it also covers any typed
        // digits.
        if (!gameRunning) {
            inputView.setText("START");
        } else {
            inputView.setText("");
        }
        // Past the last pyramid the stage label keeps its previous text.
        if (stage <= maxStages) stageView.setText(getText(R.string.pyramid).toString() + stage);
        // The denominator falls back to 1 when there are no answers yet, which gives 0%. Example:
        // 2 points and 1 failure give floor(66.67) = 66% success and ceil(33.33) = 34% failure.
        int percentSuccess = (int) Math.floor(((1.0 * points * 100.0) / (points + sessionFails == 0 ? 1 : points + sessionFails)));
        int percentFail = (int) Math.ceil(((1.0 * sessionFails * 100.0) / (points+ sessionFails != 0 ? points + sessionFails : 1)));

        pointsView.setText(getText(R.string.points).toString() + points + " (" + percentSuccess + "%)");
        // The colour follows how many failures remain: more than 5 shows green, 3 to 5 yellow, and
        // 2 or fewer red on white. Example: a limit of 5 with no failures leaves 5, which shows
        // yellow.
        if (allowedErrors>-1){
            if (allowedErrors - sessionFails>5){
                failsView.setBackgroundColor(Color.TRANSPARENT);
                failsView.setTextColor(Color.GREEN);
            }else{
                if (allowedErrors - sessionFails>2){
                    failsView.setBackgroundColor(Color.TRANSPARENT);
                    failsView.setTextColor(Color.YELLOW);
                }else{
                    failsView.setTextColor(Color.RED);
                    failsView.setBackgroundColor(Color.WHITE);
                }
            }

        }else{
            // With unlimited failures the counter is plain white on a transparent background.
            failsView.setBackgroundColor(Color.TRANSPARENT);
            failsView.setTextColor(Color.WHITE);
        }
        // With a limit the text reads failures/limit. Without one it shows the failure percentage
        // instead.
        failsView.setText(getText(R.string.failures).toString() + sessionFails+((allowedErrors>-1)?""+AnimTextHelper.startBuilder("/").append(allowedErrors):"")+((allowedErrors<=-1)?" ("+percentFail+"%)":""));
    }

}
