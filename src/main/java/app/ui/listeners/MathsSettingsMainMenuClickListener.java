/*
 * On click, shows MainActivity's purchase dialog with true over the settings screen, then calls
 * checkDefaultOption on the settings activity, always in that order.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

public final class MathsSettingsMainMenuClickListener implements View.OnClickListener {
    public final MathsPyramidSettings activity;

    public MathsSettingsMainMenuClickListener(MathsPyramidSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.showPurchaseDialog(this.activity, true);
        activity.checkDefaultOption();
    }
}
