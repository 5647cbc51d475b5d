/*
 * Shows the torch hint for a lit stone on the standard pyramid by calling
 * AnimTextHelper.showTopToast with the activity, the thisIsATorch string and the long duration.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * Torch hint listener for the lit stone slot0 of the standard pyramid screen.
 */
public final class MathsPyramidTorchSlot0Click implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidTorchSlot0Click(MathsPyramid pyramidActivity) {
        this.pyramid = pyramidActivity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramid activity = this.pyramid;
        // The application context is handed over alongside the activity, and the clicked view is
        // ignored, so every tap repeats the same hint.
        AnimTextHelper.showTopToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
