package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * Help listener for the standard pyramid screen.
 */
public final class MathsPyramidHelpClick implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidHelpClick(MathsPyramid pyramidActivity) {
        this.pyramid = pyramidActivity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramid activity = this.pyramid;
        // Top-area text animation, with thisIsATorch and argument 1, unlike the kids screen, which
        // uses the middle area.
        AnimTextHelper.showTopToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), 1);
    }
}
