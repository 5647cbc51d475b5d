/*
 * Shows the torch hint when a lit stone of the kids pyramid is tapped, by calling
 * AnimTextHelper.showTopMiddleToast with the activity, the thisIsATorch string and the long
 * duration.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Listener of the torch lit on stone eight of the kids pyramid screen.
 */
public final class KidsPyramidTorchEightClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public KidsPyramidTorchEightClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // The application context is passed next to the activity, and the clicked view is ignored,
        // so every tap gives the same hint.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
