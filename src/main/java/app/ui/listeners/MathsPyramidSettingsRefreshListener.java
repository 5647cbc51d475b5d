/*
 * On click, calls MainActivity.showPurchaseDialog with these maths pyramid settings and true, then
 * calls checkDefaultOption on the same settings. The reset listener makes the same two calls in
 * the same order.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

public final class MathsPyramidSettingsRefreshListener implements View.OnClickListener {

    public final MathsPyramidSettings settings;

    public MathsPyramidSettingsRefreshListener(MathsPyramidSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidSettings settings = this.settings;
        MainActivity.showPurchaseDialog(settings, true);
        settings.checkDefaultOption();
    }
}
