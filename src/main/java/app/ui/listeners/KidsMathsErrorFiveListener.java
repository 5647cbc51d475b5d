/*
 * Handles a click on the five-errors option in the kids maths settings by either deferring to
 * createDialog or storing the new error limit.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

public final class KidsMathsErrorFiveListener implements View.OnClickListener {
    public final MathsPyramidKidsSettings settings;

    public KidsMathsErrorFiveListener(MathsPyramidKidsSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        // A missing limit reads as 20. If a saved kids game exists and the limit is not already 5,
        // the change goes through createDialog instead.
        if (settings.prefs.getBoolean("kidsMathsGameSaved", false) && settings.prefs.getInt("mathsKidsAllowedErr", 20) != 5) {
            settings.createDialog(settings.fiveErrRadio);
        } else {
            settings.prefsEditor.putInt("mathsKidsAllowedErr", 5);
            settings.prefsEditor.commit();
            settings.saveDifficulty();
        }
    }
}
