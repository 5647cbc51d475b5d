/*
 * Tests the main menu: what its first start stores and loads, where each control leads and the
 * load-or-new dialog for saved games. It also covers the purchase and imprint dialogs, the close
 * callback of the app's dialog, when an in-app review is requested and what pause and destroy
 * release. Each start builds a new MainActivity through create, start and resume against the same
 * application, so preferences written by one start are seen by the next within a test. Started
 * screens are read from Robolectric's record of started intents, and dialogs from the latest
 * dialog Robolectric saw or from the app's static DialogHolder.
 */
package de.zaltavik.trainyourbrain_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import app.device.AppHelper;
import app.dialog.DialogHolder;
import app.dialog.UserFeedbackDialog;
import app.ui.main.ReviewFlowCallback;
import com.google.android.play.core.review.testing.FakeReviewManager;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;
import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundReactor;
import de.zaltavik.trainyourbrain_free.activities.SoundSettings;
import de.zaltavik.trainyourbrain_free.activities.WordGame;
import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;
import de.zaltavik.trainyourbrain_free.activities.WordSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Default preferences of the application, preset and read by the tests; they persist across
     * the several starts within one test.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the class of the screen the click started, or null when it started none, for
     * instance when a dialog appeared instead.
     */
    private static Class<?> clickAndGetStarted(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : shadowOf(started).getIntentClass();
    }

    private static TextView dialogView(int id) {
        // Looks up a view in the app's own dialog layout, such as its message, title or buttons.
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void startSeedsDefaultsOnceAndFillsTheQuestionLists() {
        // Values preset before the first start: seeding must keep them while it fills in the
        // absent ones, such as mathsGameSaved false and wordDifficulty 1.
        prefs.edit().putString("wordLanguage", "de").putBoolean("startMuted", false).commit();
        MainActivity activity = start();

        assertEquals("de", prefs.getString("wordLanguage", null));
        assertFalse(prefs.getBoolean("startMuted", true));
        assertFalse(((CheckBox) activity.findViewById(R.id.startMuted)).isChecked());
        assertFalse(prefs.getBoolean("mathsGameSaved", true));
        assertEquals(1, prefs.getInt("wordDifficulty", 0));
        assertEquals("Ver. 1.0", ((TextView) activity.findViewById(R.id.versionPlate)).getText().toString());

        // The total number of tasks over all question lists after filling.
        assertEquals(137443L, MainActivity.Companion.countTasks());
        List<?>[][] pairs = {
                {MainActivity.Companion.getSumOneDigitQuestions(), MainActivity.Companion.getSumOneDigitAnswers()},
                {MainActivity.Companion.getLargeSumQuestions(), MainActivity.Companion.getLargeSumAnswers()},
                {MainActivity.Companion.getPowerQuestions(), MainActivity.Companion.getPowerAnswers()},
                {MainActivity.Companion.getRootQuestions(), MainActivity.Companion.getRootAnswers()},
                {MainActivity.Companion.getMixedKidsThirtyQuestions(), MainActivity.Companion.getMixedKidsThirtyAnswers()},
                {MainActivity.Companion.getDivisionKidsTwentyQuestions(), MainActivity.Companion.getDivisionKidsTwentyAnswers()}};
        // Questions and answers are paired by index, so the two lists of each pair must be the
        // same length.
        for (List<?>[] pair : pairs) {
            assertEquals(pair[0].size(), pair[1].size());
        }
        // A second start finds the lists complete and leaves them as they are.
        start();
        assertEquals(137443L, MainActivity.Companion.countTasks());
    }

    @Test
    public void everyGameSettingsAndHighscoreControlOpensItsScreen() {
        MainActivity activity = start();
        // Both the label and the image of each game open it, since nothing is saved, and each
        // settings and highscore control opens its own screen.
        Object[][] controls = {
                {R.id.playMathsNormal, MathsPyramid.class}, {R.id.mathsNormalPyramidImage, MathsPyramid.class},
                {R.id.playMathsKids, MathsPyramidKids.class}, {R.id.mathsKidsImage, MathsPyramidKids.class},
                {R.id.playSound, SoundReactor.class}, {R.id.soundImage, SoundReactor.class},
                {R.id.playWordGame, WordGame.class}, {R.id.wordNameImage, WordGame.class},
                {R.id.mathsNormalSettingsImage, MathsPyramidSettings.class},
                {R.id.mathsKidsSettingsImage, MathsPyramidKidsSettings.class},
                {R.id.soundSettingsImage, SoundSettings.class}, {R.id.wordSettingsImage, WordSettings.class},
                {R.id.mathsNormHighscore, MathsHighscoreNormalActivity.class},
                {R.id.mathsKidsHighscore, MathsHighscoreKidsActivity.class},
                {R.id.soundHighscore, SoundHighscoreActivity.class},
                {R.id.wordHighscore, WordHighscoreActivity.class}};
        for (Object[] control : controls) {
            assertEquals(control[1], clickAndGetStarted(activity, (Integer) control[0]));
        }
    }

    @Test
    public void aSavedGameAsksToLoadOrStartAnew() {
        Object[][] games = {
                {R.id.playMathsNormal, "mathsGameSaved", MathsPyramid.class},
                {R.id.mathsKidsImage, "kidsMathsGameSaved", MathsPyramidKids.class},
                {R.id.playWordGame, "wordGameSaved", WordGame.class}};
        for (Object[] game : games) {
            String savedKey = (String) game[1];
            // The flag is set before the start so the menu sees a saved game.
            prefs.edit().putBoolean(savedKey, true).commit();
            MainActivity activity = start();

            // A saved game makes the click show the load dialog and start nothing yet.
            assertNull(clickAndGetStarted(activity, (Integer) game[0]));
            assertEquals(context.getString(R.string.loadMaths), dialogView(R.id.messageTv).getText().toString());
            // Load starts the game and keeps the saved flag for the game to read.
            dialogView(R.id.positiveButton).performClick();
            assertEquals(game[2], shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
            assertTrue(prefs.getBoolean(savedKey, false));

            activity.findViewById((Integer) game[0]).performClick();
            // Starting anew also starts the game but clears the flag.
            dialogView(R.id.negativeButton).performClick();
            assertEquals(game[2], shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
            assertFalse(prefs.getBoolean(savedKey, true));
        }
    }

    @Test
    public void startMutedBoxStoresItsState() {
        MainActivity activity = start();
        CheckBox box = activity.findViewById(R.id.startMuted);
        boolean before = box.isChecked();
        // Whatever state the box showed, one click flips it and stores the new state.
        box.performClick();
        assertEquals(!before, prefs.getBoolean("startMuted", before));
    }

    @Test
    public void unlockAndTopCardsOfferTheStoreAndUnlockNothing() {
        MainActivity activity = start();
        // Both cards show the same purchase dialog, and its positive button opens the store app's
        // details URI.
        for (int card : new int[]{R.id.unlockCard, R.id.topCard}) {
            activity.findViewById(card).performClick();
            assertEquals(context.getString(R.string.purchase2), dialogView(R.id.titleTv).getText().toString());
            dialogView(R.id.positiveButton).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=de.zaltavik.trainyourbrain"), store.getData());
        }
        // With no store app the web page is handed on instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=de.zaltavik.trainyourbrain")),
                new android.content.pm.ResolveInfo());
        activity.findViewById(R.id.unlockCard).performClick();
        dialogView(R.id.positiveButton).performClick();
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void legalInfoShowsTheImprint() {
        MainActivity activity = start();
        activity.findViewById(R.id.legalInfo).performClick();
        assertEquals(context.getString(R.string.imprint), dialogView(R.id.messageTv).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCancelableDialogReportsOnlyACloseThatIsNoButton() {
        MainActivity activity = start();
        int[] closes = {0};
        // Counts how often the dialog reports a close.
        Function0<Unit> onClose = () -> {
            closes[0]++;
            return Unit.INSTANCE;
        };
        new UserFeedbackDialog(activity, null, null, "?", true, onClose, "OK", null, null, null, null, null,
                false, false).show();
        // Cancelling, as back or a tap outside would, reports one close once the posted callbacks
        // have run.
        DialogHolder.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closes[0]);
        new UserFeedbackDialog(activity, null, null, "?", true, onClose, "OK", null, null, null, null, null,
                false, false).show();
        // Closing through the positive button leaves the count at 1.
        dialogView(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closes[0]);
    }

    /** The Play review library logs each review request it gets. */
    private boolean reviewRequestedSinceLastCheck() {
        boolean requested = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Checks every log line since the last reset.
            requested |= item.msg != null && item.msg.contains("requestInAppReview");
        }
        // Clearing the log makes the next check see only newer requests.
        ShadowLog.reset();
        return requested;
    }

    @Test
    public void reviewIsRequestedOnlyWhenDueAndTheCallbackStoresItsMarkers() {
        AppHelper.putPreference(context, "NUMBER_OF_APP_LAUNCHES", 10L);
        // Each start adds one launch: 10 becomes 11, which is not yet due.
        start();
        assertEquals(11L, AppHelper.getPreference(context, "NUMBER_OF_APP_LAUNCHES", 0L));
        assertFalse(reviewRequestedSinceLastCheck());
        // The 25th resume is due; this host has no Play Store, so the request fails and nothing is stored.
        AppHelper.putPreference(context, "NUMBER_OF_APP_LAUNCHES", 24L);
        // This start turns 24 into 25, the first count at which a review is due.
        start();
        assertTrue(reviewRequestedSinceLastCheck());
        assertEquals(0L, AppHelper.getPreference(context, "APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT", 0L));
        assertFalse((Boolean) AppHelper.getPreference(context, "REVIEW_PROMPT_DONE_ONCE", false));
        // A successful request launches the flow and stores both markers.
        MainActivity activity = start();
        FakeReviewManager manager = new FakeReviewManager(activity);
        // A fake successful request, passed to the callback with 25 launches, records that count
        // and the done-once flag.
        new ReviewFlowCallback(manager, activity, 25L).onComplete(manager.requestReviewFlow());
        assertEquals(25L, AppHelper.getPreference(context, "APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT", 0L));
        assertTrue((Boolean) AppHelper.getPreference(context, "REVIEW_PROMPT_DONE_ONCE", false));
        // After the first prompt the next one is due 35 resumes after the stored count.
        AppHelper.putPreference(context, "NUMBER_OF_APP_LAUNCHES", 50L);
        // Clears the log lines left by the fake request.
        reviewRequestedSinceLastCheck();
        // The next prompt is due at 25 + 35 = 60: 50 becomes 51, which is not due, and 59 becomes
        // 60, which is.
        start();
        assertFalse(reviewRequestedSinceLastCheck());
        AppHelper.putPreference(context, "NUMBER_OF_APP_LAUNCHES", 59L);
        start();
        assertTrue(reviewRequestedSinceLastCheck());
    }

    @Test
    public void pauseDismissesTheDialogAndDestroyDropsTheAudioFocus() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.legalInfo).performClick();
        AlertDialog dialog = DialogHolder.dialog;
        // Opening the imprint dialog puts it in DialogHolder, and the started menu holds a static
        // audio focus.
        assertTrue(dialog.isShowing());
        assertNotNull(MainActivity.audioFocus);
        // Pausing dismisses the dialog; destroying sets the static audio focus reference back to
        // null.
        controller.pause();
        assertFalse(dialog.isShowing());
        controller.stop().destroy();
        assertNull(MainActivity.audioFocus);
    }
}
