/*
 * Runs the same two calls as MathsSettingsMainMenuClickListener: the purchase dialog with true
 * first, then checkDefaultOption on the settings activity.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

public final class MathsSettingsMainMenuClickListenerTwo implements View.OnClickListener {
    public final MathsPyramidSettings activity;

    public MathsSettingsMainMenuClickListenerTwo(MathsPyramidSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.showPurchaseDialog(this.activity, true);
        activity.checkDefaultOption();
    }
}
