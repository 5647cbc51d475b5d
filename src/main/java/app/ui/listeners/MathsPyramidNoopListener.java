package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidNoopListener implements View.OnClickListener {

    /**
     * One shared instance suffices, because the listener holds no reference to any activity.
     */
    public static final MathsPyramidNoopListener instance = new MathsPyramidNoopListener();

    // Only reads the current task; the click has no effect
    @Override
    public final void onClick(View v) {
        int i = MathsPyramid.taskStep;
    }
}
