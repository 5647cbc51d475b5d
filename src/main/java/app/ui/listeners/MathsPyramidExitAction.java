package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MathsPyramidExitAction implements Function0 {
    public final MathsPyramid activity;

    public MathsPyramidExitAction(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The lost game opens the highscore screen with false (the alternative sound) before
        // finish().
        activity.openHighscore(false);
        activity.finish();
        return Unit.INSTANCE;
    }
}
