package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidExitAction implements e.d.a.a {
    public final MathsPyramid activity;

    public MathsPyramidExitAction(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        MathsPyramid activity = this.activity;
        // The game is saved with false before finish(), so the save is done before the activity is
        // asked to close.
        activity.saveGame(false);
        activity.finish();
        return e.a.a;
    }
}
