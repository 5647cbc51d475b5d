/*
 * Shows the torch hint text R.string.thisIsATorch through AnimTextHelper.showMessage with
 * Toast.LENGTH_LONG when this kids pyramid hint icon is clicked. It passes the activity first and
 * its application context third.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidTorchThreeClick implements View.OnClickListener {
    public final MathsPyramidKids activity;

    public KidsPyramidTorchThreeClick(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidKids activity = this.activity;
        AnimTextHelper.showMessage(
                activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
