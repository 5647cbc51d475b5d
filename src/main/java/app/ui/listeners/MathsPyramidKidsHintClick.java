package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Hint listener for the kids pyramid; it only shows animated text.
 */
public final class MathsPyramidKidsHintClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public MathsPyramidKidsHintClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // Uses the middle text area with the thisIsATorch string and argument 1, the same as the
        // other kids help-style listeners.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), 1);
    }
}
