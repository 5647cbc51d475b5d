/*
 * Robolectric tests play the sound reactor game, its settings and its highscore screen from the
 * main menu. Timing comes from the main looper clock: frames are paused and `idle` moves the clock
 * in 100 ms steps, so the 5 s lead-in, the 7 s rounds and the dialogs happen at the game's own
 * times. The tests read the game's public fields (the selected sound, tile slots, tile views and
 * players) to find the right or wrong tile. A lost or finished game ends in a dialog, `pressOk`
 * returns the intent its positive button starts, and that intent is built into the highscore
 * screen, whose stored records under "s_hsl" are checked by `assertStored`.
 */
package de.zaltavik.trainyourbrain_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.focus.AudioFocusListener;
import app.audio.focus.AudioFocusManager;
import app.device.AppHelper;
import app.ui.main.GameResult;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundReactor;
import de.zaltavik.trainyourbrain_free.activities.SoundSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundReactorTest {

    private MainActivity main;
    private Context ctx;

    @Before
    public void setUp() {
        // A minute per sound: the shadow spins without end once a looping sound of its media passes its end.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Animation frames run only when the clock is moved on, so they don't move it themselves.
        ShadowChoreographer.setPaused(true);
        // Statics the screens hand on; a previous test may have left them set.
        SoundHighscoreActivity.newScorePending = false;
        SoundHighscoreActivity.wasFinished = true;
        SoundHighscoreActivity.useFirstSound = true;
        SoundHighscoreActivity.lastPlayerName = "";
        SoundHighscoreActivity.mediaPlayer = null;
        SoundHighscoreActivity.elapsedTime = -1;
        AudioFocusManager.focusLost = false;
        // The app's start: seeds the preferences (difficulty 1, start muted) and creates MainActivity.audioFocus.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The application context is used for strings, preferences and the audio service.
        ctx = main.getApplicationContext();
    }

    @Test
    public void firstRoundFollowsTheInstructionAndTheRightTileScores() {
        SoundReactor game = startGame();
        assertEquals(ctx.getString(R.string.tapWhatYouHear), game.instructionTapWhat.getText().toString());
        // Nothing is shown during the first 5 s. At 5000 ms the two tiles of level 1 appear, and
        // the selected sound starts looping.
        idle(4900);
        assertEquals(0, visibleTiles(game));
        idle(100);
        assertEquals(2, visibleTiles(game));
        assertSound(game.soundPlayer, rawOf(game.selectedSound));
        assertTrue(game.soundPlayer.isPlaying() && game.soundPlayer.isLooping());

        // The right tile is tapped 3 s into the round. 100 ms later the point, the success sound
        // and a fresh pair of tiles are all in place.
        idle(3000);
        rightTile(game).performClick();
        idle(100);
        assertEquals(ctx.getString(R.string.points) + 1, game.pointsView.getText().toString());
        assertSound(game.successPlayer, R.raw.correct_sound);
        assertEquals(2, visibleTiles(game));
        // The next round, dealt by the next frame, has its own 7 s: the first round's time-out passes.
        idle(6800);
        // At 14900 ms no dialog has appeared. At 15100 ms the round dealt just after the tap
        // (about 8100 ms) has used up its 7 s.
        assertNull(ShadowDialog.getLatestDialog());
        idle(200);
        assertEquals(ctx.getString(R.string.soundTimeUpMessage), message());
    }

    @Test
    public void wrongTileLosesAndTheNameEntrySavesScoreTimeAndDifficulty() {
        // Difficulty 4 is stored before the game starts, so the game reads it from the start.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("soundDifficulty", 4).commit();
        long start = System.currentTimeMillis();
        SoundReactor game = startGame();
        idle(5000);
        rightTile(game).performClick();
        idle(1000);
        wrongTile(game).performClick();
        assertEquals(ctx.getString(R.string.soundLoseMessage), message());
        // The game measures its time on the wall clock.
        long time = SoundHighscoreActivity.elapsedTime;
        // The measured time can be no longer than the wall-clock time since just before the game
        // was started.
        assertTrue(time >= 0 && time <= System.currentTimeMillis() - start);
        Intent intent = pressOk(game);
        assertTrue(game.isFinishing());

        // The highscore screen opens on name entry, and the list appears only after a name has
        // been entered.
        SoundHighscoreActivity list = Robolectric.buildActivity(SoundHighscoreActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, list.inputCard.getVisibility());
        assertEquals(View.GONE, list.listCard.getVisibility());
        list.nameField.setText("Ann");
        list.enterButton.performClick();
        assertEquals(View.VISIBLE, list.listCard.getVisibility());
        assertEquals(1, list.highscoreView.getAdapter().getItemCount());
        // score = 1 point x difficulty 4
        assertStored(new GameResult("Ann", 0, time, 4, -1, "4/4"));
    }

    @Test
    public void roundTimeRunningOutLoses() {
        SoundReactor game = startGame();
        // At 11900 ms the first round is still running; at 12000 ms, 7 s after the tiles appeared,
        // it times out.
        idle(5000 + 6900);
        assertNull(ShadowDialog.getLatestDialog());
        idle(100);
        assertEquals(ctx.getString(R.string.soundTimeUpMessage), message());
        assertEquals("0s", game.timeView.getText().toString());
        assertEquals(0, SoundHighscoreActivity.score);
        assertTrue(SoundHighscoreActivity.elapsedTime >= 0);
        // The countdown stays at 0s after the time-out instead of running on.
        idle(10000);
        assertEquals("0s", game.timeView.getText().toString());
        assertEquals(SoundHighscoreActivity.class.getName(), pressOk(game).getComponent().getClassName());
    }

    @Test
    public void levelsEndAtTheirPointsAndTheLastOneOpensTheHighscoreScreen() {
        // For each level, the number of tiles shown and the points at which it ends. Colours are
        // indexed by altSoundId, and only ids 7, 8 and 9 (red, yellow, blue) are read.
        int[] tiles = {2, 3, 5, 5, 6, 6, 6, 6, 7, 7};
        int[] points = {20, 40, 60, 80, 100, 130, 160, 190, 220, 250};
        int[] texts = {R.string.levelCompleted1, R.string.levelCompleted2, R.string.levelCompleted3,
                R.string.levelCompleted4, R.string.levelCompleted5, R.string.levelCompleted6, R.string.levelCompleted7,
                R.string.levelCompleted8, R.string.levelCompleted9, R.string.levelCompleted10};
        int[] colours = {0, 0, 0, 0, 0, 0, 0, 0xFFFF0000, 0xFFFFFF00, 0xFF0000FF};
        SoundReactor game = startGame();
        int mainRounds = 0;
        Intent next = null;
        for (int level = 0; level < 10; level++) {
            assertEquals(ctx.getString(R.string.level) + (level + 1), game.levelView.getText().toString());
            idle(5000);
            // Each right tap scores, and the loop taps until the level's target is reached. The
            // level text is then checked, and the tenth level adds the higher-difficulty line.
            while (game.points < points[level]) {
                assertEquals(tiles[level], visibleTiles(game));
                TextView right = rightTile(game);
                if (game.selectedSound >= 7) {
                    // From level 4: the main instrument plays and the tile of the announced colour is right.
                    assertTrue(level >= 3);
                    assertEquals(game.altSoundId, game.selectedSound);
                    assertSound(game.soundPlayer, rawOf(game.mainSoundId));
                    // The right tile is recognised by its ColorDrawable background colour, not by
                    // the sound.
                    assertEquals(colours[game.altSoundId], ((ColorDrawable) right.getBackground()).getColor());
                    mainRounds++;
                }
                right.performClick();
                // 100 ms lets the next round be dealt before tiles are counted again.
                idle(100);
            }
            String text = ctx.getString(texts[level]);
            assertEquals(level < 9 ? text : text + "\n\n" + ctx.getString(R.string.higherDifficulty), message());
            next = pressOk(game);
        }
        // At least one round of the main-instrument kind must have come up in levels 4 to 10.
        assertTrue(mainRounds > 0);
        assertEquals(SoundHighscoreActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(game.isFinishing());
        // The final OK opens the highscore screen with all 250 points and a new score waiting to
        // be entered.
        assertEquals(250, SoundHighscoreActivity.score);
        assertTrue(SoundHighscoreActivity.newScorePending);
    }

    @Test
    public void pauseHoldsTheRoundsAndResumeDealsAFreshRoundOrShowsTheDialogAgain() {
        ActivityController<SoundReactor> controller = open(R.id.playSound, SoundReactor.class).setup();
        SoundReactor game = controller.get();
        // The game is paused 1 s into the first round and the clock then runs 20 s, far past the
        // round's 7 s, yet no time-out dialog appears.
        idle(6000);
        controller.pause();
        idle(20000);
        assertNull(ShadowDialog.getLatestDialog());
        controller.resume();
        // On resume a fresh round is dealt with its tiles and sound.
        idle(100);
        assertEquals(2, visibleTiles(game));
        assertTrue(game.soundPlayer.isPlaying());
        wrongTile(game).performClick();
        // A pause and resume after losing shows the lose dialog again, and OK still leads to the
        // highscore screen.
        controller.pause().resume();
        assertEquals(ctx.getString(R.string.soundLoseMessage), message());
        assertEquals(SoundHighscoreActivity.class.getName(), pressOk(game).getComponent().getClassName());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() throws InterruptedException {
        SoundReactor game = startGame();
        // The first press only shows a toast.
        game.onBackPressed();
        assertEquals(ctx.getString(R.string.tapBack1), ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        // The count is reset by a thread of the screen 2 s (real time) after each press.
        for (int i = 0; i < 80 && SoundReactor.backPressCount > 0; i++) {
            Thread.sleep(50);
            idle(100);
        }
        // After the reset, it takes two new presses to leave.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void soundIconTogglesStoresAndHoldsAudioFocusAroundTheJingle() {
        // One stored record lets the list screen open with an entry. Its sound starts off and no
        // audio focus has been requested.
        AppHelper.saveRecords(ctx, new ArrayList<>(Arrays.asList(new GameResult("Bo", 1, 2000, 3, -1, "1/4"))), "s_hsl");
        SoundHighscoreActivity list = open(R.id.soundHighscore, SoundHighscoreActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        ShadowAudioManager audio = shadowOf((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE));
        assertEquals(R.drawable.sound_off, shadowOf(list.soundIcon.getBackground()).getCreatedFromResId());
        assertNull(audio.getLastAudioFocusRequest());

        // Turning sound on stores it, starts the jingle and requests transient focus through an
        // AudioFocusListener.
        list.soundIcon.performClick();
        assertEquals(R.drawable.sound_on, shadowOf(list.soundIcon.getBackground()).getCreatedFromResId());
        assertTrue(prefs.getBoolean("soundHiScoSoundOn", false));
        MediaPlayer jingle = SoundHighscoreActivity.mediaPlayer;
        assertTrue(jingle.isPlaying());
        ShadowAudioManager.AudioFocusRequest request = audio.getLastAudioFocusRequest();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, request.durationHint);
        assertTrue(request.listener instanceof AudioFocusListener);

        // The listener sets AudioFocusManager.focusLost on a loss and clears it on a gain.
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(AudioFocusManager.focusLost);
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(AudioFocusManager.focusLost);

        // Turning sound off abandons focus with the same listener that requested it.
        list.soundIcon.performClick();
        assertEquals(R.drawable.sound_off, shadowOf(list.soundIcon.getBackground()).getCreatedFromResId());
        assertFalse(prefs.getBoolean("soundHiScoSoundOn", true));
        assertSame(request.listener, audio.getLastAbandonedAudioFocusListener());

        // Focus refused: no jingle.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        list.soundIcon.performClick();
        // When focus is refused, the static player stays the same object, so no new jingle is
        // created.
        assertSame(jingle, SoundHighscoreActivity.mediaPlayer);
    }

    @Test
    public void settingsStoreDifficultiesOneTwoFourAndOpenTheList() {
        // The settings screen starts at the seeded difficulty 1/4. Buttons two, four and one each
        // store their value and update the label.
        SoundSettings settings = open(R.id.soundSettingsImage, SoundSettings.class).setup().get();
        String label = ctx.getString(R.string.mathsDifficulty);
        assertEquals(label + "1/4", settings.difficultyText.getText().toString());
        assertTrue(settings.oneButton.isChecked());
        int[] buttons = {R.id.two, R.id.four, R.id.one};
        int[] values = {2, 4, 1};
        for (int i = 0; i < 3; i++) {
            settings.findViewById(buttons[i]).performClick();
            assertEquals(values[i], PreferenceManager.getDefaultSharedPreferences(ctx).getInt("soundDifficulty", 0));
            assertEquals(label + values[i] + "/4", settings.difficultyText.getText().toString());
        }
        settings.findViewById(R.id.viewHighscore).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SoundHighscoreActivity list = Robolectric.buildActivity(SoundHighscoreActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, list.listCard.getVisibility());
    }

    @Test
    public void difficultyThreeStaysLockedBehindThePurchaseDialog() {
        SoundSettings settings = open(R.id.soundSettingsImage, SoundSettings.class).setup().get();
        // Difficulty 4 is chosen first, so the purchase dialog for three leaves 4 stored and
        // checked.
        settings.fourButton.performClick();
        settings.threeButton.performClick();
        assertEquals(ctx.getString(R.string.purchase1) + ctx.getString(R.string.purchase2), message());
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("soundDifficulty", 0));
        assertTrue(settings.fourButton.isChecked());
        assertFalse(((RadioButton) settings.findViewById(R.id.three)).isChecked());
        assertEquals(ctx.getString(R.string.mathsDifficulty) + "4/4", settings.difficultyText.getText().toString());
    }

    @Test
    public void storedDifficultyThreeChecksItsButton() {
        // A stored 3, not reachable from the free buttons, still checks the three button when the
        // screen opens.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("soundDifficulty", 3).commit();
        SoundSettings settings = open(R.id.soundSettingsImage, SoundSettings.class).setup().get();
        assertEquals(ctx.getString(R.string.mathsDifficulty) + "3/4", settings.difficultyText.getText().toString());
        assertTrue(settings.threeButton.isChecked());
        assertFalse(settings.twoButton.isChecked());
    }

    @Test
    public void aLateDestroyOfAnOldListLeavesTheNewOneWorking() {
        // The old list is finished, a new screen with name entry opens, and only then is the old
        // list destroyed; the new screen must still save and show its record.
        ActivityController<SoundHighscoreActivity> old = open(R.id.soundHighscore, SoundHighscoreActivity.class).setup();
        old.get().finish();
        SoundHighscoreActivity list = nameEntryAfterATimeOut().get();
        old.pause().stop().destroy();
        list.nameField.setText("Ann");
        list.enterButton.performClick();
        assertEquals(1, list.highscoreView.getAdapter().getItemCount());
        assertStored(new GameResult("Ann", 0, SoundHighscoreActivity.elapsedTime, 0, -1, "1/4"));
    }

    @Test
    public void backDuringTheNameEntryAsksStayOrLeave() {
        // Back during name entry: the positive button stays with the input shown, and the negative
        // button leaves without storing a record.
        ActivityController<SoundHighscoreActivity> controller = nameEntryAfterATimeOut();
        SoundHighscoreActivity list = controller.get();
        list.onBackPressed();
        assertEquals(ctx.getString(R.string.backPressDialog), message());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertFalse(list.isFinishing());
        assertEquals(View.VISIBLE, list.inputCard.getVisibility());
        list.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(list.isFinishing());
        assertTrue(AppHelper.loadRecords(ctx, "s_hsl").isEmpty());
    }

    @Test
    public void emptyNameAsksAndSavesAnonymous() {
        // With an empty name, nothing is stored until the dialog's negative button, which saves
        // the time-out result as "Anonymous".
        SoundHighscoreActivity list = nameEntryAfterATimeOut().get();
        list.enterButton.performClick();
        assertEquals(ctx.getString(R.string.enterNameDialog), message());
        assertTrue(AppHelper.loadRecords(ctx, "s_hsl").isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertStored(new GameResult("Anonymous", 0, SoundHighscoreActivity.elapsedTime, 0, -1, "1/4"));
        assertEquals(View.VISIBLE, list.listCard.getVisibility());
    }

    @Test
    public void deleteAllAsksClearsAndStaysCleared() {
        // Two records are stored. The negative button keeps both; the positive button empties the
        // adapter and the storage, and a newly opened list also stays empty.
        AppHelper.saveRecords(ctx, new ArrayList<>(Arrays.asList(new GameResult("Bo", 1, 2000, 3, -1, "1/4"),
                new GameResult("Cy", 2, 3000, 5, -1, "2/4"))), "s_hsl");
        SoundHighscoreActivity list = open(R.id.soundHighscore, SoundHighscoreActivity.class).setup().get();
        RecyclerView.Adapter<?> adapter = list.highscoreView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        list.deleteListText.performClick();
        assertEquals(ctx.getString(R.string.confirm), message());
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(2, AppHelper.loadRecords(ctx, "s_hsl").size());

        list.deleteListText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(0, adapter.getItemCount());
        assertTrue(AppHelper.loadRecords(ctx, "s_hsl").isEmpty());
        SoundHighscoreActivity again = open(R.id.soundHighscore, SoundHighscoreActivity.class).setup().get();
        assertEquals(0, again.highscoreView.getAdapter().getItemCount());
    }

    // --- helpers ---

    private <T extends Activity> ActivityController<T> open(int menuButton, Class<T> screen) {
        // The controller is returned before setup, so a caller can drive the lifecycle steps
        // itself.
        main.findViewById(menuButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent);
    }

    private SoundReactor startGame() {
        return open(R.id.playSound, SoundReactor.class).setup().get();
    }

    private ActivityController<SoundHighscoreActivity> nameEntryAfterATimeOut() {
        SoundReactor game = startGame();
        // 5 s of lead-in plus the 7 s round end in the time-up dialog, and its OK intent opens
        // name entry with a score of 0.
        idle(12000);
        return Robolectric.buildActivity(SoundHighscoreActivity.class, pressOk(game)).setup();
    }

    /**
     * Moves the clock on in steps of the game's 100 ms tick, so that posted work runs on time: with
     * frames paused, a pending layout pass holds the queue until the clock moves, and one long
     * idleFor would run the rounds only at its end.
     */
    private static void idle(long ms) {
        // The last step is whatever is left over; 250 ms, for example, runs as 100, 100 and 50.
        // The final idle() then runs anything due at the new time.
        for (long step = 0; step < ms; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - step)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString();
    }

    private static Intent pressOk(Activity screen) {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * tileSlotN is the sound id shown on tile N, in the same order as tileViews.
     */
    private static int[] slots(SoundReactor game) {
        return new int[]{game.tileSlot0, game.tileSlot1, game.tileSlot2, game.tileSlot3, game.tileSlot4,
                game.tileSlot5, game.tileSlot6, game.tileSlot7, game.tileSlot8};
    }

    private static int visibleTiles(SoundReactor game) {
        int n = 0;
        for (TextView tile : game.tileViews) {
            n += tile.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** The shown tile whose id is (or is not) the one the round asks for. */
    private static TextView tile(SoundReactor game, boolean right) {
        int[] slots = slots(game);
        for (int i = 0; i < 9; i++) {
            // Returns the first visible tile, in index order, whose slot matches (or, for a wrong
            // tile, differs from) the selected sound.
            if (game.tileViews.get(i).getVisibility() == View.VISIBLE && (slots[i] == game.selectedSound) == right) {
                return game.tileViews.get(i);
            }
        }
        throw new AssertionError("no such tile");
    }

    private static TextView rightTile(SoundReactor game) {
        return tile(game, true);
    }

    private static TextView wrongTile(SoundReactor game) {
        return tile(game, false);
    }

    private static int rawOf(int sound) {
        // Sound ids 0 to 6 map to their raw resources in this order.
        return new int[]{R.raw.drum, R.raw.guitar, R.raw.piano, R.raw.arrr_two, R.raw.bicyclehorn_two,
                R.raw.dog, R.raw.violin}[sound];
    }

    private void assertSound(MediaPlayer player, int raw) {
        assertNotNull(player);
        // The expected source is the android.resource URI of the app package and raw id, turned
        // into the shadow's DataSource form for comparison.
        Uri uri = Uri.parse("android.resource://" + ctx.getPackageName() + "/" + raw);
        assertEquals(DataSource.toDataSource(ctx, uri), shadowOf(player).getDataSource());
    }

    private void assertStored(GameResult expected) {
        List<GameResult> stored = AppHelper.loadRecords(ctx, "s_hsl");
        // Exactly one record must be stored. Name, duration, correct and difficulty are compared
        // as one string, so a failure shows all four at once.
        assertEquals(1, stored.size());
        GameResult r = stored.get(0);
        assertEquals(expected.name + expected.duration + "/" + expected.correct + "/" + expected.difficulty,
                r.name + r.duration + "/" + r.correct + "/" + r.difficulty);
    }
}
