/*
 * A no-argument callback that ends the kids maths pyramid. invoke opens the highscore through
 * openHighscore, then finishes the activity, and returns Unit as Function0 requires.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MathsPyramidKidsFinishTask implements Function0 {

    public final MathsPyramidKids activity;

    public MathsPyramidKidsFinishTask(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MathsPyramidKids activity = this.activity;
        activity.openHighscore();
        activity.finish();

        return Unit.INSTANCE;
    }
}
