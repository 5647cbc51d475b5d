/*
 * Function0 callback that closes the word high-score activity and returns Unit.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WordHighscoreFinishTask implements Function0<Unit> {

	public final WordHighscoreActivity activity;

	public WordHighscoreFinishTask(WordHighscoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Unit invoke() {
		// Nothing is saved here; the callback only finishes the activity it was built with.
		activity.finish();
		return Unit.INSTANCE;		
	}
}
