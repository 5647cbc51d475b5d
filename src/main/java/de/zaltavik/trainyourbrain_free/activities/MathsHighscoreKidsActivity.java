/*
 * Shows the kids maths high-score list stored under the key "km_hsl" and, while awaitingName is
 * set, an input card where a name is typed before the current result is added. The result fields
 * (durationMillis, points, problemCount, difficulty) and soundWasOn are never assigned in this
 * class, so they hold values set outside it and outlive each instance. onCreate loads and sorts
 * the records, works out the sound state, plays one jingle on a first launch, and then picks the
 * card to show. submitScore appends, saves and sorts, then switches to the list. onDestroy resets
 * the launch flags only when the activity is finishing.
 */
package de.zaltavik.trainyourbrain_free.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.AppHelper;

import app.ui.listeners.KidsHighscoreDeleteClickListener;
import app.ui.listeners.KidsHighscoreFinishAction;
import app.ui.listeners.KidsHighscoreEnterClick;
import app.ui.listeners.KidsHighscoreAnonymousAction;
import app.ui.listeners.KidsHighscoreSoundToggleClickListener;
import app.ui.main.GameResult;
import app.ui.main.HistoryAdapter;
import app.ui.main.KeyboardHelper;
import app.audio.focus.AudioFocusManager;
import app.dialog.UserFeedbackDialog;

