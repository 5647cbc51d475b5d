package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidTorchFourClick implements View.OnClickListener {
    public final MathsPyramidKids activity;

    public KidsPyramidTorchFourClick(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidKids activity = this.activity;
        // Shows the shared torch message through showMessage, long, the same as every other kids
        // hint icon.
        AnimTextHelper.showMessage(
                activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
