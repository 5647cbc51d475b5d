package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * Torch hint listener for stone slot4 of a restored game on the standard pyramid screen.
 */
public final class MathsPyramidRestoredTorchSlot4Click implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidRestoredTorchSlot4Click(MathsPyramid pyramidActivity) {
        this.pyramid = pyramidActivity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramid activity = this.pyramid;
        // Top-area animation with the fixed thisIsATorch string and argument 1, like the other
        // standard torch hint listeners.
        AnimTextHelper.showTopToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
