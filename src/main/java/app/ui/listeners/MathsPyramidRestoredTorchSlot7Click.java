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
public final class MathsPyramidRestoredTorchSlot7Click implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidRestoredTorchSlot7Click(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Identical to the other pyramid hint listeners. To change the text for this view alone,
        // change the resource id here.
        AnimTextHelper.showPyramidText(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
