package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Aid listener for the kids pyramid screen; it does the same as the other kids help-style
 * listeners.
 */
public final class MathsPyramidKidsAidClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public MathsPyramidKidsAidClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // Middle-area animation with the fixed thisIsATorch string and argument 1.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), 1);
    }
}
