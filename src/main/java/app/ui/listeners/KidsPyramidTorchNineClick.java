/*
 * Shows the torch hint text R.string.thisIsATorch with Toast.LENGTH_LONG when this kids pyramid
 * hint icon is clicked. Unlike the other kids torch icons, which call AnimTextHelper.showMessage,
 * this one calls showKidsTorchToast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidTorchNineClick implements View.OnClickListener {

    public final MathsPyramidKids activity;

    public KidsPyramidTorchNineClick(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidKids activity = this.activity;
        AnimTextHelper.showKidsTorchToast(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
