/*
 * On click, calls MainActivity.showPurchaseDialog with these word settings and true, then unchecks
 * showAnswerCheckBox. The maths and sound settings have matching listeners.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.WordSettings;

public final class WordSettingsResetListener implements View.OnClickListener {

    public final WordSettings settings;

    public WordSettingsResetListener(WordSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        WordSettings settings = this.settings;
        MainActivity.showPurchaseDialog(settings, true);
        settings.showAnswerCheckBox.setChecked(false);
    }
}
