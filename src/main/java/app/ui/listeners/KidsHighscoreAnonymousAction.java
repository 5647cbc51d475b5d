package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action that calls submitScore(true); KidsHighscoreEnterClick makes the same call with
 * false.
 */
public final class KidsHighscoreAnonymousAction implements Function0 {
    public final MathsHighscoreKidsActivity activity;

    public KidsHighscoreAnonymousAction(MathsHighscoreKidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.submitScore(true);
        return Unit.INSTANCE;
    }
}
