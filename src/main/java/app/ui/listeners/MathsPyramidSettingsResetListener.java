/*
 * On click, calls MainActivity.showPurchaseDialog with these maths pyramid settings and true, then
 * calls checkDefaultOption. The refresh listener makes the same two calls in that order.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

public final class MathsPyramidSettingsResetListener implements View.OnClickListener {

    public final MathsPyramidSettings settings;

    public MathsPyramidSettingsResetListener(MathsPyramidSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidSettings settings = this.settings;
        MainActivity.showPurchaseDialog(settings, true);
        settings.checkDefaultOption();
    }
}
