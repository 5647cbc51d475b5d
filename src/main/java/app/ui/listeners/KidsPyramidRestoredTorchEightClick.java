package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * Torch listener of stone eight in a resumed kids pyramid; it behaves like the other torches.
 */
public final class KidsPyramidRestoredTorchEightClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public KidsPyramidRestoredTorchEightClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MathsPyramidKids activity = this.kidsActivity;
        // Middle-area text, unlike the MathsPyramid listeners, which call showTopToast with the
        // same string.
        AnimTextHelper.showTopMiddleToast(activity, R.string.thisIsATorch,
                activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
