/*
 * Click handler that calls AnimTextHelper.showTorchToast with the stored pyramid activity, its
 * application context, the torch string id and Toast.LENGTH_LONG.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidTorchSlot9Click implements View.OnClickListener {
    /**
     * Read on each click to supply both the activity and its application context.
     */
    public final MathsPyramid activity;

    public MathsPyramidTorchSlot9Click(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each click shows the same torch toast, and no pyramid state changes.
        AnimTextHelper.showTorchToast(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
