/*
 * Click handler that forwards to AnimTextHelper.showTorchToast with the pyramid activity, the
 * torch string resource, the activity's application context and Toast.LENGTH_LONG.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidTorchSlot1Click implements View.OnClickListener {
    /**
     * Final and set in the constructor, so the target activity can't change after the listener is
     * created.
     */
    public final MathsPyramid activity;

    public MathsPyramidTorchSlot1Click(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Shows the fixed torch toast on each click without touching any game state.
        AnimTextHelper.showTorchToast(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
