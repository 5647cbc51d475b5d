/*
 * Handles the powers checkbox in the normal maths pyramid settings. With a saved game, it defers
 * to createDialog and resets the checkbox to the stored value, which defaults to true. Otherwise
 * it saves the checkbox state and calls updateDifficulty.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

public final class MathsPyramidNormPowersListener implements View.OnClickListener {
    public final MathsPyramidSettings settings;

    public MathsPyramidNormPowersListener(MathsPyramidSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        if (settings.prefs.getBoolean("mathsGameSaved", false)) {
            settings.createDialog(settings.powersCheckBox);
            settings.powersCheckBox.setChecked(settings.prefs.getBoolean("mathsNormPowers", true));
        } else {
            settings.prefsEditor.putBoolean("mathsNormPowers", settings.powersCheckBox.isChecked());
            settings.prefsEditor.commit();
            settings.updateDifficulty();
        }
    }
}
