package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * Manual listener for the standard pyramid screen.
 */
public final class MathsPyramidManualClick implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidManualClick(MathsPyramid pyramidActivity) {
        this.pyramid = pyramidActivity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramid activity = this.pyramid;
        // Top-area animation, unlike the kids screen, with thisIsATorch and argument 1.
        AnimTextHelper.showTopToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), 1);
    }
}
