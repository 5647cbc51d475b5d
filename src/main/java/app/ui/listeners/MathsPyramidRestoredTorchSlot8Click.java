/*
 * Turns a click into one call to AnimTextHelper.showTorchToast, passing the stored pyramid
 * activity, the torch string id, the application context and Toast.LENGTH_LONG.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidRestoredTorchSlot8Click implements View.OnClickListener {
    /**
     * Assigned once and used for both the activity and the context arguments.
     */
    public final MathsPyramid activity;

    public MathsPyramidRestoredTorchSlot8Click(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A click only shows the torch toast, and nothing in the pyramid changes.
        AnimTextHelper.showTorchToast(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
