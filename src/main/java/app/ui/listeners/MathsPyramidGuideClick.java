package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * Guide listener for the standard pyramid screen.
 */
public final class MathsPyramidGuideClick implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidGuideClick(MathsPyramid pyramidActivity) {
        this.pyramid = pyramidActivity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramid activity = this.pyramid;
        // Top-area animation with thisIsATorch and argument 1, the same as the other standard
        // pyramid help-style listeners.
        AnimTextHelper.showTopToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), 1);
    }
}