import de.zaltavik.trainyourbrain_free.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class MathsHighscoreKidsActivity extends Activity {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView highScoreView;
    /**
     * Static, so code holding no reference to this activity can reach the adapter; it is nulled
     * again in onDestroy.
     */
    public static HistoryAdapter highScoreAdapter;
    /**
     * Shared by onCreate, submitScore and both static play methods, which clear and refill this
     * same list instance.
     */
    public static ArrayList<GameResult> highScores;
    public static long durationMillis;
    public static int points;
    public static int problemCount;
    public static String difficulty;
    /**
     * Name of the last saved entry, or "Anonymous"; it pre-fills the name field on the next input
     * screen.
     */
    public static String lastName = "";

    /**
     * Chooses the input card over the list in onCreate and makes back presses ask for
     * confirmation; submitScore and a finishing onDestroy clear it.
     */
    public static boolean awaitingName;
    public EditText nameField;

    public CardView inputCard;
    public CardView listCard;
    public TextView deleteListView;
    /**
     * Counts Enter key events in the name field; only events seen at an even count submit.
     */
    public int enterPressCount;

    public Button enterButton;

    public static MediaPlayer soundPlayer;
    public ImageView soundIcon;
    public boolean soundOn;
    /**
     * Picks the win jingle (true) or the lose jingle (false) for the first launch; onDestroy sets
     * it back to true.
     */
    public static boolean useFirstSound = true;
    public static boolean soundWasOn;
    /**
     * Lets the jingle play once per visit; onCreate clears it and a finishing onDestroy sets it
     * again.
     */
    public static boolean firstLaunch = true;

    /**
     * Holds at most one feedback dialog, so any earlier one is dismissed before a new one is
     * shown.
     */
    public UserFeedbackDialog nameDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maths_kids_high_score);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // If loadRecords throws, the assignment never happens and highScores stays the empty list
        // made just before it, so the later sort and the adapter still get a list.
        try {
            highScores = new ArrayList<>();
            highScores = AppHelper.loadRecords(getApplicationContext(), "km_hsl");
            Collections.sort(highScores);
        } catch (Exception e) {
            Log.d("Sam", "CATCH High Score List");
        }


        deleteListView = findViewById(R.id.deleteList);
        listCard = findViewById(R.id.listCard);
        inputCard = findViewById(R.id.inputCard);
        enterButton = findViewById(R.id.enterButton);
        nameField = findViewById(R.id.nameField);

        soundIcon = findViewById(R.id.soundIcon);
        // While a name is awaited, the carried-in soundWasOn wins. Otherwise sound is on only if
        // "startMuted" is stored as false and the screen's own setting is true. Both keys missing
        // gives !true && true = false, so sound starts off.
        soundOn = awaitingName ? soundWasOn : !prefs.getBoolean("startMuted", true) && prefs.getBoolean("kidsMathsHiScoSoundOn", true);
        soundIcon.setBackgroundResource(soundOn ? R.drawable.sound_on : R.drawable.sound_off);

        // Because firstLaunch is cleared right after, a recreation that does not finish the
        // activity (onDestroy leaves the flag alone then) does not replay the jingle.
        if(firstLaunch && soundOn) {

            if (useFirstSound) {
                playCorrectSound(getApplicationContext());
            } else {
                playWrongSound(getApplicationContext());
            }
        }

        firstLaunch = false;

        soundIcon.setOnClickListener(new KidsHighscoreSoundToggleClickListener(this));


        // Shows the name input with the keyboard while a result waits for its name; otherwise only
        // the list is visible.
        if (awaitingName) {

            if (!lastName.isEmpty()) {
                nameField.setText(lastName);
            }
            listCard.setVisibility(View.GONE);
            inputCard.setVisibility(View.VISIBLE);
            if (nameField != null) {
                KeyboardHelper.showKeyboard(nameField);
            }

        } else {
            listCard.setVisibility(View.VISIBLE);
            inputCard.setVisibility(View.GONE);
        }

        enterButton.setOnClickListener(new KidsHighscoreEnterClick(this));


        deleteListView.setOnClickListener(new KidsHighscoreDeleteClickListener(this));

        enterPressCount = 0;
        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Enter key events with a non-null event are consumed here; other editor
                // actions return false and get the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardHelper.hideKeyboard(nameField, true);
                    // Enter is reported twice per press, so only every second event submits
                    if (enterPressCount % 2 == 0) {
                        submitScore(false);
                    }
                    // Example: count 0 submits and becomes 1, the next event is skipped and makes
                    // it 2, and the one after that submits again.
                    enterPressCount++;
                    Log.d("Sam", "performClick");
                    return true;
                }
                return false;
            }
        });


        // Sorted again because the play methods may have refilled the list from storage after the
        // first sort.
        Collections.sort(highScores);

        highScoreView = findViewById(R.id.highscoreView);
        // The sound calls reload into highScores itself, so the adapter shares the list that
        // submitScore later adds to.
        highScoreAdapter = new HistoryAdapter(this, highScores, "km_hsl");
        highScoreView.setAdapter(highScoreAdapter);
        highScoreView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Three cases: the button with an empty field saves the entry as "Anonymous"; Enter with an
     * empty field only opens the name dialog; any typed text is saved as the name. Each saving
     * path stores the whole list under "km_hsl" before sorting it in memory.
     */
    public void submitScore(boolean buttonPressed) {
        KeyboardHelper.hideKeyboard(nameField, true);
        String entryName;
        if (buttonPressed && nameField.getText().toString().equals("")) {
            entryName = "Anonymous";
            highScores.add(new GameResult(entryName, System.currentTimeMillis(), durationMillis, points, problemCount, difficulty));
            AppHelper.saveRecords(getApplicationContext(), highScores, "km_hsl");
            lastName = entryName;
            Collections.sort(highScores);
        } else if (nameField.getText().toString().equals("")) {


            if(nameDialog != null){
                nameDialog.dismiss();
            }

            // Returning here leaves awaitingName set and the input card visible, so nothing is
            // saved until a name is typed or the dialog's second action runs.
            nameDialog = new UserFeedbackDialog(this,null, null , getString(R.string.enterNameDialog),false, null, getString(R.string.edit), null, null ,null, getString(R.string.enterNameDialogDontCare), new KidsHighscoreAnonymousAction(this), false, false);
            nameDialog.show();

            return;

        } else {
            entryName = nameField.getText().toString();

            highScores.add(new GameResult(entryName, System.currentTimeMillis(), durationMillis, points, problemCount, difficulty));
            AppHelper.saveRecords(getApplicationContext(), highScores, "km_hsl");
            lastName = entryName;
            Collections.sort(highScores);
        }

        // With awaitingName cleared, later recreations show the list and take the sound state from
        // preferences instead of soundWasOn.
        awaitingName = false;
        listCard.setVisibility(View.VISIBLE);
        inputCard.setVisibility(View.GONE);
        // The adapter holds the same list that was just changed in place, so a notify is enough to
        // redraw it.
        highScoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While a name is pending, back opens a stay-or-leave dialog whose leave action is a
        // KidsHighscoreFinishAction; otherwise back works as usual.
        if (awaitingName) {

            if(nameDialog != null){
                nameDialog.dismiss();
            }

            nameDialog = new UserFeedbackDialog(this, null,null, getString(R.string.backPressDialog),false, null, getString(R.string.stay), null, null, null ,getString(R.string.leave), new KidsHighscoreFinishAction(this), false, false);
            nameDialog.show();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static so it can run with any context. It reloads the records and plays nothing if there are
     * none and no name is awaited. MainActivity.audioFocus is paused here and resumed in
     * releaseSound.
     */
    public static void playCorrectSound(Context context) {

        // Refills the shared list in place rather than replacing it, so an adapter already bound
        // to it sees the reloaded records.
        if (highScores == null) highScores = new ArrayList<>();
        highScores.clear();
        highScores.addAll(AppHelper.loadRecords(context, "km_hsl"));
        Collections.sort(highScores);

        if ((highScores.isEmpty()) && !awaitingName) return;


        // With a name pending, the jingle depends on soundWasOn rather than on the records.
        if (awaitingName && !soundWasOn) return;

        // The main audio is paused before the focus check, so when focus is lost nothing plays but
        // the pause stays in effect until releaseSound resumes it.
        MainActivity.audioFocus.pause();

        if (AudioFocusManager.focusLost) {
            return;
        }


        try {

            // Releasing the old player first keeps at most one jingle player alive.
            if (soundPlayer != null) {
                soundPlayer.release();
            }
            soundPlayer = new MediaPlayer();
            // Builds an android.resource URI from the package name and the raw resource id;
            // prepare runs synchronously, and an IOException is only logged.
            soundPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.win_jingle));
            soundPlayer.setLooping(false);
            soundPlayer.prepare();
            soundPlayer.start();

        } catch (IOException e) {
            Log.d("Sam", "MP_ERR (correct_sound");
        }
    }

    /**
     * Same checks and steps as playCorrectSound, but plays the lose jingle.
     */
    public static void playWrongSound(Context context) {

        if (highScores == null) highScores = new ArrayList<>();
        highScores.clear();
        highScores.addAll(AppHelper.loadRecords(context, "km_hsl"));
        Collections.sort(highScores);

        if ((highScores.isEmpty()) && !awaitingName) return;

        if (awaitingName && !soundWasOn) return;

        MainActivity.audioFocus.pause();

        if (AudioFocusManager.focusLost) {
            return;
        }


        try {

            if (soundPlayer != null) {
                soundPlayer.release();
            }

            soundPlayer = new MediaPlayer();
            soundPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.lose_jingle));
            soundPlayer.setLooping(false);
            soundPlayer.prepare();
            soundPlayer.start();

        } catch (IOException e) {
            Log.d("Sam", "MP_ERR (correct_sound");
        }
    }


    /**
     * Releases the player but keeps the reference, and resumes the main audio even when no jingle
     * was ever started.
     */
    public static void releaseSound() {


        if (soundPlayer != null) {
            soundPlayer.release();
        }

        MainActivity.audioFocus.resume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // isFinishing is false for a recreation such as a rotation, so the flags survive it and
        // the jingle and name input carry over.
        if (isFinishing()) {
            releaseSound();
            firstLaunch = true;
            awaitingName = false;
        }
        // The sound choice is written on every destroy; commit writes it synchronously.
        prefsEditor.putBoolean("kidsMathsHiScoSoundOn", soundOn);
        prefsEditor.commit();

        highScoreAdapter = null;
        useFirstSound = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing the dialog and keyboard when paused keeps neither on screen once the activity
        // is no longer in front.
        if(nameDialog != null){
            nameDialog.dismiss();
        }

        KeyboardHelper.hideKeyboard(nameField, true);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
