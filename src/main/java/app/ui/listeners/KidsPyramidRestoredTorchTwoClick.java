package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * A {@link View.OnClickListener} for {@link MathsPyramidKids}.
 * <P>
 * Shows the {@code thisIsATorch} text via {@link AnimTextHelper#showKidsPyramidText}.
 */
public final class KidsPyramidRestoredTorchTwoClick implements View.OnClickListener {
    public final MathsPyramidKids activity;

    public KidsPyramidRestoredTorchTwoClick(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The application context is passed alongside the activity, and the long duration is passed
        // through unchanged, the same as in the other kids pyramid hint listeners.
        AnimTextHelper.showKidsPyramidText(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
