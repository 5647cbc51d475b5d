/*
 * Checks the normal maths highscore screen against its record file. setUp resets the screen's
 * static flags and the audio-focus flag, lets Robolectric's media player accept any sound, and
 * writes three records with AppHelper.saveRecords. The screen tests open the screen, read its rows
 * through the RecyclerView, tap a part of a row and answer the dialog it opens. They then compare
 * the names on screen with the names loaded back from the file. Two further tests need no screen:
 * one saves and reloads records of all three game kinds, the other sorts GameResult values and
 * checks the order their compareTo gives.
 */
package de.zaltavik.trainyourbrain_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.focus.AudioFocusManager;
import app.device.AppHelper;
import app.ui.main.GameResult;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The highscore list as the normal maths highscore screen shows it from its file "nm_hsl". */
@RunWith(RobolectricTestRunner.class)
public class HighscoreListTest {
    /**
     * The Robolectric application, whose storage holds the record files these tests write and
     * read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These flags are static, so they outlive any one screen; resetting them gives every test
        // the same values at its start.
        MathsHighscoreNormalActivity.awaitingName = false;
        MathsHighscoreNormalActivity.firstLaunch = true;
        MathsHighscoreNormalActivity.useFirstSound = true;
        AudioFocusManager.focusLost = false;
        // Gives every source a duration of 100 ms and no preparation delay; without a provider
        // Robolectric's shadow player rejects data sources it does not know, so the screen's
        // sounds could not load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Saved in file order, as a game leaves it: the newest entry last.
        AppHelper.saveRecords(context, new ArrayList<>(Arrays.asList(
                r("Bob", 2000, 30000, 7, 1, "2"), r("Cid", 3000, 65000, 5, 2, "2"),
                r("Ann", 1000, 20000, 9, 0, "2"))), "nm_hsl");
    }

    @Test
    public void rowsShowTheFileAndATappedRowIsDeletedFromScreenAndFile() {
        MathsHighscoreNormalActivity screen =
                Robolectric.buildActivity(MathsHighscoreNormalActivity.class).setup().get();
        // Rows are sorted rather than shown in file order: all three share difficulty 2, so the
        // most correct answers come first, 9 for Ann, 7 for Bob, 5 for Cid.
        assertEquals(Arrays.asList("Ann", "Bob", "Cid"), rowNames(screen));
        View cid = row(screen, 2);
        // The number column is the rank, position 2 plus one, and the wrong column shows the
        // stored fails.
        assertEquals("3", text(cid, R.id.hsNumber));
        assertEquals("5", text(cid, R.id.hsCorrect));
        assertEquals("2", text(cid, R.id.hsWrong));
        assertEquals("2", text(cid, R.id.hsDifficulty));
        // The duration of 65000 ms is split into whole minutes and seconds: 1 minute and 5
        // seconds.
        assertEquals("1m 5s", text(cid, R.id.hsDuration));
        // The latest marker is expected on Cid, whose time 3000 is the largest, and not on Ann,
        // although Ann was saved last.
        assertEquals(View.VISIBLE, cid.findViewById(R.id.hsLatest).getVisibility());
        assertTrue(row(screen, 0).findViewById(R.id.hsLatest).getVisibility() != View.VISIBLE);

        // Cancel leaves the entry; Delete removes exactly the tapped one, on screen and in the file.
        answer(row(screen, 1).findViewById(R.id.hsDate), R.id.negativeButton);
        // After Cancel both the screen and the file keep all three entries.
        assertEquals(Arrays.asList("Ann", "Bob", "Cid"), rowNames(screen));
        assertEquals(3, AppHelper.loadRecords(context, "nm_hsl").size());
        answer(row(screen, 1).findViewById(R.id.listCard), R.id.positiveButton);
        assertEquals(Arrays.asList("Ann", "Cid"), rowNames(screen));
        // The file is expected in the screen's sorted order, Ann before Cid, although Cid came
        // before Ann when it was saved.
        assertEquals(Arrays.asList("Ann", "Cid"), fileNames());
        // The former last row now sits at position 1 and deletes itself.
        answer(row(screen, 1).findViewById(R.id.hsName), R.id.positiveButton);
        assertEquals(Arrays.asList("Ann"), rowNames(screen));
        assertEquals(Arrays.asList("Ann"), fileNames());
    }

    @Test
    public void listOnScreenFollowsTheFileAfterTheSoundIconWasUsed() {
        // The main menu is started first, as when the app is used, before the highscore screen is
        // opened.
        Robolectric.buildActivity(MainActivity.class).setup();
        MathsHighscoreNormalActivity screen =
                Robolectric.buildActivity(MathsHighscoreNormalActivity.class).setup().get();
        // Toggling the sound must not detach the list from the file: the rows still match it, and
        // the deletions below reach both.
        screen.findViewById(R.id.soundIcon).performClick();
        assertEquals(Arrays.asList("Ann", "Bob", "Cid"), rowNames(screen));
        answer(row(screen, 0).findViewById(R.id.hsName), R.id.positiveButton);
        assertEquals(Arrays.asList("Bob", "Cid"), fileNames());
        assertEquals(Arrays.asList("Bob", "Cid"), rowNames(screen));
        // Delete list with a positive answer empties the file and the list alike.
        answer(screen.findViewById(R.id.deleteList), R.id.positiveButton);
        assertEquals(Collections.emptyList(), fileNames());
        assertEquals(Collections.emptyList(), rowNames(screen));
    }

    @Test
    public void savedEntriesOfEveryKindLoadBackTheSame() {
        // One entry of each kind: fails of 3 marks maths, -2 a word game and -1 the sound game. A
        // name with a space, a 13-digit time and a zero duration all have to survive the round
        // trip.
        List<GameResult> saved = Arrays.asList(r("Ann Lee", 1700000000000L, 3725000, 12, 3, "Diff. 2"),
                r("Ben", 1700000000001L, 45000, 4, -2, "2/3"), r("Anonymous", 5, 0, 40, -1, "3/4"));
        AppHelper.saveRecords(context, new ArrayList<>(saved), "s_hsl");
        // Compared by their text form, so this checks every field that toString shows, in saved
        // order.
        assertEquals(saved.toString(), AppHelper.loadRecords(context, "s_hsl").toString());
        // A file that was never written loads as an empty list.
        assertEquals(0, AppHelper.loadRecords(context, "w_hsl").size());
    }

    /**
     * Each group is written in the expected order, and neighbours differ only in the field that
     * decides. For example, "short" and "old" tie on correct and fails, so a duration of 10
     * against 99 ranks "short" first, and "old" and "new" differ only in time, 1 against 2.
     */
    @Test
    public void compareToOrdersMathsSoundAndWordEntriesByTheirRules() {
        // Maths: higher difficulty first; then more correct, fewer fails, shorter, older.
        assertOrder(r("hard", 9, 99, 1, 9, "3"), r("correct", 9, 99, 9, 9, "2"),
                r("fails", 9, 99, 8, 0, "2"), r("short", 9, 10, 8, 1, "2"),
                r("old", 1, 99, 8, 1, "2"), r("new", 2, 99, 8, 1, "2"));
        // Sound (fails -1): more points first whatever the difficulty; then shorter, older.
        assertOrder(r("points", 9, 99, 9, -1, "1/4"), r("short", 9, 10, 8, -1, "4/4"),
                r("old", 1, 99, 8, -1, "4/4"), r("new", 2, 99, 8, -1, "1/4"));
        // Word: German (-2) before English (-3); then higher level, more words, shorter, older.
        assertOrder(r("de", 9, 99, 1, -2, "1/3"), r("level", 9, 99, 1, -3, "3/3"),
                r("words", 9, 99, 9, -3, "2/3"), r("short", 9, 10, 8, -3, "2/3"),
                r("old", 1, 99, 8, -3, "2/3"), r("new", 2, 99, 8, -3, "2/3"));
    }

