/*
 * Drives the kids maths pyramid game, its settings screen and its highscore screen the way a user
 * would: clicking views by id, typing answers on the game's keypad, pressing buttons in the app's
 * dialogs and reading its custom toasts. Each test starts from a fresh main menu built in setUp.
 * The other screens are opened from the intents the menu or game starts, because Robolectric
 * records those intents without launching them. Right and wrong answers are derived from the
 * game's static expectedResult, and outcomes are read both from the views and from the default
 * shared preferences the screens write. The game's controller is kept in a field so a test can
 * move it through pause, stop, restart and destroy.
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
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.device.AppHelper;
import app.ui.main.GameResult;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

/** The kids maths pyramid, its settings and its highscore screen, used from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class KidsPyramidTest {

    /**
     * Indexed by digit value, so type can look up a key with c - '0'.
     */
    private static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
    /**
     * The first four stones, the ones a partly played pyramid lights again in the restore test.
     */
    private static final int[] STONES = {R.id.s0, R.id.s1, R.id.s2, R.id.s3};

    private MainActivity menu;
    private SharedPreferences prefs;
    /**
     * Controller of the most recently opened game. openGame replaces it, and tests use it to leave
     * and return to the game or to reach the game behind its last dialog.
     */
    private ActivityController<MathsPyramidKids> game;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The highscore screen's static state outlives each test's activities, so it is reset
        // before the menu starts.
        MathsHighscoreKidsActivity.awaitingName = false;
        MathsHighscoreKidsActivity.firstLaunch = true;
        MathsHighscoreKidsActivity.lastName = "";
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(menu);
    }

    // --- the game ---

    @Test
    public void keypadTypesEveryDigitAndPlusMinusAndDelEdit() {
        MathsPyramidKids g = openGame();
        // Until START is pressed the keypad does nothing, and the input still shows START.
        click(g, R.id.one);
        assertEquals("START", text(g, R.id.input));
        click(g, R.id.input);
        for (int d : new int[]{1, 0, 2, 3, 4, 5, 6, 7, 8}) click(g, DIGITS[d]);
        assertEquals("102345678", text(g, R.id.input));
        // A tenth digit is refused: the input resets to 0 and the too-long toast appears.
        click(g, R.id.nine);
        assertEquals("0", text(g, R.id.input));
        assertEquals(g.getString(R.string.value_too_long), toast());
        // The 0 left by the reset is replaced by the next digit rather than kept in front of it,
        // and minus/plus then puts the sign in front: 9, 1 and the sign key give -91.
        click(g, R.id.nine);
        click(g, R.id.one);
        click(g, R.id.minusPlus);
        assertEquals("-91", text(g, R.id.input));
        click(g, R.id.del);
        assertEquals("-9", text(g, R.id.input));
        // Deleting the last digit of -9 clears the sign too, leaving an empty input.
        click(g, R.id.del);
        assertEquals("", text(g, R.id.input));
    }

    @Test
    public void startTakesTheTaskOfTheStageAndBigCalculationsShiftIt() {
        MathsPyramidKids g = openGame();
        click(g, R.id.input);
        // The last index in the used list is the task the game just drew; the first pyramid with
        // small calculations draws from the sum questions.
        assertEquals(picked(MainActivity.Companion.getSumKidsQuestions(),
                MainActivity.Companion.getUsedKidsTaskOneIndexes()), text(g, R.id.s0));
        // The game is destroyed before the settings change, so the next game opens with the new
        // settings.
        game.pause().stop().destroy();

        // With big calculations the first task comes from the sums-to-twenty questions, and its
        // index is recorded in the list named task seven.
        chooseInSettings(R.id.bigCalc);
        g = openGame();
        click(g, R.id.input);
        assertEquals(picked(MainActivity.Companion.getSumKidsTwentyQuestions(),
                MainActivity.Companion.getUsedKidsTaskSevenIndexes()), text(g, R.id.s0));
    }

    @Test
    public void rightAnswerOnOkAreaLightsTheStoneWhoseTorchShowsTheHint() {
        MathsPyramidKids g = openGame();
        click(g, R.id.input);
        // The answer is confirmed by tapping the enter layout around the button, and one second of
        // idling lets the delayed update of the stones run.
        type(g, MathsPyramidKids.expectedResult);
        click(g, R.id.enterLay);
        idle(Duration.ofSeconds(1));
        // One right answer out of one given: 1 point, 100%.
        assertEquals("Points: 1 (100%)", text(g, R.id.points));
        assertEquals(g.getString(R.string.correct), toast());
        assertEquals("", text(g, R.id.s0));
        // A lit stone drops its text and gets the torch background, and the next task moves up to
        // the second stone.
        assertEquals(R.drawable.stone_white_one_small_open_right_torch,
                shadowOf(g.findViewById(R.id.s0).getBackground()).getCreatedFromResId());
        assertEquals(MathsPyramidKids.currentTaskText, text(g, R.id.s1));
        // Tapping the lit stone explains the torch.
        click(g, R.id.s0);
        assertEquals(g.getString(R.string.thisIsATorch), toast());
    }

    @Test
    public void emptyAnswerGetsItsHintAndWrongAnswerCountsAFailure() {
        MathsPyramidKids g = openGame();
        click(g, R.id.input);
        String task = text(g, R.id.s0);
        // An empty answer only shows a hint; the mistake counter stays at 0 of the default limit
        // of 20.
        click(g, R.id.enter);
        assertEquals(g.getString(R.string.enterValue), toast());
        assertEquals("Mistakes: 0/20", text(g, R.id.fails));
        answer(g, MathsPyramidKids.expectedResult + 1);
        assertEquals(g.getString(R.string.wrong), toast());
        assertEquals("Mistakes: 1/20", text(g, R.id.fails));
        assertEquals("Points: 0 (0%)", text(g, R.id.points));
        // A wrong answer keeps the task on the same stone and counts the failure both in the
        // session and in the lifetime counter kidsMathsFails.
        assertEquals(task, text(g, R.id.s0));
        assertEquals(1L, prefs.getLong("kidsMathsFails", 0));
    }

    @Test
    public void eachErrorLimitEndsTheGameOnlyPastItAndOpensTheHighscore() {
        // Each row pairs a settings option with the number of mistakes it allows.
        int[][] limits = {{R.id.twentyErr, 20}, {R.id.tenErr, 10}, {R.id.fiveErr, 5}};
        for (int[] limit : limits) {
            chooseInSettings(limit[0]);
            MathsPyramidKids g = openGame();
            click(g, R.id.input);
            // Reaching the limit exactly, for example 5 of 5, keeps the game running; only the
            // next wrong answer shows the lose dialog.
            for (int i = 0; i < limit[1]; i++) answer(g, MathsPyramidKids.expectedResult + 1);
            assertEquals("Mistakes: " + limit[1] + "/" + limit[1], text(g, R.id.fails));
            assertNull(shownDialog());
            answer(g, MathsPyramidKids.expectedResult + 1);
            assertTrue(dialogMessage().startsWith(g.getString(R.string.loseMessage)));
            // The games with the twenty and ten limits are closed; the five-limit game stays open
            // so its dialog can be answered below.
            if (limit[1] != 5) game.pause().stop().destroy();
        }
        MathsPyramidKids g = game.get();
        // Confirming the lose dialog finishes the game and starts the kids highscore screen, with
        // the results in its static fields.
        press(R.id.positiveButton);
        assertTrue(g.isFinishing());
        assertEquals(MathsHighscoreKidsActivity.class.getName(), next(g).getComponent().getClassName());
        assertEquals(0, MathsHighscoreKidsActivity.points);
        // Six mistakes, the five allowed plus the one that ended the game; Diff. 4/16 stands for
        // small calculations with the five-error limit.
        assertEquals(6, MathsHighscoreKidsActivity.problemCount);
        assertEquals("Diff. 4/16", MathsHighscoreKidsActivity.difficulty);
        // All three lost games count as finished.
        assertEquals(3L, prefs.getLong("kidsMathsGamesFinished", 0));

        chooseInSettings(R.id.noErrLimit);
        g = openGame();
        click(g, R.id.input);
        // Without a limit even 25 mistakes show no dialog, and the counter switches to a count
        // with the percentage of wrong answers.
        for (int i = 0; i < 25; i++) answer(g, MathsPyramidKids.expectedResult + 1);
        assertNull(shownDialog());
        assertEquals("Mistakes: 25 (100%)", text(g, R.id.fails));
    }

    @Test
    public void tenStonesFinishAPyramidAndTheNextStageGoesOn() {
        MathsPyramidKids g = openGame();
        click(g, R.id.input);
        // Ten right answers light every stone of the first pyramid and show its completion dialog.
        for (int i = 0; i < 10; i++) answer(g, MathsPyramidKids.expectedResult);
        assertEquals("Pyramid 1 / 4 completed!", dialogMessage());
        press(R.id.positiveButton);
        // After OK the next pyramid waits for START with its stones cleared, and its tasks come
        // from the subtraction questions.
        assertEquals("START", text(g, R.id.input));
        assertEquals("Pyramid 2", text(g, R.id.stage));
        assertEquals("", text(g, R.id.s9));
        click(g, R.id.input);
        assertEquals(picked(MainActivity.Companion.getSubtractionKidsQuestions(),
                MainActivity.Companion.getUsedKidsTaskTwoIndexes()), text(g, R.id.s0));
    }

    @Test
    public void leavingAtTheEndOfPyramidDialogAddsNoPlayTime() {
        MathsPyramidKids g = openGame();
        click(g, R.id.input);
        for (int i = 0; i < 10; i++) answer(g, MathsPyramidKids.expectedResult);
        // Play time is saved once the pyramid is complete and its dialog is up.
        long played = prefs.getLong("kidsMathsSavedDuration", 0);
        assertTrue(played > 0);
        // Leaving and returning while the dialog shows must add no time to either the saved or the
        // total duration.
        game.pause().stop().restart().resume().pause();
        assertEquals(played, prefs.getLong("kidsMathsSavedDuration", 0));
        assertEquals(played, prefs.getLong("kidsMathsTotalDuration", 0));
    }

    @Test
    public void lastPyramidEndsTheGameWithItsValuesAndKidsKeysOnly() {
        // A saved normal maths game is preset to show that the kids game touches none of the
        // normal game's keys.
        prefs.edit().putBoolean("mathsGameSaved", true).commit();
        MathsPyramidKids g = openGame();
        for (int stage = 0; stage < 4; stage++) {
            click(g, R.id.input);
            // One wrong answer in the first pyramid, then ten right answers in each of the four.
            if (stage == 0) answer(g, MathsPyramidKids.expectedResult + 1);
            for (int i = 0; i < 10; i++) answer(g, MathsPyramidKids.expectedResult);
            if (stage < 3) press(R.id.positiveButton);
        }
        assertEquals("Well done! You completed all 4 pyramids!", dialogMessage());
        press(R.id.positiveButton);
        assertTrue(g.isFinishing());
        assertEquals(MathsHighscoreKidsActivity.class.getName(), next(g).getComponent().getClassName());
        // 40 points, ten per pyramid, and the single mistake as the problem count; Diff. 2/16 is
        // the default of small calculations with 20 errors.
        assertEquals(40, MathsHighscoreKidsActivity.points);
        assertEquals(1, MathsHighscoreKidsActivity.problemCount);
        assertEquals("Diff. 2/16", MathsHighscoreKidsActivity.difficulty);
        assertTrue(MathsHighscoreKidsActivity.durationMillis > 0);
        // The duration handed to the highscore screen equals the saved play time.
        assertEquals(prefs.getLong("kidsMathsSavedDuration", 0), MathsHighscoreKidsActivity.durationMillis);
        assertEquals(1L, prefs.getLong("kidsMathsGamesFinished", 0));
        // Finishing clears the kids saved-game flag and counts only in the kids finished counter,
        // leaving the normal game's flag and counter as they were.
        assertFalse(prefs.getBoolean("kidsMathsGameSaved", true));
        assertTrue(prefs.getBoolean("mathsGameSaved", false));
        assertEquals(0L, prefs.getLong("mathsGamesFinished", 0));
    }

    @Test
    public void soundIconTogglesAndStoresTheGameSound() {
        MathsPyramidKids g = openGame();
        // The game starts with sound off; the first tap stores true and shows the sound-on icon.
        click(g, R.id.soundIcon);
        assertTrue(prefs.getBoolean("kidsMathsSoundOn", false));
        assertEquals(R.drawable.sound_on, shadowOf(g.findViewById(R.id.soundIcon).getBackground()).getCreatedFromResId());
        click(g, R.id.input);
        answer(g, MathsPyramidKids.expectedResult);
        assertEquals("Points: 1 (100%)", text(g, R.id.points));
        // With sound on, the right answer shows no toast.
        assertNull(ShadowToast.getLatestToast());
        click(g, R.id.soundIcon);
        assertFalse(prefs.getBoolean("kidsMathsSoundOn", true));
    }

    @Test
    public void leavingMidGameSavesUnderKidsKeysAndComingBackRestoresIt() {
        MathsPyramidKids g = openGame();
        click(g, R.id.input);
        // Three right answers and one wrong answer leave the fourth stone's task current.
        for (int i = 0; i < 3; i++) answer(g, MathsPyramidKids.expectedResult);
        answer(g, MathsPyramidKids.expectedResult + 1);
        String task = MathsPyramidKids.currentTaskText;
        // Stopping the game saves its state under kids keys only: next stone index 3, 3 points, 1
        // session fail, the current task text and the time played.
        game.pause().stop();
        assertTrue(prefs.getBoolean("kidsMathsGameSaved", false));
        assertEquals(3, prefs.getInt("kidsMathsSavedTask", 0));
        assertEquals(3, prefs.getInt("kidsMathsSavedPoints", 0));
        assertEquals(1, prefs.getInt("kidsSessionFails", 0));
        assertEquals(task, prefs.getString("kidsSavedCurrentTask", ""));
        assertTrue(prefs.getLong("kidsMathsSavedDuration", 0) > 0);
        assertFalse(prefs.getBoolean("mathsGameSaved", true));

        // Returning to the same instance shows the same task on the fourth stone.
        game.restart().resume();
        click(g, R.id.input);
        assertEquals(task, text(g, R.id.s3));
        game.pause().stop().destroy();

        // With a saved game the menu asks first; OK loads it and starts the game with the recorded
        // intent.
        click(menu, R.id.playMathsKids);
        press(R.id.positiveButton);
        game = Robolectric.buildActivity(MathsPyramidKids.class, next(menu)).setup();
        g = game.get();
        // The restored score is 3 right out of 4 answers, which gives 75%, and stones 0 to 2 are
        // lit again.
        assertEquals("Points: 3 (75%)", text(g, R.id.points));
        assertEquals("Mistakes: 1/20", text(g, R.id.fails));
        for (int i = 0; i < 3; i++) assertEquals("", text(g, STONES[i]));
        click(g, R.id.s2);
        assertEquals(g.getString(R.string.thisIsATorch), toast());
        click(g, R.id.input);
        assertEquals(task, text(g, R.id.s3));
        // A fourth right answer makes 4 of 5, 80%, and the saved-game flag is then expected to be
        // cleared.
        answer(g, MathsPyramidKids.expectedResult);
        assertEquals("Points: 4 (80%)", text(g, R.id.points));
        assertFalse(prefs.getBoolean("kidsMathsGameSaved", true));
    }

    // --- settings ---

    @Test
    public void settingsStoreEachOptionAndUpdateTheDifficulty() {
        // The defaults are small calculations and 20 allowed errors, difficulty 2 of 16.
        MathsPyramidKidsSettings s = openSettings();
        assertEquals("Difficulty: 2/16", text(s, R.id.mathsKidsDifficulty));
        // Each row holds an option, its preference key, the stored value and the expected
        // difficulty. The steps build on each other, so the difficulty follows the combination.
        // Big with 20 errors gives 6, then 10 errors 7, 5 errors 8 and no limit 5. Back to small
        // with no limit gives 1, then 20 errors 2.
        Object[][] steps = {{R.id.bigCalc, "kidsMathsBig", true, 6}, {R.id.tenErr, "mathsKidsAllowedErr", 10, 7},
                {R.id.fiveErr, "mathsKidsAllowedErr", 5, 8}, {R.id.noErrLimit, "mathsKidsAllowedErr", -1, 5},
                {R.id.smallCalc, "kidsMathsBig", false, 1}, {R.id.twentyErr, "mathsKidsAllowedErr", 20, 2}};
        for (Object[] step : steps) {
            click(s, (Integer) step[0]);
            // getAll keeps the stored type, so this checks for a Boolean for the size option and
            // an Integer for the error options, with -1 for no limit.
            assertEquals(step[2], prefs.getAll().get((String) step[1]));
            assertEquals("Difficulty: " + step[3] + "/16", text(s, R.id.mathsKidsDifficulty));
            // The difficulty text is also stored as a preference for the other screens to read.
            assertEquals("Diff. " + step[3] + "/16", prefs.getString("mathsKidsDiff", ""));
        }
    }

    @Test
    public void changingTheSettingsOfASavedGameAsksFirst() {
        // One right answer and leaving the game leave a saved game behind.
        MathsPyramidKids g = openGame();
        click(g, R.id.input);
        answer(g, MathsPyramidKids.expectedResult);
        game.pause().stop().destroy();
        MathsPyramidKidsSettings s = openSettings();

        // Changing an option while a game is saved asks first; No keeps the old option checked,
        // the preference unchanged and the saved game kept.
        click(s, R.id.bigCalc);
        assertEquals(s.getString(R.string.changeDiffDialog), dialogMessage());
        press(R.id.negativeButton);
        assertTrue(checked(s, R.id.smallCalc));
        assertFalse(prefs.getBoolean("kidsMathsBig", true));
        assertTrue(prefs.getBoolean("kidsMathsGameSaved", false));

        // Yes drops the saved game and applies the option: small calculations with five errors
        // give 4 of 16.
        click(s, R.id.fiveErr);
        press(R.id.positiveButton);
        assertFalse(prefs.getBoolean("kidsMathsGameSaved", true));
        assertEquals(5, prefs.getInt("mathsKidsAllowedErr", 0));
        assertTrue(checked(s, R.id.fiveErr));
        assertEquals("Difficulty: 4/16", text(s, R.id.mathsKidsDifficulty));
    }

    @Test
    public void pointBeforeStaysLockedBehindThePurchaseDialog() {
        MathsPyramidKidsSettings s = openSettings();
        // This option opens the purchase dialog and stays unchecked.
        click(s, R.id.pointBefore);
        assertTrue(dialogMessage().startsWith(s.getString(R.string.purchase1)));
        assertFalse(checked(s, R.id.pointBefore));
        // The positive button opens a view intent, yet the preference stays false and the
        // difficulty stays at 2 of 16; a new game still has four pyramids.
        press(R.id.positiveButton);
        assertEquals(Intent.ACTION_VIEW, next(s).getAction());
        assertFalse(prefs.getBoolean("mathsKidsPointBefore", true));
        assertEquals("Difficulty: 2/16", text(s, R.id.mathsKidsDifficulty));
        openGame();
        assertEquals(4, MathsPyramidKids.stageTotal);
    }

    @Test
    public void viewHighscoreOpensTheList() {
        // Set as if a score were waiting for a name; opened from settings, the screen still shows
        // the list and not the name input.
        MathsHighscoreKidsActivity.awaitingName = true;
        MathsPyramidKidsSettings s = openSettings();
        click(s, R.id.viewHighscore);
        MathsHighscoreKidsActivity h = Robolectric.buildActivity(MathsHighscoreKidsActivity.class, next(s)).setup().get();
        assertEquals(View.VISIBLE, h.findViewById(R.id.listCard).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.inputCard).getVisibility());
    }

    // --- highscore ---

    @Test
    public void nameEntrySavesTheScoreAndShowsTheList() {
        // Right after a lost game the screen asks for a name.
        MathsHighscoreKidsActivity h = lostGame();
        assertEquals(View.VISIBLE, h.findViewById(R.id.inputCard).getVisibility());
        ((TextView) h.findViewById(R.id.nameField)).setText("Mia");
        click(h, R.id.enterButton);
        assertEquals(View.VISIBLE, h.findViewById(R.id.listCard).getVisibility());
        // The entry lands in km_hsl with the six fails and the difficulty of the lost game.
        assertEquals(1, ((RecyclerView) h.findViewById(R.id.highscoreView)).getAdapter().getItemCount());
        GameResult saved = AppHelper.loadRecords(h, "km_hsl").get(0);
        assertEquals("Mia", saved.name);
        assertEquals(6, saved.fails);
        assertEquals("Diff. 4/16", saved.difficulty);
    }

    @Test
    public void emptyNameAsksAndSavesAsAnonymous() {
        MathsHighscoreKidsActivity h = lostGame();
        // An empty name asks first; the negative answer saves the score as Anonymous and shows the
        // list.
        click(h, R.id.enterButton);
        assertEquals(h.getString(R.string.enterNameDialog), dialogMessage());
        press(R.id.negativeButton);
        assertEquals("Anonymous", AppHelper.loadRecords(h, "km_hsl").get(0).name);
        assertEquals(View.VISIBLE, h.findViewById(R.id.listCard).getVisibility());
    }

    @Test
    public void backDuringTheNameEntryAsksBeforeLeaving() {
        MathsHighscoreKidsActivity h = lostGame();
        // Back during name entry asks first; the positive answer stays on the screen, while the
        // negative one leaves and saves nothing.
        h.onBackPressed();
        assertEquals(h.getString(R.string.backPressDialog), dialogMessage());
        press(R.id.positiveButton);
        assertFalse(h.isFinishing());
        h.onBackPressed();
        press(R.id.negativeButton);
        assertTrue(h.isFinishing());
        assertTrue(AppHelper.loadRecords(h, "km_hsl").isEmpty());
    }

    @Test
    public void deleteListAsksAndClears() {
        MathsHighscoreKidsActivity h = lostGame();
        ((TextView) h.findViewById(R.id.nameField)).setText("Mia");
        click(h, R.id.enterButton);
        // Deleting the list asks for confirmation, then empties both the list and the file.
        click(h, R.id.deleteList);
        assertEquals(h.getString(R.string.confirm), dialogMessage());
        press(R.id.positiveButton);
        assertEquals(0, ((RecyclerView) h.findViewById(R.id.highscoreView)).getAdapter().getItemCount());
        assertTrue(AppHelper.loadRecords(h, "km_hsl").isEmpty());
    }

    @Test
    public void highscoreSoundIconTogglesAndStores() {
        // Opened from the menu rather than after a game; its sound setting has its own key,
        // separate from the game's.
        click(menu, R.id.mathsKidsHighscore);
        MathsHighscoreKidsActivity h = Robolectric.buildActivity(MathsHighscoreKidsActivity.class, next(menu)).setup().get();
        click(h, R.id.soundIcon);
        assertTrue(prefs.getBoolean("kidsMathsHiScoSoundOn", false));
        assertEquals(R.drawable.sound_on, shadowOf(h.findViewById(R.id.soundIcon).getBackground()).getCreatedFromResId());
        click(h, R.id.soundIcon);
        assertFalse(prefs.getBoolean("kidsMathsHiScoSoundOn", true));
    }

    // --- helpers ---

    private MathsPyramidKids openGame() {
        // Assumes no kids game is saved, because with one the menu shows a dialog instead and next
        // would return null. Robolectric only records the started intent, so the game is built
        // from it here.
        click(menu, R.id.playMathsKids);
        game = Robolectric.buildActivity(MathsPyramidKids.class, next(menu)).setup();
        return game.get();
    }

    private MathsPyramidKidsSettings openSettings() {
        click(menu, R.id.mathsKidsSettingsImage);
        return Robolectric.buildActivity(MathsPyramidKidsSettings.class, next(menu)).setup().get();
    }

    /**
     * The settings activity is left as it is; the choice lives in the preferences the next game
     * reads.
     */
    private void chooseInSettings(int option) {
        click(openSettings(), option);
    }

    /** A game lost past the limit of 5 errors, its dialog confirmed: the highscore screen it opens. */
    private MathsHighscoreKidsActivity lostGame() {
        // Five allowed errors, then six wrong answers end the game; OK on the lose dialog starts
        // the highscore screen that is built here.
        chooseInSettings(R.id.fiveErr);
        MathsPyramidKids g = openGame();
        click(g, R.id.input);
        for (int i = 0; i < 6; i++) answer(g, MathsPyramidKids.expectedResult + 1);
        press(R.id.positiveButton);
        return Robolectric.buildActivity(MathsHighscoreKidsActivity.class, next(g)).setup().get();
    }

    private static void type(MathsPyramidKids g, long value) {
        // Digits of the magnitude come first, then the sign key, matching how minus/plus acts on
        // what is already typed; for example, -12 is typed as 1, 2, then minus/plus.
        for (char c : Long.toString(Math.abs(value)).toCharArray()) click(g, DIGITS[c - '0']);
        if (value < 0) click(g, R.id.minusPlus);
    }

    private static void answer(MathsPyramidKids g, long value) {
        type(g, value);
        // A short idle runs the work the enter key posts before the next answer is typed.
        click(g, R.id.enter);
        idle(Duration.ofMillis(10));
    }

    private static String picked(List<String> questions, ArrayList<Integer> usedIndexes) {
        return questions.get(usedIndexes.get(usedIndexes.size() - 1));
    }

    private static void idle(Duration d) {
        // Advances the main looper's clock by d and runs the tasks due by then, such as delayed
        // stone updates.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    private static Intent next(Activity a) {
        // Takes the intent off Robolectric's queue, so a second call for the same start returns
        // null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String toast() {
        // Reads the app's custom toast layout and throws if no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customToastTextView)).getText().toString();
    }

    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts, so one already dismissed is not mistaken for the
        // current one.
        return d != null && d.isShowing() ? d : null;
    }

    private static String dialogMessage() {
        // Both this and press throw if no dialog is showing.
        return ((TextView) shownDialog().findViewById(R.id.messageTv)).getText().toString();
    }

    private static void press(int button) {
        shownDialog().findViewById(button).performClick();
    }
}
