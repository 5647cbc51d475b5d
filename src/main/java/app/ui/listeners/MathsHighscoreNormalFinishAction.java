/*
 * Closes the normal maths highscore screen as a Kotlin no-argument function: invoke calls finish
 * on the activity and returns Unit.INSTANCE, the Kotlin value for no result.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MathsHighscoreNormalFinishAction implements Function0 {

    public final MathsHighscoreNormalActivity mathsHighscoreActivity;

    public MathsHighscoreNormalFinishAction(MathsHighscoreNormalActivity activity) {
        this.mathsHighscoreActivity = activity;
    }

    @Override
    public final java.lang.Object invoke() {
        mathsHighscoreActivity.finish();
        return Unit.INSTANCE;
    }
}
