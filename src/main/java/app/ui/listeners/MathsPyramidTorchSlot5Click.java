/*
 * Shows the torch hint for a lit stone on the standard pyramid through
 * AnimTextHelper.showTopToast, passing the activity, the thisIsATorch string and the long toast
 * duration.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * Torch hint listener for the lit stone slot5 of the standard pyramid screen.
 */
public final class MathsPyramidTorchSlot5Click implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidTorchSlot5Click(MathsPyramid pyramidActivity) {
        this.pyramid = pyramidActivity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramid activity = this.pyramid;
        // No game state changes here; the click's view is not read.
        AnimTextHelper.showTopToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
