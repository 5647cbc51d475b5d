package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * Tutorial listener for the standard pyramid screen.
 */
public final class MathsPyramidTutorialClick implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidTutorialClick(MathsPyramid pyramidActivity) {
        this.pyramid = pyramidActivity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramid activity = this.pyramid;
        // Top-area animation with the fixed thisIsATorch string and argument 1, like the other
        // standard help-style listeners.
        AnimTextHelper.showTopToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), 1);
    }
}
