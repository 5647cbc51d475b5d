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
public final class KidsPyramidRestoredTorchFourClick implements View.OnClickListener {
    public final MathsPyramidKids activity;

    public KidsPyramidRestoredTorchFourClick(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same call as the other kids pyramid hint listeners. The long duration and the text resource
        // are shared by all of them.
        AnimTextHelper.showKidsPyramidText(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
