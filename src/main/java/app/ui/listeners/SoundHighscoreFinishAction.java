/*
 * Closes the sound highscore screen when invoked as a Kotlin no-argument function, returning
 * Unit.INSTANCE because Function0 must return a value.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SoundHighscoreFinishAction implements Function0 {

    public final SoundHighscoreActivity soundHighscoreActivity;

    public SoundHighscoreFinishAction(SoundHighscoreActivity activity) {
        this.soundHighscoreActivity = activity;
    }

    @Override
    public final java.lang.Object invoke() {
        soundHighscoreActivity.finish();
        return Unit.INSTANCE;
    }
}