    private static GameResult r(String name, long time, long duration, int correct, int fails,
                                String difficulty) {
        return new GameResult(name, time, duration, correct, fails, difficulty);
    }

    /**
     * Reversing first means the sorted list can only match if compareTo itself produces the order.
     * Because Collections.sort is stable, any two entries it calls equal stay reversed and fail
     * the assertion.
     */
    private static void assertOrder(GameResult... expected) {
        List<GameResult> list = new ArrayList<>(Arrays.asList(expected));
        Collections.reverse(list);
        Collections.sort(list);
        assertEquals(Arrays.asList(expected), list);
    }

    /** Taps a part of a row (or another view) and presses a button of the dialog it opens. */
    private static void answer(View tapped, int button) {
        // The tap opens its dialog at once, so the latest dialog is the one this tap opened.
        // Idling afterwards runs the work the button posts, such as updating the list.
        tapped.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(MathsHighscoreNormalActivity screen, int position) {
        // Pending layout must run first, because findViewHolderForAdapterPosition returns null for
        // a position not yet laid out, and the dereference would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.highscoreView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowNames(MathsHighscoreNormalActivity screen) {
        // Only laid-out children are read, in screen order, which covers the whole list as long as
        // it fits on screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.highscoreView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.hsName));
        }
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Names in the order loadRecords returns them, so a test can check the stored file apart from
     * what the screen shows.
     */
    private List<String> fileNames() {
        List<String> names = new ArrayList<>();
        for (GameResult result : AppHelper.loadRecords(context, "nm_hsl")) {
            names.add(result.name);
        }
        return names;
    }
}
