/*
 * Click handler on the main screen that opens the maths pyramid settings screen,
 * MathsPyramidSettings, in a new task.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

public final class MainMathsSettingsClick implements View.OnClickListener {
	
	public final MainActivity activity;
	
	public MainMathsSettingsClick(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// setFlags replaces any flags already on the Intent, so FLAG_ACTIVITY_NEW_TASK is the only
		// flag sent.
		activity.startActivity(new Intent(activity, MathsPyramidSettings.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
