/*
 * Click handler that passes the activity's tileSlot5 to onTileClicked. The field is read at click
 * time, and the clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public final class SoundReactorTileSlot5Click implements View.OnClickListener {

	public final SoundReactor activity;

	public SoundReactorTileSlot5Click(SoundReactor activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onTileClicked(activity.tileSlot5);
	}
}
