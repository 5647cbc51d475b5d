/*
 * On click, calls MainActivity.showPurchaseDialog with these sound settings and true, then calls
 * restoreSelection on the same settings. The maths and word settings have matching listeners.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundSettings;

public final class SoundSettingsResetListener implements View.OnClickListener {

    public final SoundSettings settings;

    public SoundSettingsResetListener(SoundSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        SoundSettings settings = this.settings;
        MainActivity.showPurchaseDialog(settings, true);
        settings.restoreSelection();
    }
}
