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
public final class MathsPyramidTorchSlot2Click implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidTorchSlot2Click(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same call and arguments as the other MathsPyramid hint listeners. Every hint view shows
        // the same text.
        AnimTextHelper.showPyramidText(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
