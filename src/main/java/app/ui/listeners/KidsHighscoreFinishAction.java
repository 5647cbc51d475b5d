/*
 * Deferred action in Kotlin's Function0 form: when invoked it closes the kids highscore activity
 * with finish() and returns Unit.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KidsHighscoreFinishAction implements Function0 {
    public final MathsHighscoreKidsActivity activity;

    public KidsHighscoreFinishAction(MathsHighscoreKidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }
}
