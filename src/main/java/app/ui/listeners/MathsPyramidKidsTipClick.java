package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Tip listener for the kids pyramid; it behaves the same as the hint listener.
 */
public final class MathsPyramidKidsTipClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public MathsPyramidKidsTipClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // Middle-area text, unlike the MathsPyramid listeners, which call showTopToast with the
        // same string.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), 1);
    }
}
