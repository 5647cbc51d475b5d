package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidTorchTwoClick implements View.OnClickListener {
    public final MathsPyramidKids activity;

    public KidsPyramidTorchTwoClick(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidKids activity = this.activity;
        // Every hint icon on this screen shows the same torch message through showMessage, with the
        // long duration.
        AnimTextHelper.showMessage(
                activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
