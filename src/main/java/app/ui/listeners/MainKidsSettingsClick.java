/*
 * Click handler on the main screen that opens the kids maths pyramid settings screen,
 * MathsPyramidKidsSettings, in a new task.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

public final class MainKidsSettingsClick implements View.OnClickListener {
	
	public final MainActivity activity;
	
	public MainKidsSettingsClick(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// setFlags replaces any flags already on the Intent, so FLAG_ACTIVITY_NEW_TASK is the only
		// flag sent.
		activity.startActivity(new Intent(activity, MathsPyramidKidsSettings.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
