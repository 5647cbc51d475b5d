package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidTorchSlot4Click implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidTorchSlot4Click(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This screen uses showToast, while the kids pyramid hint icons use showMessage; both pass
        // the torch string and the long duration.
        AnimTextHelper.showToast(
                activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
    }
}
