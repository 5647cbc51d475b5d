/*
 * Robolectric tests drive the maths pyramid game, its settings and its highscore screen the way a
 * player reaches them from the main menu, then read back view texts, toasts, dialogs, backgrounds
 * and shared preferences. Each test starts from a fresh MainActivity built in setUp, after the
 * highscore screen's statics have been reset, because static fields outlive a single test. Screens
 * are chained as the app chains them: a click, then `open` checks and builds the next started
 * intent. Answers go through the keypad helpers and take the expected value from the static
 * MathsPyramid.currentResult, so a test can answer right or wrong without solving the task itself.
 */
package de.zaltavik.trainyourbrain_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import app.device.AppHelper;
import app.ui.main.GameResult;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The maths pyramid, its settings and its highscore screen, started from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MathsPyramidTest {
    /**
     * Indexed by digit value, so DIGITS[c - '0'] turns the character '7' into R.id.seven.
     */
    private static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
    private MainActivity main;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Every media source reports a 100 ms length and no preparation delay, so any shadow
        // player the screens create can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // These statics survive from one test to the next, so they are set back to their start
        // values before each MainActivity is built.
        MathsHighscoreNormalActivity.awaitingName = false;
        MathsHighscoreNormalActivity.firstLaunch = true;
        MathsHighscoreNormalActivity.lastName = "";
        MathsHighscoreNormalActivity.soundPlayer = null;
        // setup() takes MainActivity through create, start and resume; the game screens write to
        // the same default preferences that prefs reads.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(main);
    }

    // --- helpers: the screens as the app joins them, clicks, dialogs, toasts ---

    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // getNextStartedActivity hands over the intent started by the last click. Checking its
        // class name makes a wrong screen fail at once, and building the screen from that same
        // intent passes along whatever extras the caller put in it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private ActivityController<MathsPyramid> openGame() {
        main.findViewById(R.id.playMathsNormal).performClick();
        return open(main, MathsPyramid.class);
    }

    private MathsPyramidSettings openSettings() {
        main.findViewById(R.id.mathsNormalSettingsImage).performClick();
        return open(main, MathsPyramidSettings.class).get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity game, long value) {
        // Digits of the absolute value go first and the sign goes last through minusPlus, which
        // prefixes '-' to what was typed. For example, -42 is entered as four, two, minusPlus.
        for (char c : Long.toString(Math.abs(value)).toCharArray()) click(game, DIGITS[c - '0']);
        if (value < 0) click(game, R.id.minusPlus);
    }

    private static void answer(Activity game, long value) {
        type(game, value);
        click(game, R.id.enter);
    }

    /** Ten right answers: one stage. */
    private static void solveStage(Activity game) {
        // The first click on input replaces the START label with the first task. Each answer then
        // reads currentResult again, because every right answer moves on to the next stone and its
        // task.
        click(game, R.id.input);
        for (int i = 0; i < 10; i++) answer(game, MathsPyramid.currentResult);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageTv)).getText().toString();
    }

    private static void dialogButton(int id) {
        // The dialog must still be showing, so a click on one that has already been dismissed
        // fails the test instead of passing silently.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customToastTextView))
                .getText().toString();
    }

    private static int background(Activity a, int id) {
        // getCreatedFromResId gives the drawable resource a background was loaded from, so it can
        // be compared with R.drawable ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** A game lost by six wrong answers after one right one; returns the highscore screen. */
    private MathsHighscoreNormalActivity loseGame() {
        // With five mistakes allowed by default, one right answer followed by six wrong ones ends
        // the game. The positive button of the lose dialog then finishes the game and starts the
        // highscore screen.
        MathsPyramid game = openGame().get();
        click(game, R.id.input);
        answer(game, MathsPyramid.currentResult);
        for (int i = 0; i < 6; i++) answer(game, MathsPyramid.currentResult + 1);
        dialogButton(R.id.positiveButton);
        assertTrue(game.isFinishing());
        return open(game, MathsHighscoreNormalActivity.class).get();
    }

    private ArrayList<GameResult> records() {
        // The normal maths highscore list is stored under the key "nm_hsl".
        return AppHelper.loadRecords(main, "nm_hsl");
    }

    // --- the game ---

    @Test
    public void startShowsTaskFromMainMenuListsAndKeypadEditsAnswer() {
        MathsPyramid game = openGame().get();
        assertEquals("START", text(game, R.id.input));
        click(game, R.id.input);
        // The task shown on stone s0 must come from the one-digit sum list, and the answer at the
        // same index must equal currentResult.
        int index = MainActivity.Companion.getSumOneDigitQuestions().indexOf(text(game, R.id.s0));
        assertTrue(index >= 0);
        assertEquals((long) MainActivity.Companion.getSumOneDigitAnswers().get(index), MathsPyramid.currentResult);
        assertEquals("", text(game, R.id.input));

        // Nine digits fill the field. Deleting the last one leaves 12345678, and minusPlus
        // prefixes the sign. Typing one more digit makes the field show "0" together with the
        // too-long toast.
        for (int d = 1; d <= 9; d++) click(game, DIGITS[d]);
        assertEquals("123456789", text(game, R.id.input));
        click(game, R.id.del);
        click(game, R.id.minusPlus);
        assertEquals("-12345678", text(game, R.id.input));
        click(game, R.id.zero);
        assertEquals("0", text(game, R.id.input));
        assertEquals(game.getString(R.string.value_too_long), toast());
        click(game, R.id.del);
        assertEquals("", text(game, R.id.input));
    }

    @Test
    public void enterChecksEmptyWrongAndRightAnswers() {
        MathsPyramid game = openGame().get();
        click(game, R.id.input);
        // Enter on an empty field only shows a toast; the points line stays at 0 (0%).
        click(game, R.id.enter);
        assertEquals(game.getString(R.string.enterValue), toast());
        assertEquals("Points: 0 (0%)", text(game, R.id.points));

        // A wrong answer raises the mistakes line to 1/5 and the stored mathsFails counter to 1.
        answer(game, MathsPyramid.currentResult + 1);
        assertEquals(game.getString(R.string.wrong), toast());
        assertEquals("Mistakes: 1/5", text(game, R.id.fails));
        assertEquals(1, prefs.getLong("mathsFails", 0));

        type(game, MathsPyramid.currentResult);
        // Clicking enterLay submits the answer just like enter. One right answer out of two gives
        // 1 point and 50%.
        click(game, R.id.enterLay);
        assertEquals(game.getString(R.string.correct), toast());
        assertEquals("Points: 1 (50%)", text(game, R.id.points));
        assertEquals(1, prefs.getLong("mathsCorrects", 0));
        // The solved stone loses its text and the task moves up to s1.
        assertEquals("", text(game, R.id.s0));
        assertFalse(text(game, R.id.s1).isEmpty());
        // After a second the solved stone shows the torch drawable, and clicking it gives the
        // torch toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.stone_white_one_small_open_right_torch, background(game, R.id.s0));
        click(game, R.id.s0);
        assertEquals(game.getString(R.string.thisIsATorch), toast());
    }

    @Test
    public void tenStonesFinishStageAndStageCountFollowsSettings() {
        // With roots enabled the pyramid count becomes 11, and after the first pyramid the tasks
        // come from the product-sum list.
        click(openSettings(), R.id.roots);
        MathsPyramid game = openGame().get();
        solveStage(game);
        assertEquals("Pyramid 1 / 11 completed!", dialogText());
        // When a stage is completed, stone s0 has switched to the plain "in" stone.
        assertEquals(R.drawable.stone_white_one_small_in, background(game, R.id.s0));

        dialogButton(R.id.positiveButton);
        assertEquals("START", text(game, R.id.input));
        assertEquals("Pyramid 2", text(game, R.id.stage));
        click(game, R.id.input);
        assertTrue(MainActivity.Companion.getProductSumQuestions().contains(text(game, R.id.s0)));
    }

    @Test
    public void leavingAtTheEndOfStageDialogAddsNoPlayTime() {
        ActivityController<MathsPyramid> controller = openGame();
        MathsPyramid game = controller.get();
        click(game, R.id.input);
        // After the tenth right answer the end-of-stage dialog is open and the play time so far is
        // stored. Leaving and coming back while that dialog shows must add nothing to the saved or
        // the total duration.
        for (int i = 0; i < 10; i++) answer(game, MathsPyramid.currentResult);
        long played = prefs.getLong("mathsSavedDuration", 0);
        assertTrue(played > 0);
        controller.pause().stop().restart().resume().pause();
        assertEquals(played, prefs.getLong("mathsSavedDuration", 0));
        assertEquals(played, prefs.getLong("mathsTotalDuration", 0));
    }

    @Test
    public void lastStageEndsGameAndOpensNameEntry() {
        MathsPyramid game = openGame().get();
        // Nine stages are each closed with the dialog's positive button; the tenth shows the final
        // dialog instead.
        for (int stage = 1; stage < 10; stage++) {
            solveStage(game);
            dialogButton(R.id.positiveButton);
        }
        solveStage(game);
        assertEquals("Well done! You completed all 10 pyramids!", dialogText());
        dialogButton(R.id.positiveButton);

        assertTrue(game.isFinishing());
        assertEquals(1, prefs.getLong("mathsGamesFinished", 0));
        MathsHighscoreNormalActivity highscore = open(game, MathsHighscoreNormalActivity.class).get();
        assertEquals(View.VISIBLE, highscore.findViewById(R.id.inputCard).getVisibility());
        // Ten pyramids of ten right answers each give 100 points.
        assertEquals(100, MathsHighscoreNormalActivity.points);
    }

    @Test
    public void tooManyFailuresEndGameAndNameEntrySavesItsResult() {
        // Losing clears the saved-game flag, counts one finished game and shows the name entry.
        MathsHighscoreNormalActivity highscore = loseGame();
        assertEquals(1, prefs.getLong("mathsGamesFinished", 0));
        assertFalse(prefs.getBoolean("mathsGameSaved", true));
        assertEquals(View.VISIBLE, highscore.findViewById(R.id.inputCard).getVisibility());

        ((TextView) highscore.findViewById(R.id.nameField)).setText("Ann");
        click(highscore, R.id.enterButton);
        assertEquals(View.VISIBLE, highscore.findViewById(R.id.listCard).getVisibility());
        assertEquals(View.GONE, highscore.findViewById(R.id.inputCard).getVisibility());
        // The stored record holds the name, 1 right answer, 6 mistakes, the default difficulty
        // 9/20 and the same duration as mathsSavedDuration.
        GameResult result = records().get(0);
        assertEquals("Ann", result.name);
        assertEquals(1, result.correct);
        assertEquals(6, result.fails);
        assertEquals("Diff. 9/20", result.difficulty);
        assertTrue(result.duration > 0);
        assertEquals(prefs.getLong("mathsSavedDuration", 0), result.duration);
        assertEquals(1, MathsHighscoreNormalActivity.highScoreAdapter.getItemCount());
    }

    @Test
    public void failureLimitCountsOnlyPastFiveAndLostGameIsNotSaved() {
        ActivityController<MathsPyramid> controller = openGame();
        MathsPyramid game = controller.get();
        click(game, R.id.input);
        answer(game, MathsPyramid.currentResult);
        // Five mistakes reach the limit 5/5 without ending the game; pausing still saves it.
        for (int i = 0; i < 5; i++) answer(game, MathsPyramid.currentResult + 1);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("", text(game, R.id.input));
        controller.pause();
        assertTrue(prefs.getBoolean("mathsGameSaved", false));
        controller.resume();
        assertEquals("Mistakes: 5/5", text(game, R.id.fails));
        click(game, R.id.input);
        // Only the sixth mistake shows the lose dialog, and a pause after that leaves no saved
        // game.
        answer(game, MathsPyramid.currentResult + 1);
        assertTrue(dialogText().startsWith(game.getString(R.string.loseMessage)));
        controller.pause();
        assertFalse(prefs.getBoolean("mathsGameSaved", true));
    }

    @Test
    public void negatedPowerTaskExpectsNegatedPower() {
        // "-2^2" expects -4, so the minus applies after the power: -(2^2).
        int index = MainActivity.Companion.getPowerQuestions().indexOf("-2^2");
        assertEquals(-4, (int) MainActivity.Companion.getPowerAnswers().get(index));
    }

    @Test
    public void soundIconTogglesAndStoresGameSound() {
        MathsPyramid game = openGame().get();
        // Sound starts off, so the first click stores true and shows sound_on.
        click(game, R.id.soundIcon);
        assertTrue(prefs.getBoolean("mathsSoundOn", false));
        assertEquals(R.drawable.sound_on, background(game, R.id.soundIcon));
        click(game, R.id.input);
        answer(game, MathsPyramid.currentResult);
        // Playing with sound on still scores normally: one right answer out of one gives 100%.
        assertEquals("Points: 1 (100%)", text(game, R.id.points));
        click(game, R.id.soundIcon);
        assertFalse(prefs.getBoolean("mathsSoundOn", true));
        assertEquals(R.drawable.sound_off, background(game, R.id.soundIcon));
    }

    @Test
    public void leavingMidGameSavesAndLoadDialogRestoresIt() {
        ActivityController<MathsPyramid> controller = openGame();
        MathsPyramid game = controller.get();
        click(game, R.id.input);
        // Right, right, wrong leaves stage 1, task index 2, 2 points and 1 mistake, with the
        // current task on s2.
        answer(game, MathsPyramid.currentResult);
        answer(game, MathsPyramid.currentResult);
        answer(game, MathsPyramid.currentResult + 1);
        String task = text(game, R.id.s2);
        long result = MathsPyramid.currentResult;
        controller.pause();
        assertTrue(prefs.getBoolean("mathsGameSaved", false));
        assertEquals(1, prefs.getInt("mathsSavedStage", 0));
        assertEquals(2, prefs.getInt("mathsSavedTask", 0));
        assertEquals(2, prefs.getInt("mathsSavedPoints", 0));
        assertEquals(1, prefs.getInt("sessionFails", 0));
        assertEquals(task, prefs.getString("savedCurrentTask", ""));
        assertTrue(prefs.getLong("mathsSavedDuration", 0) > 0);
        controller.stop().destroy();

        // With a saved game stored, the menu button asks first, and the game intent only follows
        // the positive button.
        main.findViewById(R.id.playMathsNormal).performClick();
        dialogButton(R.id.positiveButton);
        MathsPyramid restored = open(main, MathsPyramid.class).get();
        assertEquals(R.drawable.stone_white_one_small_open_right_torch, background(restored, R.id.s0));
        assertEquals(R.drawable.stone_white_one_small_open_both_torch, background(restored, R.id.s1));
        // 2 right out of 3 answers gives 66%, which shows that the percentage is truncated, not
        // rounded (66.6 becomes 66). Answering the restored task gives 3 of 4, which is 75%.
        assertEquals("Points: 2 (66%)", text(restored, R.id.points));
        assertEquals("Mistakes: 1/5", text(restored, R.id.fails));
        click(restored, R.id.input);
        assertEquals(task, text(restored, R.id.s2));
        answer(restored, result);
        assertEquals("Points: 3 (75%)", text(restored, R.id.points));
    }

    // --- settings ---

    @Test
    public void rootsAndPowersStoreTheirSettingAndDifficulty() {
        MathsPyramidSettings settings = openSettings();
        // The default difficulty is 9/20. Roots add 1, making 10/20, and powers add 2 more, stored
        // as "Diff. 12/20".
        assertEquals("Difficulty: 9/20", text(settings, R.id.mathsNormalDifficulty));
        click(settings, R.id.roots);
        assertTrue(prefs.getBoolean("mathsNormRoots", false));
        assertEquals("Difficulty: 10/20", text(settings, R.id.mathsNormalDifficulty));
        click(settings, R.id.powers);
        assertTrue(prefs.getBoolean("mathsNormPowers", false));
        assertEquals("Diff. 12/20", prefs.getString("mathsNormDiff", ""));
    }

    @Test
    public void savedGameAsksBeforeDifficultyChange() {
        ActivityController<MathsPyramid> game = openGame();
        click(game.get(), R.id.input);
        answer(game.get(), MathsPyramid.currentResult);
        // A game with one right answer that is paused and stopped leaves a saved game behind for
        // the settings screen to find.
        game.pause().stop();

        MathsPyramidSettings settings = openSettings();
        CompoundButton roots = settings.findViewById(R.id.roots);
        roots.performClick();
        // While a game is saved, toggling roots asks first and keeps the box unchecked until the
        // change is confirmed.
        assertEquals(settings.getString(R.string.changeDiffDialog), dialogText());
        assertFalse(roots.isChecked());
        dialogButton(R.id.negativeButton);
        assertFalse(roots.isChecked());
        assertTrue(prefs.getBoolean("mathsGameSaved", false));

        roots.performClick();
        // Confirming discards the saved game and applies the new setting and difficulty.
        dialogButton(R.id.positiveButton);
        assertFalse(prefs.getBoolean("mathsGameSaved", true));
        assertTrue(roots.isChecked());
        assertTrue(prefs.getBoolean("mathsNormRoots", false));
        assertEquals("Difficulty: 10/20", text(settings, R.id.mathsNormalDifficulty));
    }

    @Test
    public void errorLimitsOtherThanFiveStayLocked() {
        MathsPyramidSettings settings = openSettings();
        // Every error limit except five opens the purchase dialog, and five stays checked. Each
        // click opens a new dialog, so the latest dialog always belongs to the last click.
        for (int id : new int[]{R.id.zeroErr, R.id.threeErr, R.id.tenErr, R.id.noErrLimit}) {
            click(settings, id);
            assertTrue(dialogText().startsWith(settings.getString(R.string.purchase1).trim()));
            assertTrue(((CompoundButton) settings.findViewById(R.id.fiveErr)).isChecked());
            assertFalse(((CompoundButton) settings.findViewById(id)).isChecked());
        }
        // Nothing changed: the limit stays 5, the difficulty stays 9/20, and a new game shows 0/5.
        assertEquals(5, prefs.getInt("mathsNormAllowedErr", 0));
        assertEquals("Difficulty: 9/20", text(settings, R.id.mathsNormalDifficulty));
        assertEquals("Mistakes: 0/5", text(openGame().get(), R.id.fails));
    }

    @Test
    public void viewHighscoreOpensTheList() {
        MathsPyramidSettings settings = openSettings();
        // Opened from settings, the highscore screen shows only the list, without name entry.
        click(settings, R.id.viewHighscore);
        MathsHighscoreNormalActivity list = open(settings, MathsHighscoreNormalActivity.class).get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.listCard).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.inputCard).getVisibility());
    }

    // --- highscore screen ---

    @Test
    public void emptyNameAsksAndDontCareSavesAnonymous() {
        MathsHighscoreNormalActivity highscore = loseGame();
        // An empty name asks first and stores nothing. The negative button then saves the score
        // under "Anonymous" and shows the list.
        click(highscore, R.id.enterButton);
        assertEquals(highscore.getString(R.string.enterNameDialog), dialogText());
        assertTrue(records().isEmpty());
        dialogButton(R.id.negativeButton);
        assertEquals("Anonymous", records().get(0).name);
        assertEquals(View.VISIBLE, highscore.findViewById(R.id.listCard).getVisibility());
    }

    @Test
    public void backDuringNameEntryAsksStayOrLeave() {
        MathsHighscoreNormalActivity highscore = loseGame();
        // Back during name entry asks. The positive button keeps the screen; the negative button
        // leaves it without storing a record.
        highscore.onBackPressed();
        assertEquals(highscore.getString(R.string.backPressDialog), dialogText());
        dialogButton(R.id.positiveButton);
        assertFalse(highscore.isFinishing());
        highscore.onBackPressed();
        dialogButton(R.id.negativeButton);
        assertTrue(highscore.isFinishing());
        assertTrue(records().isEmpty());
    }

    @Test
    public void deleteListAsksAndClears() {
        MathsHighscoreNormalActivity highscore = loseGame();
        ((TextView) highscore.findViewById(R.id.nameField)).setText("Ann");
        click(highscore, R.id.enterButton);
        // Deleting the list asks for confirmation; the positive button empties both the stored
        // records and the adapter.
        click(highscore, R.id.deleteList);
        assertEquals(highscore.getString(R.string.confirm), dialogText());
        dialogButton(R.id.positiveButton);
        assertTrue(records().isEmpty());
        assertEquals(0, MathsHighscoreNormalActivity.highScoreAdapter.getItemCount());
    }

    @Test
    public void highscoreSoundIconTogglesAndStores() {
        MathsHighscoreNormalActivity highscore = loseGame();
        ((TextView) highscore.findViewById(R.id.nameField)).setText("Ann");
        click(highscore, R.id.enterButton);
        // The highscore screen keeps its own sound preference, and turning it on starts the static
        // jingle player.
        click(highscore, R.id.soundIcon);
        assertTrue(prefs.getBoolean("normMathsHiScoSoundOn", false));
        assertEquals(R.drawable.sound_on, background(highscore, R.id.soundIcon));
        assertTrue(MathsHighscoreNormalActivity.soundPlayer.isPlaying());
        click(highscore, R.id.soundIcon);
        assertFalse(prefs.getBoolean("normMathsHiScoSoundOn", true));
        assertEquals(R.drawable.sound_off, background(highscore, R.id.soundIcon));
    }
}
