/*
 * On click, shows a long toast with the thisIsATorch text through AnimTextHelper.showTorchToast,
 * passing the maths pyramid activity and its application context.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidTorchSlot6Click implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidTorchSlot6Click(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AnimTextHelper.showTorchToast(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
