package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument action that stores the sound score in its enabled form.
 */
public final class SoundHighscoreEnableAction implements Function0 {

    public final SoundHighscoreActivity soundHighscoreActivity;

    public SoundHighscoreEnableAction(SoundHighscoreActivity activity) {
        this.soundHighscoreActivity = activity;
    }

    @Override
    public final java.lang.Object invoke() {
        // Passes true; SoundHighscoreDisableClick is the counterpart and passes false.
        soundHighscoreActivity.saveScore(true);
        return Unit.INSTANCE;
    }
}
