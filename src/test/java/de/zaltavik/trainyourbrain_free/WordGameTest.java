/*
 * Robolectric tests that drive the word game, its settings and its highscore screen from the main
 * menu. Taps on menu controls produce intents, which the helpers start as activities. Guesses are
 * typed into the input field and sent with Enter, and the results are checked on views, public
 * fields, default shared preferences and the "w_hsl" records file. A saved game is set up by
 * writing the preference keys directly with saveGame and is then loaded through the menu's dialog.
 * Because the game's round thread sleeps in real time, each game start goes through awaitRound
 * before the first guess.
 */
package de.zaltavik.trainyourbrain_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.audio.focus.AudioFocusManager;
import app.device.AppHelper;
import app.ui.main.GameResult;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.WordGame;
import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;
import de.zaltavik.trainyourbrain_free.activities.WordSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordGameTest {

    /**
     * A fresh menu is built before each test, and every helper starts its screens from it.
     */
    private MainActivity menu;
    /**
     * The menu's default preferences, which the tests read and write directly to set up or inspect
     * game state.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives every media source a 100 ms duration with no preparation delay, so the shadow
        // MediaPlayer can prepare and play in both the game and the highscore screen.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Static fields keep their values from earlier tests, so they are set back to their
        // starting values here, before the menu is built.
        WordHighscoreActivity.pendingNameEntry = false;
        WordHighscoreActivity.firstCreate = true;
        WordHighscoreActivity.useFirstSound = true;
        WordHighscoreActivity.lastPlayerName = "";
        AudioFocusManager.focusLost = false;
        // setup() runs create, start, postCreate, resume and visible, so the menu's controls are
        // ready to click.
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(menu);
    }

    // ----------------------------------------------------------------- game

    @Test
    public void wordListFollowsLanguageAndDifficultyAndDropsWhatTheGameCannotAsk() {
        // Each row holds a language, a difficulty, one word that must be loaded, and then words
        // that must not be there. The rows differ in length, so the absent words run from index 3
        // to the end.
        String[][] cases = {
                {"en", "1", "apple", "cat", "ice cream", "o'clock"},
                {"en", "2", "accident", "fox", "living room", "Mr."},
                {"de", "1", "Affe", "Ei", "Eis am Stiel", "Straße", "laufen"},
                {"de", "3", "Abendessen", "Uhr", "Fußball", "schnell"}};
        for (String[] c : cases) {
            // commit() writes synchronously, so the game sees these values when it is created.
            prefs.edit().putString("wordLanguage", c[0]).putInt("wordDifficulty", Integer.parseInt(c[1])).commit();
            WordGame game = startGame().get();
            assertEquals("Language: " + c[0].toUpperCase(), game.languageView.getText().toString());
            assertEquals("Difficulty: " + c[1] + "/3", game.difficultyView.getText().toString());
            List<String> loaded = new ArrayList<>(game.wordList);
            loaded.add(game.currentWord); // the word drawn has left the list
            assertTrue(loaded.contains(c[2]));
            for (String dropped : Arrays.copyOfRange(c, 3, c.length)) {
                // The dropped word is the assertion message, so a failure names it.
                assertFalse(dropped, loaded.contains(dropped));
            }
        }
    }

    @Test
    public void guessRevealsEveryPlaceOrCountsAFailureAndHintsAtRepeatsAndNonLetters() {
        // "banana" is the only word left, so it must be the one drawn.
        WordGame game = startGame("banana").get();
        assertEquals(Arrays.asList("_", "_", "_", "_", "_", "_"), letters(game, 6));
        assertEquals(View.GONE, game.letter6.getVisibility());
        // With no fails, 11 tries remain.
        assertEquals("Tries left: 11\n(Word length: 6)", game.failsLeftView.getText().toString());

        // One guess fills all three places of 'a'. The used-letters line shows it in upper case
        // followed by a space.
        guess(game, "a");
        assertEquals(Arrays.asList("_", "a", "_", "a", "_", "a"), letters(game, 6));
        assertEquals("A ", game.usedLettersView.getText().toString());

        // 'x' is not in banana, so fails becomes 1 and the tries left drop from 11 to 10.
        guess(game, "x");
        assertEquals(1, game.fails);
        assertEquals("Tries left: 10\n(Word length: 6)", game.failsLeftView.getText().toString());

        // "A" repeats "a" regardless of case, and "7" is not a letter. Each gets a toast, adds no
        // fail and is not added to lettersUsed, and the input field is cleared either way.
        guess(game, "A");
        assertEquals("You have already tried this letter.", toastText());
        guess(game, "7");
        assertEquals("Please enter a letter.", toastText());
        assertEquals(1, game.fails);
        assertEquals("A X ", game.lettersUsed);
        assertEquals("", game.inputField.getText().toString());
    }

    @Test
    public void solvedWordCountsAndNextRoundDrawsANewWord() {
        // Two words are pinned, so whichever is drawn first, the other must come next.
        WordGame game = startGame("baby", "ball").get();
        String first = game.currentWord;
        // A fail before solving shows that the next round resets fails to 0.
        guess(game, "x");
        solve(game);
        assertEquals(1, game.wordsCorrect);
        assertEquals("Words: 1", game.wordsView.getText().toString());
        assertEquals("Last word: " + first + " (tap to look up)", game.lastWordView.getText().toString());

        // Waits until a word other than the solved one is drawn.
        awaitRound(game, first);
        assertEquals(first.equals("baby") ? "ball" : "baby", game.currentWord);
        assertEquals(Arrays.asList("_", "_", "_", "_"), letters(game, 4));
        assertEquals(0, game.fails);
        assertEquals("", game.usedLettersView.getText().toString());
    }

    @Test
    public void lastTryLostWithNoWordJustEndsTheGame() {
        // 11 fails are saved, leaving 0 tries, so any wrong letter ends the game. No words are
        // solved yet.
        saveGame("apple", "A ", 11, 0);
        WordGame game = loadSavedGame();
        assertEquals("Tries left: 0\n(Word length: 5)", game.failsLeftView.getText().toString());
        guess(game, "z");
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("No word solved this time. Try again!", text(result, R.id.messageTv));
        assertFalse(result.findViewById(R.id.neutralButton).hasOnClickListeners()); // no "-> Google": locked
        result.findViewById(R.id.positiveButton).performClick();
        assertTrue(game.isFinishing());
        // With zero words solved, OK starts no highscore screen.
        assertNull(shadowOf(game).getNextStartedActivity());
        // The default is true, so a false result means the flag was written as false.
        assertFalse(prefs.getBoolean("wordGameSaved", true));
    }

    @Test
    public void fiftiethWordEndsTheGameAndOkOpensTheNameEntry() {
        // Sound is on so that the game creates its soundPlayer, whose release is checked below.
        prefs.edit().putBoolean("startMuted", false).putBoolean("wordSoundOn", true).commit();
        // A, P and E are already used and 49 words are solved, so 'l' completes apple as the 50th
        // word.
        saveGame("apple", "A P E ", 0, 49);
        WordGame game = loadSavedGame();
        guess(game, "l");
        MediaPlayer letterSound = game.soundPlayer;
        // END is the shadow state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(letterSound).getState()); // released at the end
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("50 words solved. Tremendous!", text(result, R.id.messageTv));
        result.findViewById(R.id.positiveButton).performClick();

        // start also asserts that the intent targets the highscore screen.
        WordHighscoreActivity highscore = start(shadowOf(game).getNextStartedActivity(), WordHighscoreActivity.class);
        // The static points equal the number of words solved.
        assertEquals(50, WordHighscoreActivity.points);
        assertEquals(View.VISIBLE, highscore.inputCard.getVisibility());
        assertEquals(View.GONE, highscore.listCard.getVisibility());
    }

    @Test
    public void lastWordLineHandsAWebSearchToTheSystem() {
        // saveGame stores "zebra" as the last word, and the tappable line uses it.
        saveGame("apple", "A ", 0, 1);
        WordGame game = loadSavedGame();
        game.lastWordView.performClick();
        Intent search = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        // The query is the last word plus " wikipedia". The game stays open behind the search.
        assertEquals("zebra wikipedia", search.getStringExtra("query"));
        assertFalse(game.isFinishing());
    }

    @Test
    public void soundIconTogglesAndStoresTheGameSound() {
        WordGame game = startGame().get();
        // The first click turns sound on, so it starts off with fresh preferences. Each click also
        // writes the new state to "wordSoundOn".
        game.soundIconView.performClick();
        assertTrue(prefs.getBoolean("wordSoundOn", false));
        assertTrue(game.soundOn);
        game.soundIconView.performClick();
        assertFalse(prefs.getBoolean("wordSoundOn", true));
        assertFalse(game.soundOn);
    }

    @Test
    public void leavingMidGameSavesItAndTheMenuLoadsTheSameWordWithItsLetters() {
        // The controller is kept so the test can drive the lifecycle.
        ActivityController<WordGame> controller = startGame("banana");
        WordGame game = controller.get();
        // 'n' hits and 'z' misses, so one fail is saved.
        guess(game, "n");
        guess(game, "z");
        // Pausing writes the save keys. The used letters are saved in upper case, in the order
        // they were guessed.
        controller.pause().stop();
        assertTrue(prefs.getBoolean("wordGameSaved", false));
        assertEquals("banana", prefs.getString("savedCurrentWord", ""));
        assertEquals("N Z ", prefs.getString("lettersUsed", ""));
        assertEquals(1, prefs.getInt("savedWordFails", 0));

        // The menu sees the saved flag and offers to load, and loading clears the flag again.
        WordGame loaded = loadSavedGame();
        assertEquals("banana", loaded.currentWord);
        assertEquals(Arrays.asList("_", "_", "n", "_", "n", "_"), letters(loaded, 6));
        assertEquals("N Z ", loaded.usedLettersView.getText().toString());
        assertEquals(1, loaded.fails);
        assertFalse(prefs.getBoolean("wordGameSaved", true));
    }

    // ----------------------------------------------------------------- settings

    @Test
    public void settingsRadiosAndFlagsStoreTheirSetting() {
        // Both the language radios and the flag pictures write "wordLanguage". Ending on the US
        // flag also checks the English radio, so the two stay in step.
        WordSettings settings = open(R.id.wordSettingsImage, WordSettings.class);
        settings.germanButton.performClick();
        assertEquals("de", prefs.getString("wordLanguage", ""));
        settings.britishPicButton.performClick();
        assertEquals("en", prefs.getString("wordLanguage", ""));
        settings.germanPicButton.performClick();
        assertEquals("de", prefs.getString("wordLanguage", ""));
        settings.usPicButton.performClick();
        assertEquals("en", prefs.getString("wordLanguage", ""));
        assertTrue(settings.englishButton.isChecked());

        // Difficulty is stored both as a number and as a display name.
        settings.mediumButton.performClick();
        assertEquals(2, prefs.getInt("wordDifficulty", 0));
        assertEquals("2/3 - medium", prefs.getString("wordDifficultyName", ""));
        settings.difficultButton.performClick();
        assertEquals(3, prefs.getInt("wordDifficulty", 0));
        settings.easyButton.performClick();
        assertEquals(1, prefs.getInt("wordDifficulty", 0));
        assertEquals("1/3 - easy", prefs.getString("wordDifficultyName", ""));
    }

    @Test
    public void changingTheSettingOfASavedGameWarnsFirst() {
        // The saved flag alone is enough to trigger the warning.
        prefs.edit().putBoolean("wordGameSaved", true).commit();
        WordSettings settings = open(R.id.wordSettingsImage, WordSettings.class);
        settings.mediumButton.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Saved game", text(warning, R.id.titleTv));
        // The negative button cancels: the radios return to easy, the difficulty stays at 1 and
        // the saved game is kept.
        warning.findViewById(R.id.negativeButton).performClick();
        assertTrue(settings.easyButton.isChecked());
        assertFalse(settings.mediumButton.isChecked());
        assertEquals(1, prefs.getInt("wordDifficulty", 0));
        assertTrue(prefs.getBoolean("wordGameSaved", false));

        // The positive button confirms: the saved game is dropped and the new language is applied
        // and checked.
        settings.germanButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertFalse(prefs.getBoolean("wordGameSaved", true));
        assertEquals("de", prefs.getString("wordLanguage", ""));
        assertTrue(settings.germanButton.isChecked());
    }

    @Test
    public void showTheAnswerStaysLockedBehindThePurchaseDialog() {
        WordSettings settings = open(R.id.wordSettingsImage, WordSettings.class);
        // The tap opens the purchase dialog instead of checking the box. The preference reads
        // false even with a default of true, so it was stored as false.
        settings.showAnswerCheckBox.performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());
        assertEquals("Visit store", text(purchase, R.id.positiveButton));
        assertFalse(settings.showAnswerCheckBox.isChecked());
        assertFalse(prefs.getBoolean("wordShowAnswerWhenLose", true));
    }

    @Test
    public void viewHighscoreOpensTheList() {
        // A pending name entry would normally show the input card, but opening from settings still
        // shows the list.
        WordHighscoreActivity.pendingNameEntry = true;
        WordSettings settings = open(R.id.wordSettingsImage, WordSettings.class);
        settings.findViewById(R.id.viewHighscore).performClick();
        WordHighscoreActivity highscore = start(shadowOf(settings).getNextStartedActivity(), WordHighscoreActivity.class);
        assertEquals(View.VISIBLE, highscore.listCard.getVisibility());
        assertEquals(View.GONE, highscore.inputCard.getVisibility());
    }

    // ----------------------------------------------------------------- highscore

    @Test
    public void nameEntrySavesTheResultAndShowsTheList() throws Exception {
        WordHighscoreActivity highscore = highscoreAfterLosing(3);
        highscore.nameField.setText("Ann");
        highscore.enterButton.performClick();
        List<String> lines = savedHighscores();
        assertEquals(6, lines.size());
        assertEquals("Ann", lines.get(0));
        assertTrue(Long.parseLong(lines.get(2)) >= 5000); // the saved game's time is carried on
        assertEquals(Arrays.asList("3", "-3", "1/3"), lines.subList(3, 6)); // words, English, difficulty
        assertEquals(View.VISIBLE, highscore.listCard.getVisibility());
        assertEquals(1, highscore.highscoreView.getAdapter().getItemCount());
    }

    @Test
    public void emptyNameAsksAndCanSaveAsAnonymous() throws Exception {
        WordHighscoreActivity highscore = highscoreAfterLosing(2);
        // With an empty name, nothing is saved until the dialog is answered. The negative button
        // then saves the record as "Anonymous".
        highscore.enterButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Please enter your name.", text(ask, R.id.messageTv));
        assertTrue(savedHighscores().isEmpty());
        ask.findViewById(R.id.negativeButton).performClick();
        assertEquals("Anonymous", savedHighscores().get(0));
    }

    @Test
    public void backDuringNameEntryAsksStayOrLeave() {
        WordHighscoreActivity highscore = highscoreAfterLosing(2);
        // While the input card is shown, Back asks first. The positive button keeps the screen
        // open and the negative one finishes it.
        highscore.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Leave without saving your highscore?", text(ask, R.id.messageTv));
        ask.findViewById(R.id.positiveButton).performClick(); // stay
        assertFalse(highscore.isFinishing());
        highscore.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); // leave
        assertTrue(highscore.isFinishing());
    }

    @Test
    public void deleteListAsksAndClears() throws Exception {
        // Seeds one record in the same file and shape that the highscore screen reads.
        AppHelper.saveRecords(menu, new ArrayList<>(Collections.singletonList(
                new GameResult("Ann", 1L, 2L, 3, -3, "1/3"))), "w_hsl");
        WordHighscoreActivity highscore = open(R.id.wordHighscore, WordHighscoreActivity.class);
        assertEquals(1, highscore.highscoreView.getAdapter().getItemCount());
        highscore.deleteListButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Delete all highscores?", text(ask, R.id.messageTv));
        // After confirming, the file is empty or gone and the list adapter holds no items.
        ask.findViewById(R.id.positiveButton).performClick();
        assertTrue(savedHighscores().isEmpty());
        assertEquals(0, highscore.highscoreView.getAdapter().getItemCount());
    }

    @Test
    public void highscoreSoundIconTogglesStoresAndPlays() {
        AppHelper.saveRecords(menu, new ArrayList<>(Collections.singletonList(
                new GameResult("Ann", 1L, 2L, 3, -3, "1/3"))), "w_hsl");
        WordHighscoreActivity highscore = open(R.id.wordHighscore, WordHighscoreActivity.class);
        // The first click stores sound on and starts the static player. The second stores sound
        // off and releases the player, which leaves it in END.
        highscore.soundIcon.performClick();
        assertTrue(prefs.getBoolean("wordHiScoSoundOn", false));
        assertTrue(WordHighscoreActivity.mediaPlayer.isPlaying());
        highscore.soundIcon.performClick();
        assertFalse(prefs.getBoolean("wordHiScoSoundOn", true));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(WordHighscoreActivity.mediaPlayer).getState());
    }

    // ----------------------------------------------------------------- helpers

    /**
     * Starts the word game from the menu, as "play" does with no saved game, and waits for its
     * first word. Words given are the only ones left to draw (pinned right after onCreate, before
     * the round thread draws).
     */
    private ActivityController<WordGame> startGame(String... words) {
        // With no saved game, "play" starts WordGame directly without a dialog.
        menu.findViewById(R.id.playWordGame).performClick();
        ActivityController<WordGame> controller =
                Robolectric.buildActivity(WordGame.class, shadowOf(menu).getNextStartedActivity()).create();
        if (words.length > 0) {
            // Keeps only the given words that are already in the loaded list. A word that is not
            // in it cannot be pinned.
            controller.get().wordList.retainAll(Arrays.asList(words));
        }
        // awaitRound with "" waits only until the first word has unlocked the input, because any
        // drawn word differs from "".
        controller.start().postCreate(null).resume().visible();
        awaitRound(controller.get(), "");
        return controller;
    }

    /** Taps a menu control and starts the screen it asks for. */
    private <T extends Activity> T open(int control, Class<T> screen) {
        menu.findViewById(control).performClick();
        return start(shadowOf(menu).getNextStartedActivity(), screen);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> screen) {
        // Fails here, with the class names shown, if the intent targets a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent is passed along, so the screen gets its extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A game left mid-word, with the keys WordGame.onPause writes. */
    private void saveGame(String word, String letters, int fails, int wordsCorrect) {
        // 5000 ms of elapsed time is saved, and wordsUsed lists the current word followed by a
        // space.
        prefs.edit().putBoolean("wordGameSaved", true).putString("savedLastWord", "zebra")
                .putString("savedCurrentWord", word).putLong("savedWordElapsedTime", 5000)
                .putInt("savedWordFails", fails).putInt("savedWordsCorrect", wordsCorrect)
                .putString("lettersUsed", letters).putString("wordsUsed", word + " ").commit();
    }

    /** "Play" on the menu with a saved game, then "load" in its dialog. */
    private WordGame loadSavedGame() {
        menu.findViewById(R.id.playWordGame).performClick();
        // The positive button of the saved-game dialog loads the game.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        WordGame game = start(shadowOf(menu).getNextStartedActivity(), WordGame.class);
        awaitRound(game, "");
        return game;
    }

    /** A game lost on its last try after some solved words, and OK in its result dialog. */
    private WordHighscoreActivity highscoreAfterLosing(int words) {
        saveGame("apple", "A ", 11, words);
        WordGame game = loadSavedGame();
        guess(game, "z");
        // OK in the result dialog starts the highscore screen, as long as at least one word was
        // solved.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        return start(shadowOf(game).getNextStartedActivity(), WordHighscoreActivity.class);
    }

    /**
     * The game's round thread waits in real time (Thread.sleep) before it posts the next word, so
     * this polls the main looper for it, running the looper clock ahead meanwhile, until a word
     * other than previousWord is drawn and its fade-in has unlocked the input.
     */
    private static void awaitRound(WordGame game, String previousWord) {
        // The cast holds because Robolectric runs the main looper in paused mode.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Up to 400 passes, each waiting up to 50 ms of real time for a posted message and then
        // moving the looper clock 100 ms ahead. That is at most about 20 s of real waiting.
        for (int i = 0; i < 400 && (game.inputBlocked || game.currentWord.equals(previousWord)); i++) {
            looper.poll(50);
            looper.idleFor(Duration.ofMillis(100));
        }
        // The loop can also end by running out of passes, so this fails the test if the input is
        // still blocked.
        assertFalse(game.inputBlocked);
    }

    /** Types a letter and presses Enter (down and up, as a keyboard sends it). */
    private static void guess(WordGame game, String letter) {
        game.inputField.setText(letter);
        // Both a down and an up event are sent, so the game sees the Enter however it listens for
        // it.
        game.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        game.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void solve(WordGame game) {
        // Each distinct letter is guessed once. For "baby", b, a and y are guessed, and the second
        // b is skipped because "B" is already in lettersUsed.
        for (char c : game.currentWord.toCharArray()) {
            if (!game.lettersUsed.contains(String.valueOf(c).toUpperCase())) {
                guess(game, String.valueOf(c));
            }
        }
    }

    private static List<String> letters(WordGame game, int count) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each of the first count letter views must be visible, and their texts are returned
            // in order.
            assertEquals(View.VISIBLE, game.letterViews.get(i).getVisibility());
            shown.add(game.letterViews.get(i).getText().toString());
        }
        return shown;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        // Reads the text view inside the custom toast layout, not the toast's plain message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customToastTextView)).getText().toString();
    }

    private List<String> savedHighscores() throws Exception {
        File file = new File(menu.getFilesDir(), "w_hsl");
        // A missing or empty file counts as having no records, so a cleared list reads as empty.
        return file.exists() && file.length() > 0 ? Files.readAllLines(file.toPath()) : Collections.emptyList();
    }
}
