/*
 * Click handler on the main screen that opens MathsHighscoreKidsActivity in a new task, with no
 * extras and no static state changed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;

public final class MainHighscoreKidsClick implements View.OnClickListener {
	
	public final MainActivity activity;
	
	public MainHighscoreKidsClick(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// setFlags replaces any flags already on the Intent, so FLAG_ACTIVITY_NEW_TASK is the only
		// flag sent.
		activity.startActivity(new Intent(activity, MathsHighscoreKidsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
