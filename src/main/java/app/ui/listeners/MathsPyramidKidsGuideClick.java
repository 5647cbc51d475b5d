package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Guide listener for the kids pyramid screen.
 */
public final class MathsPyramidKidsGuideClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public MathsPyramidKidsGuideClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // Middle-area text with the same string and argument 1 as the other kids help-style
        // listeners.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), 1);
    }
}
