/*
 * Shows the torch hint when the torch on a stone of a resumed kids pyramid is tapped, by handing
 * the activity, the thisIsATorch string and the long toast duration to
 * AnimTextHelper.showTopMiddleToast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Listener of the torch on stone six of a resumed kids pyramid.
 */
public final class KidsPyramidRestoredTorchSixClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public KidsPyramidRestoredTorchSixClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // The clicked view is ignored, so every tap repeats the same hint and changes no game
        // state.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
