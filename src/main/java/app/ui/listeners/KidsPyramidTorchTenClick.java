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
 * Listener of the torch lit on stone ten of the kids pyramid screen.
 */
public final class KidsPyramidTorchTenClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public KidsPyramidTorchTenClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // The clicked view is not used, so repeated taps repeat the hint and change no pyramid
        // state.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
