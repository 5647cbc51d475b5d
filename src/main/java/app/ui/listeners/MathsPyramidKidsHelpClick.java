package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Help listener for the kids pyramid screen.
 */
public final class MathsPyramidKidsHelpClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public MathsPyramidKidsHelpClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // Middle-area text; the string and the argument 1 are the same as in every kids help-style
        // listener.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), 1);
    }
}
