/*
 * Highscore screen for the sound game that plays a win or lose jingle, asks for a player name for
 * a pending score and lists results stored under "s_hsl". Much of its state is static: score,
 * elapsed time, difficulty, the pending flag and the jingle choice are read from static fields,
 * and all instances share one media player, one record list and one adapter. onCreate loads and
 * sorts the records, picks the sound state, plays a jingle at most once per finished cycle and
 * shows either the name input or the list. saveScore appends a GameResult, saves the records and
 * switches back to the list. onDestroy resets the shared flags only for the instance whose adapter
 * is still the shared one.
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

import app.ui.listeners.SoundHighscoreDeleteClick;
import app.ui.listeners.SoundHighscoreEnterClick;
import app.ui.listeners.SoundHighscoreAnonymousAction;
import app.ui.listeners.SoundHighscoreFinishAction;
import app.ui.listeners.SoundHighscoreToggleClick;
import app.ui.main.GameResult;
import app.ui.main.HistoryAdapter;
import app.ui.main.KeyboardHelper;
import app.audio.focus.AudioFocusManager;
import app.dialog.UserFeedbackDialog;

import de.zaltavik.trainyourbrain_free.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The sound highscore activity of TYB on screen.
 *
 * @see app.ui.listeners.SoundHighscoreToggleClick
 * @see app.ui.listeners.SoundHighscoreEnterClick
 * @see app.ui.listeners.SoundHighscoreDeleteClick
 * @see app.ui.listeners.SoundHighscoreFinishAction
 * @see app.ui.listeners.SoundHighscoreAnonymousAction
 */
public class SoundHighscoreActivity extends Activity {
    /**
     * Starts true and is cleared by onCreate. Only a finishing live instance sets it back in
     * onDestroy, so a jingle plays once per finished cycle.
     */
    public static boolean wasFinished = true;
    /**
     * True selects the win jingle and false the lose jingle; onDestroy of the live instance sets
     * it back to true.
     */
    public static boolean useFirstSound = true;
    public static int difficulty = 1;
    /**
     * While true, onCreate shows the name input instead of the list, takes its sound state from
     * soundOnSaved and plays no jingle; saveScore clears it.
     */
    public static boolean newScorePending;
    public static boolean soundOnSaved;
    public static MediaPlayer mediaPlayer;
    /**
     * elapsedTime, score and difficulty are read by saveScore to build the new GameResult.
     */
    public static long elapsedTime;
    public static int score;
    public static ArrayList<GameResult> highscores;
    public static String lastPlayerName = "";
    public static HistoryAdapter highscoreAdapter;
    public boolean soundOn;
    public ImageView soundIcon;
    public TextView deleteListText;
    public Button enterButton;
    public EditText nameField;
    public CardView listCard, inputCard;
    public RecyclerView highscoreView;
    /**
     * Counts Enter key events in the name field; saveScore runs only on even counts.
     */
    public int clickCount;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public UserFeedbackDialog dialog;

