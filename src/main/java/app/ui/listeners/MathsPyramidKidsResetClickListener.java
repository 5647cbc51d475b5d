package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

/**
 * A {@link View.OnClickListener} for {@link MathsPyramidKidsSettings}.
 * <P>
 * Calls {@link MainActivity#showPurchaseDialog} for the settings screen and unchecks
 * {@code pointBeforeBox}.
 */
public final class MathsPyramidKidsResetClickListener implements View.OnClickListener {
    public final MathsPyramidKidsSettings activity;

    public MathsPyramidKidsResetClickListener(MathsPyramidKidsSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // pointBeforeBox is unchecked on every click, right after the purchase dialog call. The
        // code reads no result from showPurchaseDialog.
        MainActivity.showPurchaseDialog(activity, true);
        activity.pointBeforeBox.setChecked(false);
    }
}
