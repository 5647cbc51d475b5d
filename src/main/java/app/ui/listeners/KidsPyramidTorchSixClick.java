package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Torch listener of stone six on the kids pyramid; it does the same as the other kids help-style
 * listeners.
 */
public final class KidsPyramidTorchSixClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public KidsPyramidTorchSixClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // Middle-area animation with the fixed thisIsATorch string and argument 1.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
