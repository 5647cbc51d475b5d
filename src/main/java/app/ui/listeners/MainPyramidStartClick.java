/*
 * Start handler for the maths pyramid on the main screen. It reads the mathsGameSaved preference
 * and either passes control to the activity's startMathsGame or starts MathsPyramid directly.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MainPyramidStartClick implements View.OnClickListener {
	
	public final MainActivity activity;
	
	public MainPyramidStartClick(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// User started maths pyramid - do we have saved game data?
		if (activity.prefs.getBoolean("mathsGameSaved", false)) {
			// The false argument goes to startMathsGame only on the saved-game branch. A missing
			// preference defaults to false and takes the direct start through AnimTextHelper.
			activity.startMathsGame(false);
		} else AnimTextHelper.startActivityWithFlags(activity, MathsPyramid.class, Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
