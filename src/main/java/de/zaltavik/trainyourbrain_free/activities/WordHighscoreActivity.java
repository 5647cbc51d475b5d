/*
 * Shows the word game's highscore list and, while a finished round still waits for a player name,
 * an input card for that name instead. Static fields carry the round's points, difficulty, time,
 * language and the pending flag, so every instance and the static sound methods share them.
 * onCreate loads the records stored under "w_hsl", settles the sound state, plays a win or lose
 * jingle once per visit, and binds a HistoryAdapter to the shared list. saveScore appends and
 * persists a GameResult, then swaps the input card for the list. onDestroy saves the sound
 * preference and, on a real exit, releases the player and resets the flags.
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

import app.ui.listeners.WordHighscoreDeleteClick;
import app.ui.listeners.WordHighscoreAnonymousAction;
import app.ui.listeners.WordHighscoreFinishTask;
import app.ui.listeners.WordHighscoreSoundToggleClick;
import app.ui.listeners.WordHighscoreEnterClick;
import app.ui.main.GameResult;
import app.ui.main.HistoryAdapter;
import app.ui.main.KeyboardHelper;
import app.audio.focus.AudioFocusManager;
import app.dialog.UserFeedbackDialog;

import de.zaltavik.trainyourbrain_free.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class WordHighscoreActivity extends Activity {

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    /**
     * Kept static so the static sound methods and saveScore work on the same list object that
     * onCreate hands to the adapter.
     */
    public static HistoryAdapter highscoreAdapter;
    public static ArrayList<GameResult> highscores;
    public RecyclerView highscoreView;
    public TextView deleteListButton;
    public CardView inputCard;
    public CardView listCard;
    public Button enterButton;
    public EditText nameField;
    /**
     * Counts Enter events in the name field; only even counts save, so of two consecutive Enter
     * events only the first saves.
     */
    public int clickCount;

    /**
     * Chooses the win jingle when true and the lose jingle when false; onDestroy sets it back to
     * true.
     */
    public static boolean useFirstSound = true;
    public static MediaPlayer mediaPlayer;
    public ImageView soundIcon;
    /**
     * Lets the jingle play only on the first onCreate of a visit; a finishing onDestroy sets it
     * true again, so a recreated instance plays nothing.
     */
    public static boolean firstCreate = true;
    /**
     * Sound state used while a name entry is pending, in place of the stored preference.
     */
    public static boolean savedSoundOn;
    public boolean soundOn;

    /**
     * Prefilled into the name field when the input card is shown again; saveScore sets it to the
     * saved name or "Anonymous".
     */
    public static String lastPlayerName = "";
    public static int points;
    public static int difficulty;
    public static long elapsedMillis;
    /**
     * While true, the input card is shown instead of the list, and Back asks before leaving.
     */
    public static boolean pendingNameEntry;
    public static String language;

    public UserFeedbackDialog dialog;

    /**
     * Reloads the shared highscores list, which the adapter shows, on every call. It plays only
     * if records exist or a name entry is pending, and in the pending case only if savedSoundOn
     * is set.
     */
    public static void playCorrectSound(Context context) {
        // The static method can run before onCreate has assigned the list, so it creates one here.
        if (highscores == null) highscores = new ArrayList<>();
        // Clears and refills the existing list in place rather than assigning a new one, so the
        // reference the adapter gets in onCreate stays the list being updated.
        highscores.clear();
        highscores.addAll(AppHelper.loadRecords(context, "w_hsl"));
        Collections.sort(highscores);
        // With no stored records and no pending entry, no jingle plays and audio focus is left
        // untouched.
        if (!highscores.isEmpty() || pendingNameEntry) {
            if (!pendingNameEntry || savedSoundOn) {
                MainActivity.audioFocus.pause();
                // pause() has already requested the focus when this returns early, so the caller's
                // state changes even though nothing plays.
                if (AudioFocusManager.focusLost) {
                    return;
                }
                try {
                    // Releases the previous player first, so at most one MediaPlayer is held in
                    // the static field.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.win_jingle;
                    mediaPlayer.setDataSource(context, Uri.parse(uri));
                    mediaPlayer.setLooping(false);
                    // prepare() is synchronous, so start() right after it is valid; a failing
                    // resource ends in the IOException branch without playing.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    Log.d("Ben", "MP_ERR (correct_sound");
                }
            }
        }
    }

    /**
     * Same steps as playCorrectSound, except that it plays the lose jingle.
     */
    public static void playWrongSound(Context context) {
        if (highscores == null) highscores = new ArrayList<>();
        highscores.clear();
        highscores.addAll(AppHelper.loadRecords(context, "w_hsl"));
        Collections.sort(highscores);
        if (!highscores.isEmpty() || pendingNameEntry) {
            if (!pendingNameEntry || savedSoundOn) {
                MainActivity.audioFocus.pause();
                if (AudioFocusManager.focusLost) {
                    return;
                }
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.lose_jingle;
                    mediaPlayer.setDataSource(context, Uri.parse(uri));
                    mediaPlayer.setLooping(false);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    Log.d("Ben", "MP_ERR (correct_sound");
                }
            }
        }
    }

    /**
     * dontCare matters only with an empty name field: then the entry is saved as "Anonymous". With
     * an empty field and dontCare false, a dialog opens and nothing is saved; its "don't care"
     * button runs WordHighscoreAnonymousAction.
     */
    public void saveScore(boolean dontCare) {
        KeyboardHelper.hideKeyboard(nameField, true);
        int language_code;
        // language must be set before this runs, since equals on null throws; "de" maps to -2 and
        // every other value to -3.
        if (language.equals("de")) {
            language_code = -2;
        } else {
            language_code = -3;
        }
        // Stored as a text fraction, e.g. difficulty 2 gives "2/3".
        String frac = difficulty + "/3";
        if (dontCare && nameField.getText().toString().equals("")) {
            // The list is saved before it is sorted, so the stored order ends with the new entry,
            // while the list shown on screen is sorted.
            highscores.add(new GameResult("Anonymous", System.currentTimeMillis(), elapsedMillis, points, language_code, frac));
            AppHelper.saveRecords(getApplicationContext(), highscores, "w_hsl");
            lastPlayerName = "Anonymous";
            Collections.sort(highscores);
        } else {
            if (nameField.getText().toString().equals("")) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new UserFeedbackDialog(WordHighscoreActivity.this, null, null, getString(R.string.enterNameDialog),
                        false, null, getString(R.string.edit), null, null, null,
                        getString(R.string.enterNameDialogDontCare), new WordHighscoreAnonymousAction(WordHighscoreActivity.this), false, false);
                dialog.show();
                // Returning here leaves pendingNameEntry true and the input card visible, so the
                // player can type a name and try again.
                return;
            }
            String playerName = nameField.getText().toString();
            highscores.add(new GameResult(playerName, System.currentTimeMillis(), elapsedMillis, points, language_code, frac));
            AppHelper.saveRecords(getApplicationContext(), highscores, "w_hsl");
            lastPlayerName = playerName;
            Collections.sort(highscores);
        }
        // Only after a successful save is the pending state cleared, the list card shown and the
        // adapter told about the new row.
        pendingNameEntry = false;
        listCard.setVisibility(View.VISIBLE);
        inputCard.setVisibility(View.GONE);
        highscoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() { // if BackButton gets pressed
        // With nothing pending Back leaves normally; otherwise a dialog offers to stay, with no
        // action passed, or to leave via WordHighscoreFinishTask.
        if (!pendingNameEntry) {
            super.onBackPressed();
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new UserFeedbackDialog(WordHighscoreActivity.this, null, null, getString(R.string.backPressDialog),
                    false, null, getString(R.string.stay), null, null, null,
                    getString(R.string.leave), new WordHighscoreFinishTask(WordHighscoreActivity.this), false, false);
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { // called when object is getting created
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_high_score);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        //load highscore into highscore list
        try {
            highscores = new ArrayList<>();
            highscores = AppHelper.loadRecords(getApplicationContext(), "w_hsl");
            Collections.sort(highscores);
        } catch (Exception e) {
            Log.d("Ben", "CATCH High Score List");
        }
        //initialise views
        deleteListButton = findViewById(R.id.deleteList);
        listCard = findViewById(R.id.listCard);
        inputCard = findViewById(R.id.inputCard);
        enterButton = findViewById(R.id.enterButton);
        nameField = findViewById(R.id.nameField);
        soundIcon = findViewById(R.id.soundIcon);
        // While an entry is pending, savedSoundOn wins. Otherwise sound needs "wordHiScoSoundOn"
        // true and "startMuted" false; with neither key stored this is true && !true, so sound
        // starts off.
        if (pendingNameEntry) {
            soundOn = savedSoundOn;
        } else {
            soundOn = preferences.getBoolean("wordHiScoSoundOn", true) && !preferences.getBoolean("startMuted", true);
        }
        if (soundOn) {
            soundIcon.setBackgroundResource(R.drawable.sound_on);
        } else {
            soundIcon.setBackgroundResource(R.drawable.sound_off);
        }
        // No jingle plays while a name entry is pending, and none plays when sound is off.
        if (!pendingNameEntry && firstCreate && soundOn) {
            if (useFirstSound) {
                playCorrectSound(getApplicationContext());
            } else {
                playWrongSound(getApplicationContext());
            }
        }
        // Cleared whether or not a jingle played, so later recreations in the same visit stay
        // silent.
        firstCreate = false;
        soundIcon.setOnClickListener(new WordHighscoreSoundToggleClick(this));
        if (pendingNameEntry) {
            if (!lastPlayerName.isEmpty()) {
                nameField.setText(lastPlayerName);
            }
            listCard.setVisibility(View.GONE);
            inputCard.setVisibility(View.VISIBLE);
            // Opens the keyboard on the name field so the player can type at once.
            if (nameField != null) {
                KeyboardHelper.showKeyboard(nameField);
            }
        } else {
            listCard.setVisibility(View.VISIBLE);
            inputCard.setVisibility(View.GONE);
        }
        enterButton.setOnClickListener(new WordHighscoreEnterClick(this));
        deleteListButton.setOnClickListener(new WordHighscoreDeleteClick(this));
        clickCount = 0;
        nameField.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only hardware-style Enter events with a non-null KeyEvent are handled; other
                // editor actions return false and keep their default behaviour.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardHelper.hideKeyboard(nameField, true);
                    // Example: the first Enter (count 0) saves, the second (count 1) only hides
                    // the keyboard, the third (count 2) saves again.
                    if (clickCount % 2 == 0) {
                        saveScore(false);
                    }
                    clickCount++;
                    Log.d("Ben", "performClick");
                    return true;
                }
                return false;
            }
        });
        Collections.sort(highscores);
        highscoreView = findViewById(R.id.highscoreView);
        // Built after the jingle call in onCreate, so the adapter gets the list that call may
        // already have refilled.
        highscoreAdapter = new HistoryAdapter(this, highscores, "w_hsl");
        highscoreView.setAdapter(highscoreAdapter);
        highscoreView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Releases the current player and hands audio focus back through resume(), which undoes the
     * pause() in the play methods.
     */
    public static void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        MainActivity.audioFocus.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing() tells a real exit apart from destruction for recreation; only a real exit
        // stops the sound and resets firstCreate and pendingNameEntry, so an unsaved name entry
        // survives recreation.
        if (this.isFinishing()) {
            stopSound();
            firstCreate = true;
            pendingNameEntry = false;
        }
        // commit() writes at once, so the sound choice is stored before the instance is gone, on
        // every destroy.
        preferencesEditor.putBoolean("wordHiScoSoundOn", soundOn);
        preferencesEditor.commit();
        highscoreAdapter = null;
        useFirstSound = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps a dialog from staying attached to an activity that is no longer in
        // front.
        if (dialog != null) {
            dialog.dismiss();
        }
        KeyboardHelper.hideKeyboard(nameField, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
