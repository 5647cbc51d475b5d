package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * A {@link View.OnClickListener} for {@link MathsPyramid}.
 * <P>
 * Shows the {@code thisIsATorch} text via {@link AnimTextHelper#showPyramidText}.
 */
public final class MathsPyramidRestoredTorchSlot9Click implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidRestoredTorchSlot9Click(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same call and arguments as the other MathsPyramid hint listeners. Changing the resource
        // id here affects only this view.
        AnimTextHelper.showPyramidText(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
