/*
 * Handler for the "no error limit" choice in the kids maths settings, which either asks for
 * confirmation or stores -1 as the allowed-error count.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

public final class KidsSettingsNoErrorLimitClick implements View.OnClickListener {
	
	public final MathsPyramidKidsSettings activity;
	
	public KidsSettingsNoErrorLimitClick(MathsPyramidKidsSettings activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// -1 marks "no limit", and 20 is the default when unset. Example: with a saved game and 20
		// allowed errors, the dialog opens; without a saved game, or with -1 already stored, the
		// value is written directly.
		if (activity.prefs.getBoolean("kidsMathsGameSaved", false) && activity.prefs.getInt("mathsKidsAllowedErr", 20) != -1) {
			activity.createDialog(activity.noErrLimitRadio);
		} else {
			activity.prefsEditor.putInt("mathsKidsAllowedErr", -1);
			activity.prefsEditor.commit();
			// Runs only after the commit, so saveDifficulty sees the new -1.
			activity.saveDifficulty();
		}
	}

}
