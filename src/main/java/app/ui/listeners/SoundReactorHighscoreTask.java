/*
 * A Kotlin Function0 callback that moves from SoundReactor to the sound highscore screen. invoke
 * starts the new activity first, then finishes the reactor, and returns Unit as a Kotlin function
 * type requires.
 */
package app.ui.listeners;

import android.content.Intent;

import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundReactor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback that launches {@link SoundHighscoreActivity} and finishes the {@link SoundReactor}.
 */
public final class SoundReactorHighscoreTask implements Function0 {
    public final SoundReactor activity;

    public SoundReactorHighscoreTask(SoundReactor activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.startActivity(new Intent(activity.getApplicationContext(), SoundHighscoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // finish() runs after the highscore screen has been requested, so SoundReactor closes
        // instead of staying behind it.
        activity.finish();
        return Unit.INSTANCE;
    }
}
