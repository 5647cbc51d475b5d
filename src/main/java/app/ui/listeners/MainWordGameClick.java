package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.device.AppHelper;
import app.model.ExerciseType;
import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.WordGame;

/**
 * Main-menu click for the word game. A saved game ("wordGameSaved") gets the config dialog;
 * otherwise a new WordGame opens in a new task.
 */
public final class MainWordGameClick implements View.OnClickListener {
	
	public final MainActivity activity;
	
	public MainWordGameClick(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Word-game started -> do we have saved game data?
		if (activity.prefs.getBoolean("wordGameSaved", false)) {
			// Replace any open dialog with the one for the saved game
			if (activity.currentDialog != null) activity.currentDialog.dismiss();
			// Kept in currentDialog so the next click can dismiss it before replacing it.
			activity.currentDialog = AppHelper.createLoadGameDialog(activity, activity.prefs, ExerciseType.WORD);
			activity.currentDialog.show();
		} else {
			AnimTextHelper.startActivityWithFlags(activity, WordGame.class, Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}
}
