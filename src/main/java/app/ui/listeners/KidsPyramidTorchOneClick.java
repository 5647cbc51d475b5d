package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Listener of the torch lit on stone one of the kids pyramid; it only shows a toast.
 */
public final class KidsPyramidTorchOneClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public KidsPyramidTorchOneClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // Uses the middle text area with the thisIsATorch string and the long duration, the same as
        // the other kids torch listeners.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
