package app.ui.listeners;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import app.device.AppHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.WordGame;

import java.io.IOException;

/**
 * A {@link TextView.OnEditorActionListener} attached to the letter input field in {@link WordGame}.
 * <P>
 * Handles the Enter key. Only every second Enter event is processed, and none while
 * {@code inputBlocked} is set. Validates input (must be a non-empty letter). If the letter is
 * already used, shows a toast.
 * <ul>
 *   <li>Correct guess: reveals all occurrences and plays a positive sound.</li>
 *   <li>Wrong guess: shakes the input field (ObjectAnimator), plays a negative sound, increments fails.</li>
 * </ul>
 * <p>
 * On word completion, increments wordsCorrect; below 50 words it stores the last word, resets
 * fails and used letters and calls {@link WordGame#startRound()}, otherwise {@link WordGame#endGame()}.
 * The game also ends when fails reach maxFails.
 */
public class WordGameEditorActionListener implements TextView.OnEditorActionListener {
    public final WordGame game;

    public WordGameEditorActionListener(WordGame game) {
        this.game = game;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Key code 66 is the Enter key handled here. A null event or any other key returns false,
        // so the editor's default handling continues.
        if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        WordGame g = this.game;
        // enterCount rises on every Enter event, handled or not, so only events at even counts
        // are processed. inputBlocked also blocks input once a word is complete.
        if (g.enterCount % 2 == 0 && !g.inputBlocked) {
            // A single space gets the same toast as any other non-letter.
            if (!g.inputField.getText().toString().toLowerCase().equals(" ")) {
                if (g.inputField.getText().toString().isEmpty()) {
                    AppHelper.makeTopToast(g.getApplicationContext(), g.getText(R.string.enterLetter).toString(), Toast.LENGTH_SHORT).show();
                } else if (Character.isLetter(g.inputField.getText().toString().charAt(0))) {
                    // Both sides are lower-cased, so "a" matches a stored "A ".
                    if (g.lettersUsed.toLowerCase().contains(g.inputField.getText().toString().toLowerCase())) {
                        AppHelper.makeTopToast(g.getApplicationContext(), g.getText(R.string.doubleLetter).toString(), Toast.LENGTH_SHORT).show();
                        g.inputField.setText("");
                    } else {
                        String input = g.inputField.getText().toString();
                        // Only the first character is matched against the word, though the whole
                        // input is recorded below.
                        char letter = input.toLowerCase().charAt(0);
                        Log.d("Max", input + " " + letter);
                        boolean correct = false;
                        // Every occurrence is revealed, so a letter appearing twice counts as one
                        // correct guess.
                        for (int i = 0; i < g.currentWord.length(); i++) {
                            if (g.currentWord.toLowerCase().charAt(i) == letter) {
                                g.revealed[i] = 1;
                                g.letterViews.get(i).setText(String.valueOf(g.currentWord.charAt(i)));
                                correct = true;
                            }
                        }
                        if (correct) {
                            if (g.soundOn) {
                                try {
                                    // The previous player is released before it is replaced, so at
                                    // most one MediaPlayer is held.
                                    if (g.soundPlayer != null) g.soundPlayer.release();
                                    g.soundPlayer = new MediaPlayer();
                                    g.soundPlayer.setDataSource(g.getApplicationContext(), Uri.parse("android.resource://" + g.getPackageName() + "/" + R.raw.correct_sound));
                                    g.soundPlayer.setLooping(false);
                                    // prepare() blocks until the sound is ready. Only IOException
                                    // is caught.
                                    g.soundPlayer.prepare();
                                    g.soundPlayer.start();
                                } catch (IOException e2) {
                                    Log.d("Max", "MP_ERR (correct_sound");
                                }
                            }
                        } else {
                            // The shake moves through offsets 0, 10, 0, -10 and 0 px. repeatCount
                            // 2 plays it three times at 150 ms each, about 450 ms in all.
                            ObjectAnimator anim = ObjectAnimator.ofFloat(g.inputField, "translationX", 0.0f, 10.0f, 0.0f, -10.0f, 0.0f);
                            anim.setRepeatCount(2);
                            anim.setDuration(150L);
                            anim.start();
                            if (g.soundOn) {
                                try {
                                    if (g.soundPlayer != null) g.soundPlayer.release();
                                    g.soundPlayer = new MediaPlayer();
                                    g.soundPlayer.setDataSource(g.getApplicationContext(), Uri.parse("android.resource://" + g.getPackageName() + "/" + R.raw.fail_sound));
                                    g.soundPlayer.setLooping(false);
                                    g.soundPlayer.prepare();
                                    g.soundPlayer.start();
                                } catch (IOException e4) {
                                    Log.d("Max", "MP_ERR (correct_sound");
                                }
                            }
                        }
                        // Used letters accumulate as, for example, "A E ", each followed by a
                        // space.
                        g.lettersUsed += input.toUpperCase() + " ";
                        g.usedLettersView.setText(g.lettersUsed);
                        g.inputField.setText("");
                        g.inputField.requestFocus();
                        // fails rises before updateTriesLeft, so the display shows the new count.
                        if (!correct) {
                            g.fails++;
                        }
                        g.updateTriesLeft();
                        // The word is complete only when no revealed entry is 0.
                        boolean allRevealed = true;
                        for (int i2 = 0; i2 < g.currentWord.length(); i2++) {
                            if (g.revealed[i2] == 0) {
                                allRevealed = false;
                            }
                        }
                        if (allRevealed) {
                            // This is set before the flash thread starts, so no Enter is handled
                            // meanwhile. WordGameUsedLettersFadeListener is one place that clears it.
                            g.inputBlocked = true;
                            new Thread(new WordGameFlashRunnable(g)).start();

                            g.wordsCorrect++;
                            g.wordsView.setText(g.getText(R.string.words).toString() + g.wordsCorrect);
                            // The 50th completed word ends the game instead of starting another
                            // round.
                            if (g.wordsCorrect < 50) {
                                // lastWord is read from currentWord before startRound is called.
                                g.lastWord = g.currentWord;
                                g.lastWordView.setText(g.getText(R.string.lastWord).toString() + g.lastWord + g.getText(R.string.lookUp).toString());
                                // fails and used letters reset for each word, not once per game.
                                g.fails = 0;
                                g.lettersUsed = "";
                                g.startRound();
                            } else {
                                g.endGame();
                            }
                        } else if (g.fails == g.maxFails) {
                            g.endGame();
                        }
                    }
                } else {
                    AppHelper.makeTopToast(g.getApplicationContext(), g.getText(R.string.enterLetter).toString(), Toast.LENGTH_SHORT).show();
                    g.inputField.setText("");
                }
            } else {
                AppHelper.makeTopToast(g.getApplicationContext(), g.getText(R.string.enterLetter).toString(), Toast.LENGTH_SHORT).show();
                g.inputField.setText("");
            }
        }
        // This counts every Enter event, including ignored and rejected ones.
        this.game.enterCount++;
        Log.d("Max", "performClick");
        return true;
    }
}
