package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * Torch hint listener for the lit stone slot3 of the standard pyramid screen.
 */
public final class MathsPyramidTorchSlot3Click implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidTorchSlot3Click(MathsPyramid pyramidActivity) {
        this.pyramid = pyramidActivity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramid activity = this.pyramid;
        // Top-area animation with thisIsATorch and argument 1, the same as the other standard
        // pyramid torch hint listeners.
        AnimTextHelper.showTopToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
