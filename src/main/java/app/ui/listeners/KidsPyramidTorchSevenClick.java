/*
 * Shows the torch hint for a lit stone of the kids pyramid by handing the activity, the
 * thisIsATorch string and the long toast duration to AnimTextHelper.showTopMiddleToast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Listener of the torch lit on stone seven of the kids pyramid screen.
 */
public final class KidsPyramidTorchSevenClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public KidsPyramidTorchSevenClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // Nothing in the game changes here; each tap only repeats the same hint text.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
