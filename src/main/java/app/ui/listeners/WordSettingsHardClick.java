/*
 * Handler for the hard word difficulty. It either asks for confirmation when a saved game would be
 * affected or stores level 3 and its display name.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.WordSettings;

public final class WordSettingsHardClick implements View.OnClickListener {
	
	public final WordSettings settings;
	
	public WordSettingsHardClick(WordSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		// prepare an exercise change
		if (settings.preferences.getBoolean("wordGameSaved", false) && settings.preferences.getInt("wordDifficulty", 1) != 3) {
			// Reached only when a saved game exists and the stored difficulty, which defaults to
			// 1, is not already 3.
			settings.createDialog(settings.difficultButton);
		} else {
			settings.preferencesEditor.putInt("wordDifficulty", 3);
			// The stored name is "3/3 - " followed by the wordDiff3 resource text, written in the
			// same commit as the level.
			settings.preferencesEditor.putString("wordDifficultyName", new StringBuilder("3/3 - ").append(settings.getText(R.string.wordDiff3).toString()).toString());
			settings.preferencesEditor.commit();
		}
	}
}
