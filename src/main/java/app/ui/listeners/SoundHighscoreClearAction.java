/*
 * Function0 callback that wipes the sound-game high-score list, which is kept as static state on
 * SoundHighscoreActivity. It then hands that list to AppHelper.saveRecords and refreshes its
 * adapter.
 */
package app.ui.listeners;

import app.device.AppHelper;
import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Collections;

public final class SoundHighscoreClearAction implements Function0<Unit> {
	
	public final SoundHighscoreActivity activity;

	public SoundHighscoreClearAction(SoundHighscoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Unit invoke() {
		// Empty the stored highscores, save the empty list and refresh the list
		SoundHighscoreActivity.highscores.clear();
		// The list passed here is the one already emptied, together with the key s_hsl.
		AppHelper.saveRecords(activity.getApplicationContext(), SoundHighscoreActivity.highscores, "s_hsl");
		Collections.sort(SoundHighscoreActivity.highscores);
		// The adapter is static too, so this refreshes whichever adapter SoundHighscoreActivity
		// currently holds, and the list view then shows no entries.
		SoundHighscoreActivity.highscoreAdapter.notifyDataSetChanged();
		return Unit.INSTANCE;
	}
}
