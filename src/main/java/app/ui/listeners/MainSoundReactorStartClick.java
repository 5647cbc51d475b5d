/*
 * Start-button handler on the main screen that opens SoundReactor in a new task. It reads no
 * preferences and changes no state before starting.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public final class MainSoundReactorStartClick implements View.OnClickListener {
	
	public final MainActivity activity;
	
	public MainSoundReactorStartClick(MainActivity activity) {
		// Only the activity is kept; the clicked view is not used.
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Same target and flags as MainSoundReactorImageClick. setFlags overwrites the Intent's
		// existing flags.
		activity.startActivity(new Intent(activity, SoundReactor.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
