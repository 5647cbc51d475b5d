/*
 * Shows the normal maths high-score list stored under "nm_hsl" and, while awaitingName is set, a
 * card for typing the name that goes with the latest result. Static fields carry state across
 * instances and in from outside: the result values and soundWasOn are never assigned here, and
 * awaitingName, firstLaunch and useFirstSound are reset only in submitScore and onDestroy.
 * onCreate loads the records, decides whether sound is on, plays a win or lose jingle on a first
 * launch, and binds the list adapter to the shared list. submitScore adds the entry, saves it and
 * returns to the list, and the static sound methods share one MediaPlayer.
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

import app.ui.listeners.MathsHighscoreDeleteClick;
import app.ui.listeners.MathsHighscoreNormalEnterClick;
import app.ui.listeners.MathsHighscoreNormalFinishAction;
import app.ui.listeners.MathsHighscoreNormalAnonymousAction;
import app.ui.listeners.MathsHighscoreSoundToggleClick;
import app.ui.main.GameResult;
import app.ui.main.HistoryAdapter;
import app.ui.main.KeyboardHelper;
import app.audio.focus.AudioFocusManager;
import app.dialog.UserFeedbackDialog;

import de.zaltavik.trainyourbrain_free.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class MathsHighscoreNormalActivity extends Activity {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView highScoreView;
    /**
     * Static reference to the list adapter, cleared in onDestroy.
     */
    public static HistoryAdapter highScoreAdapter;
    /**
     * The one list instance that the adapter shows, submitScore appends to and the play methods
     * refill.
     */
    public static ArrayList<GameResult> highScores;
    public static long durationMillis;
    public static int points;
    public static int problemCount;
    public static String difficulty;
    /**
     * Last saved name, used to pre-fill the field the next time a name is awaited.
     */
    public static String lastName = "";

    /**
     * True while the shown result still needs a name; it selects the input card and guards back
     * presses.
     */
    public static boolean awaitingName;
    public EditText nameField;

    public CardView inputCard;
    public CardView listCard;
    public TextView deleteListView;
    /**
     * Parity counter for Enter events from the name field; even counts submit.
     */
    public int enterPressCount;

    public Button enterButton;

    public static MediaPlayer soundPlayer;
    public ImageView soundIcon;
    /**
     * Current sound setting of this screen, stored under "normMathsHiScoSoundOn" on every destroy.
     */
    public boolean soundOn;
    /**
     * True selects the win jingle and false the lose jingle for the first launch.
     */
    public static boolean useFirstSound = true;
    public static boolean soundWasOn;
    /**
     * Cleared in onCreate so the jingle plays once; reset to true only when the activity finishes.
     */
    public static boolean firstLaunch = true;

    /**
     * Current dialog, replaced and dismissed so that two never stack.
     */
    public UserFeedbackDialog nameDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maths_normal_highscore);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();


        // A throwing load skips the assignment, leaving the fresh empty list in place for the
        // sorts and the adapter below.
        try {
            highScores = new ArrayList<>();
            highScores = AppHelper.loadRecords(getApplicationContext(), "nm_hsl");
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
        // A pending name keeps the earlier sound state; otherwise both preferences must allow
        // sound. Example: "startMuted" false and "normMathsHiScoSoundOn" missing gives true &&
        // true, so sound is on.
        soundOn = awaitingName ? soundWasOn : !prefs.getBoolean("startMuted", true) && prefs.getBoolean("normMathsHiScoSoundOn", true);
        soundIcon.setBackgroundResource(soundOn ? R.drawable.sound_on : R.drawable.sound_off);


        // Only a first launch with sound on plays a jingle, and the play methods may still return
        // early without playing.
        if(firstLaunch && soundOn) {

            if (useFirstSound) {
                playCorrectSound(getApplicationContext());
            } else {
                playWrongSound(getApplicationContext());
            }
        }

        firstLaunch = false;

        soundIcon.setOnClickListener(new MathsHighscoreSoundToggleClick(this));


        // Pending result: show the input card, pre-filled with the last name and with the keyboard
        // open. Otherwise show the list.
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

        enterButton.setOnClickListener(new MathsHighscoreNormalEnterClick(this));


        deleteListView.setOnClickListener(new MathsHighscoreDeleteClick(this));

        enterPressCount = 0;
        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only Enter key events that carry a KeyEvent; returning true consumes
                // them so the field does not act on them again.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardHelper.hideKeyboard(nameField, true);
                    // Enter is reported twice per press, so only every second event submits
                    if (enterPressCount % 2 == 0) {
                        submitScore(false);
                    }
                    // Example: events at counts 0, 1, 2 submit, skip and submit, so the counter
                    // keeps alternating for the life of the instance.
                    enterPressCount++;
                    Log.d("Sam", "performClick");
                    return true;
                }
                return false;
            }
        });

        // A second sort, since a play method may have reloaded the list after the first one.
        Collections.sort(highScores);

        highScoreView = findViewById(R.id.highscoreView);
        // playCorrectSound and playWrongSound reload into highScores itself, so the adapter
        // shares the list that submitScore adds to.
        highScoreAdapter = new HistoryAdapter(this, highScores, "nm_hsl");
        highScoreView.setAdapter(highScoreAdapter);
        highScoreView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * An empty field with buttonPressed true saves as "Anonymous", an empty field from Enter opens
     * the name dialog and saves nothing, and non-empty text is saved as typed. Saving writes the
     * list under "nm_hsl" before the in-memory sort.
     */
    public void submitScore(boolean buttonPressed) {
        KeyboardHelper.hideKeyboard(nameField, true);
        String entryName;
        if (buttonPressed && nameField.getText().toString().equals("")) {
            entryName = "Anonymous";
            highScores.add(new GameResult(entryName, System.currentTimeMillis(), durationMillis, points, problemCount, difficulty));
            AppHelper.saveRecords(getApplicationContext(), highScores, "nm_hsl");
            lastName = entryName;
            Collections.sort(highScores);
        } else if (nameField.getText().toString().equals("")) {


            if(nameDialog != null){
                nameDialog.dismiss();
            }

            // The early return keeps the input card and awaitingName, so the entry is only added
            // after a name is typed or the dialog's anonymous action runs.
            nameDialog = new UserFeedbackDialog(this,null, null , getString(R.string.enterNameDialog),false, null, getString(R.string.edit), null, null ,null, getString(R.string.enterNameDialogDontCare), new MathsHighscoreNormalAnonymousAction(this), false, false);
            nameDialog.show();

            return;

        } else {
            entryName = nameField.getText().toString();

            highScores.add(new GameResult(entryName, System.currentTimeMillis(), durationMillis, points, problemCount, difficulty));
            AppHelper.saveRecords(getApplicationContext(), highScores, "nm_hsl");
            lastName = entryName;
            Collections.sort(highScores);
        }

        // Switching back to the list also means later recreations read the sound state from
        // preferences.
        awaitingName = false;
        listCard.setVisibility(View.VISIBLE);
        inputCard.setVisibility(View.GONE);
        // The list was changed in place, so the existing adapter only needs to be told to redraw.
        highScoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // A pending name turns back into a stay-or-leave dialog whose leave action is a
        // MathsHighscoreNormalFinishAction.
        if (awaitingName) {

            if(nameDialog != null){
                nameDialog.dismiss();
            }

            nameDialog = new UserFeedbackDialog(this, null,null, getString(R.string.backPressDialog),false, null, getString(R.string.stay), null, null, null ,getString(R.string.leave), new MathsHighscoreNormalFinishAction(this), false, false);
            nameDialog.show();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reloads the records. Returns early with no records unless a name is awaited, or when a name
     * is awaited with sound previously off. Pauses MainActivity.audioFocus, which releaseSound
     * resumes.
     */
    public static void playCorrectSound(Context context) {

        // Refilling in place keeps any adapter bound to this list in step with storage.
        if (highScores == null) highScores = new ArrayList<>();
        highScores.clear();
        highScores.addAll(AppHelper.loadRecords(context, "nm_hsl"));
        Collections.sort(highScores);

        if ((highScores.isEmpty()) && !awaitingName) return;


        if (awaitingName && !soundWasOn) return;

        // The pause happens before the focus check, so a lost focus returns with the main audio
        // still paused until releaseSound runs.
        MainActivity.audioFocus.pause();

        if (AudioFocusManager.focusLost) {
            return;
        }


        try {

            // Only one jingle player exists at a time; the previous one is released before a new
            // one is made.
            if (soundPlayer != null) {
                soundPlayer.release();
            }
            soundPlayer = new MediaPlayer();
            // Loads the win jingle from the app's raw resources through an android.resource URI,
            // prepared synchronously; IOException is only logged.
            soundPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.win_jingle));
            soundPlayer.setLooping(false);
            soundPlayer.prepare();
            soundPlayer.start();

        } catch (IOException e) {
            Log.d("Sam", "MP_ERR (correct_sound");
        }
    }

    /**
     * Same flow as playCorrectSound, using the lose jingle.
     */
    public static void playWrongSound(Context context) {

        if (highScores == null) highScores = new ArrayList<>();
        highScores.clear();
        highScores.addAll(AppHelper.loadRecords(context, "nm_hsl"));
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
     * Resumes the main audio whether or not a jingle was played; the released player stays
     * referenced.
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

        // Only a real exit resets the flags; a recreation keeps the pending name and suppresses a
        // second jingle.
        if (isFinishing()) {
            releaseSound();
            firstLaunch = true;
            awaitingName = false;
        }
        prefsEditor.putBoolean("normMathsHiScoSoundOn", soundOn);
        // commit writes the sound preference synchronously before the activity is gone.
        prefsEditor.commit();

        highScoreAdapter = null;
        useFirstSound = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // No dialog or keyboard is left showing while the activity is in the background.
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
