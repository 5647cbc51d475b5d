package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument action that stores the sound score as "Anonymous" when no name was entered.
 */
public final class SoundHighscoreAnonymousAction implements Function0 {

    public final SoundHighscoreActivity soundHighscoreActivity;

    public SoundHighscoreAnonymousAction(SoundHighscoreActivity activity) {
        this.soundHighscoreActivity = activity;
    }

    @Override
    public final java.lang.Object invoke() {
        // Passes true; SoundHighscoreEnterClick is the counterpart and passes false.
        soundHighscoreActivity.saveScore(true);
        return Unit.INSTANCE;
    }
}