    /**
     * Reloads "s_hsl" into the static list. If there are no records and no new score is pending,
     * it returns without pausing the audio focus or playing. Otherwise it pauses
     * MainActivity.audioFocus, and releaseSoundPlayer resumes it.
     */
    public static void playCorrectSound(Context context) {
        // Clearing and refilling the existing list keeps the same object, so any holder of a
        // reference to it sees the reloaded records.
        if (highscores == null) highscores = new ArrayList<>();
        highscores.clear();
        highscores.addAll(AppHelper.loadRecords(context, "s_hsl"));
        Collections.sort(highscores);
        if (highscores.isEmpty() && !newScorePending) {
            return;
        } else {
            MainActivity.audioFocus.pause();
        }
        // Returning here leaves the audio focus paused until releaseSoundPlayer runs.
        if (AudioFocusManager.focusLost) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                // Only one static player is kept; the old one is released before it is replaced.
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Builds an android.resource URI from the package name and the raw resource id, a form
            // MediaPlayer.setDataSource accepts for bundled audio.
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.win_jingle));
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException ex) {
            Log.d("Max", "MP_ERR (correct_sound");
        }
    }

    /**
     * Same flow as playCorrectSound with a different raw resource. The player is prepared in all
     * cases, but it starts only while SoundReactor.resumed is true.
     */
    public static void playWrongSound(Context context) {
        if (highscores == null) highscores = new ArrayList<>();
        highscores.clear();
        highscores.addAll(AppHelper.loadRecords(context, "s_hsl"));
        Collections.sort(highscores);
        if (highscores.isEmpty() && !newScorePending) {
            return;
        } else {
            MainActivity.audioFocus.pause();
        }

        // Do not play sounds when focus is lost
        if (AudioFocusManager.focusLost) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.lose_jingle));
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();

            if (SoundReactor.resumed) {
                mediaPlayer.start();
            }
        } catch (IOException ex) {
            Log.d("Max", "MP_ERR (correct_sound");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_highscore);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        // If loading throws, highscores stays the empty list assigned first, so the adapter below
        // still receives a non-null list.
        try {
            highscores = new ArrayList<>();
            highscores = AppHelper.loadRecords(getApplicationContext(), "s_hsl");
            Collections.sort(highscores);
        } catch (Exception ex) {
            Log.d("Max", "CATCH High Score List");
        }

        deleteListText = findViewById(R.id.deleteList);
        listCard = findViewById(R.id.listCard);
        inputCard = findViewById(R.id.inputCard);
        enterButton = findViewById(R.id.enterButton);
        nameField = findViewById(R.id.nameField);
        soundIcon = findViewById(R.id.soundIcon);
        // With no pending score, sound is on only when "startMuted" is false and
        // "soundHiScoSoundOn" is true. With empty preferences startMuted defaults to true, so the
        // screen starts muted.
        if (newScorePending) {
            soundOn = soundOnSaved;
        } else {
            soundOn = !prefs.getBoolean("startMuted", true) && prefs.getBoolean("soundHiScoSoundOn", true);
        }
        // sound icon
        if (soundOn) {
            soundIcon.setBackgroundResource(R.drawable.sound_on);
        } else {
            soundIcon.setBackgroundResource(R.drawable.sound_off);
        }
        Log.d("Max", "wasFin: " + wasFinished);

        // Clearing wasFinished right after this means later creations skip the jingle until the
        // live instance finishes and onDestroy sets it true again.
        if (wasFinished && soundOn && !newScorePending) {
            if (useFirstSound) {
                playCorrectSound(getApplicationContext());
            } else {
                playWrongSound(getApplicationContext());
            }
        }
        wasFinished = false;

        // sound icon
        soundIcon.setOnClickListener(new SoundHighscoreToggleClick(this));

        // A pending score shows the input card, prefilled with the last name used, and opens the
        // keyboard; otherwise only the list card is visible.
        if (newScorePending) {
            if (!lastPlayerName.isEmpty()) {
                nameField.setText(lastPlayerName);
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
        enterButton.setOnClickListener(new SoundHighscoreEnterClick(this));
        deleteListText.setOnClickListener(new SoundHighscoreDeleteClick(this));

        clickCount = 0;
        // Handles only actions that carry an Enter KeyEvent; any other action returns false and is
        // left to default handling.
        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {
                        // Hide virtual keyboard
                        KeyboardHelper.hideKeyboard(nameField, true);
                        // Save the highscore
                        if (clickCount % 2 == 0) {
                            // Counts 0, 2 and 4 save and counts 1 and 3 do not, so of two Enter
                            // events in a row only the first saves; the counter increments either
                            // way.
                            saveScore(false);
                        }
                        clickCount++;
                        Log.d("Max", "performClick");
                        return true;
                    }
                }
                return false;
            }
        });

        // update highscores
        Collections.sort(highscores);

        highscoreView = findViewById(R.id.highscoreView);
        // The adapter is stored statically and built over the current highscores list; onDestroy
        // compares it with this view's adapter to tell whether this is the live instance.
        highscoreAdapter = new HistoryAdapter(this, highscores, "s_hsl");
        highscoreView.setAdapter(highscoreAdapter);
        highscoreView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * With absent set and an empty name, the score is saved as "Anonymous". Without absent, an
     * empty name opens a dialog and returns without saving, and newScorePending stays true.
     * difficulty 3 is stored as "3/4".
     */
    public void saveScore(boolean absent){

        // The keyboard is hidden on every path, including the one that returns early to ask for a
        // name.
        KeyboardHelper.hideKeyboard(nameField, true);

        if (absent && nameField.getText().toString().equals("")) {
            // The new entry is appended to the already sorted list and saved before the sort, so
            // in the stored records it comes last.
            highscores.add(new GameResult("Anonymous", System.currentTimeMillis(), elapsedTime, score, -1, difficulty + "/4"));
            AppHelper.saveRecords(getApplicationContext(), highscores, "s_hsl");
            lastPlayerName = "Anonymous";
            Collections.sort(highscores);
        } else {
            if (nameField.getText().toString().equals("")) {
                // ASK FOR NAME
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only the second button gets an action, SoundHighscoreAnonymousAction; the edit
                // button has none, and this method changes nothing else before returning.
                dialog = new UserFeedbackDialog(this, null, null,
                        getString(R.string.enterNameDialog),
                        false, null, getString(R.string.edit), null,
                        null, null, getString(R.string.enterNameDialogDontCare), new SoundHighscoreAnonymousAction(this),
                        false, false);
                dialog.show();
                return;
            }
            String playerName = nameField.getText().toString();
            highscores.add(new GameResult(playerName, System.currentTimeMillis(), elapsedTime, score, -1, difficulty + "/4"));
            AppHelper.saveRecords(getApplicationContext(), highscores, "s_hsl");
            lastPlayerName = playerName;
            Collections.sort(highscores);
        }

        // Reached only after a record was saved; from here on the list replaces the input card.
        newScorePending = false;

        listCard.setVisibility(View.VISIBLE);
        inputCard.setVisibility(View.GONE);

        // Refreshes the shared adapter so the list shows the new entry.
        highscoreAdapter.notifyDataSetChanged();
    }

    /**
     * Undoes the audio focus pause from the play methods. It resumes even if no sound was played.
     */
    public static void releaseSoundPlayer(){
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        MainActivity.audioFocus.resume();
    }

    @Override
    public void onBackPressed() {
        // With a pending score, back asks for confirmation, and only the leave button has an
        // action (SoundHighscoreFinishAction). Without a pending score, back behaves normally.
        if (newScorePending) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new UserFeedbackDialog(this, null, null,
                    getString(R.string.backPressDialog),
                    false, null, getString(R.string.stay), null,
                    null, null, getString(R.string.leave), new SoundHighscoreFinishAction(this),
                    false, false);
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already be created when this destroy runs; the shared statics are
        // then its own, so they are reset only while this instance's adapter is the shared one.
        boolean live = highscoreAdapter == highscoreView.getAdapter();
        // Only a finishing live instance releases the player, resumes audio focus, marks the cycle
        // finished and drops any pending score.
        if (isFinishing() && live) {
            releaseSoundPlayer();
            wasFinished = true;
            newScorePending = false;
        }
        // Saved on every destroy, live or not, so the sound toggle carries into the next creation
        // that has no pending score.
        prefsEditor.putBoolean("soundHiScoSoundOn", soundOn);
        prefsEditor.commit();

        if (live) {
            highscoreAdapter = null;
            // Reset on every destroy of the live instance, so a lose-jingle choice applies
            // to one creation only.
            useFirstSound = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // onResume adds nothing, so a dialog dismissed here is not reopened when the screen
        // returns.
        if (dialog != null) {
            dialog.dismiss();
        }
        KeyboardHelper.hideKeyboard(nameField, true);
    }
}
