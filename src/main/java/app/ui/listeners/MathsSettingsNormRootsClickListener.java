/*
 * Handles a click on the roots check box in the maths settings. The change is kept only when no
 * game is saved.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

public final class MathsSettingsNormRootsClickListener implements View.OnClickListener {
    public final MathsPyramidSettings activity;

    public MathsSettingsNormRootsClickListener(MathsPyramidSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // While "mathsGameSaved" is true, createDialog is shown for the box, and the box is reset
        // to the stored "mathsNormRoots" value, which defaults to true, so the click is undone.
        if (activity.prefs.getBoolean("mathsGameSaved", false)) {
            activity.createDialog(activity.rootsCheckBox);
            activity.rootsCheckBox.setChecked(activity.prefs.getBoolean("mathsNormRoots", true));
        } else {
            // With no saved game, the box's new state is stored and committed before
            // updateDifficulty runs, so that method sees the new value.
            activity.prefsEditor.putBoolean(
                    "mathsNormRoots", activity.rootsCheckBox.isChecked());
            activity.prefsEditor.commit();
            activity.updateDifficulty();
        }
    }
}
