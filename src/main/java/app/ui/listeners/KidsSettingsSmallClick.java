/*
 * Handles choosing small calculations in the kids pyramid settings. With a saved kids game while
 * kidsMathsBig is still true (its default), createDialog is shown instead; otherwise kidsMathsBig
 * is set to false, committed, and saveDifficulty is called.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

public final class KidsSettingsSmallClick implements View.OnClickListener {
	
	public final MathsPyramidKidsSettings activity;
	
	public KidsSettingsSmallClick(MathsPyramidKidsSettings activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// prepare an exercise change
		if (activity.prefs.getBoolean("kidsMathsGameSaved", false) && activity.prefs.getBoolean("kidsMathsBig", true)) {
			// The prefs stay unchanged on this path; createDialog receives the small radio button.
			activity.createDialog(activity.smallCalcRadio);
		} else {
			// Committed synchronously before saveDifficulty runs.
			activity.prefsEditor.putBoolean("kidsMathsBig", false);
			activity.prefsEditor.commit();
			activity.saveDifficulty();
		}
	}
}
