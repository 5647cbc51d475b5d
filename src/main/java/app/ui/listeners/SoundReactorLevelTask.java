/*
 * Advances the sound reaction game by one level, or ends it. At level 9 or above, it opens the
 * sound highscore screen and finishes the reactor. Otherwise it restarts the timer, increments
 * level, updates the label, shows the instruction for the new level, and schedules the next round.
 * Levels 1 and 2 show fixed add-items texts, using the harder versions at difficulty 4. Level 3
 * and up pick a random instrument and color and show them together.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundReactor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SoundReactorLevelTask implements Function0 {

    public final SoundReactor reactor;

    public SoundReactorLevelTask(SoundReactor reactor) {
        this.reactor = reactor;
    }

    @Override
    public final Object invoke() {
        // The label shows level + 1, so internal level 9 is displayed as 10. When this task runs
        // at level 9 or more, it ends the game instead of advancing.
        if (reactor.level >= 9) {
            reactor.startActivity(new Intent(reactor.getApplicationContext(), SoundHighscoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            reactor.finish();
        } else {
            reactor.startTime = System.currentTimeMillis();
            reactor.level = reactor.level + 1;
            reactor.levelView.setText(reactor.getText(R.string.level).toString() + (reactor.level + 1));

            Log.d("Sam", "level = " + reactor.level);

            if (reactor.level == 1) {
                reactor.showInstruction(true, reactor.getText(reactor.difficulty == 4 ? R.string.addOneItemHard : R.string.addOneItem).toString(), "");
            }

            if (reactor.level == 2) {
                reactor.showInstruction(true, reactor.getText(reactor.difficulty == 4 ? R.string.addTwoItemsHard : R.string.addTwoItems).toString(), "");
            }

            // Example: a Math.random() value of 0.5 gives 0.5 * 7 = 3.5, which truncates to 3
            // (pirate). For the color, 0.5 * 3 = 1.5 truncates to 1, giving 7 + 1 = 8 (yellow).
            if (reactor.level >= 3) {
                // Instruments use ids 0..6, colors use ids 7..9
                reactor.mainSoundId = (int) (Math.random() * 7);
                Log.d("Sam", "randomInstrument == " + reactor.mainSoundId);
                reactor.altSoundId = 7 + (int) (Math.random() * 3);
                Log.d("Sam", "randomColor == " + reactor.altSoundId);
                String color;

                switch (reactor.altSoundId) {
                    case 7:
                    // default shares the red branch, but altSoundId is always 7 to 9 as computed
                    // above, so only the three listed cases occur.
                    default:
                        color = reactor.getText(R.string.red).toString();
                        break;
                    case 8:
                        color = reactor.getText(R.string.yellow).toString();
                        break;
                    case 9:
                        color = reactor.getText(R.string.blue).toString();
                        break;
                }

                String sound;
                // mainSoundId is 0 to 6 from the truncation above; 0 and default both map to
                // drums.
                switch (reactor.mainSoundId) {
                    case 1:
                        sound = reactor.getText(R.string.guitar).toString();
                        break;
                    case 2:
                        sound = reactor.getText(R.string.piano).toString();
                        break;
                    case 3:
                        sound = reactor.getText(R.string.pirate).toString();
                        break;
                    case 4:
                        sound = reactor.getText(R.string.horn).toString();
                        break;
                    case 5:
                        sound = reactor.getText(R.string.dog).toString();
                        break;
                    case 6:
                        sound = reactor.getText(R.string.violin).toString();
                        break;
                    case 0:
                    default:
                        sound = reactor.getText(R.string.drums).toString();
                        break;
                }

                reactor.showInstruction(false, color, sound);
            }

            // For every level below the end check, firstRound is set and the next round is
            // scheduled with 5000 ms and getRoundDelay(), whatever instruction was shown.
            reactor.firstRound = true;
            reactor.scheduleRound(5000L, reactor.getRoundDelay());
        }

        return Unit.INSTANCE;
    }
}
