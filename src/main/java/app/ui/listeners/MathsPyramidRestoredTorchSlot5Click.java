/*
 * Click handler for the pyramid screen that calls AnimTextHelper.showTorchToast with the stored
 * activity, the torch string, its application context and Toast.LENGTH_LONG.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidRestoredTorchSlot5Click implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidRestoredTorchSlot5Click(MathsPyramid activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is never read, so the message depends only on the fixed resource id.
     */
    @Override
    public final void onClick(View view) {
        // Every click shows the same torch toast, and no game state changes.
        AnimTextHelper.showTorchToast(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
