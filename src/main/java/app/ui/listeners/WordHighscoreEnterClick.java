/*
 * Click handler that saves the word highscore through the activity it holds, the counterpart of
 * WordHighscoreAnonymousAction, which passes true to saveScore instead.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;

public final class WordHighscoreEnterClick implements View.OnClickListener {

	public final WordHighscoreActivity activity;

	public WordHighscoreEnterClick(WordHighscoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Calls saveScore with false, whichever view was clicked.
		activity.saveScore(false);
	}
}
