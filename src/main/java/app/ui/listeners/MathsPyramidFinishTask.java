/*
 * Function0 callback run when a maths pyramid stage ends. It uses the static stage counters to
 * decide between ending the whole game and preparing the next stage.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MathsPyramidFinishTask implements Function0<Unit> {
	
	public final MathsPyramid activity;

	public MathsPyramidFinishTask(MathsPyramid activity) {
		this.activity = activity;
	}

	@Override
	public final Unit invoke() {
		// Stage counts past the last one only once all stages are done. Example: with maxStages 5,
		// stage 6 ends the game, while stage 5 only resets the input view.
		if (MathsPyramid.stage > MathsPyramid.maxStages) {
			// Adds one to the finished-games counter, which starts from 0 when unset. The
			// saved-game flag is cleared in the same commit.
			activity.prefsEditor.putLong("mathsGamesFinished", activity.prefs.getLong("mathsGamesFinished", 0) + 1);
			activity.prefsEditor.putBoolean("mathsGameSaved", false);
			activity.prefsEditor.commit();
			// The high-score screen is opened before finish closes this activity.
			activity.openHighscore(true);
			activity.finish();
		} else activity.inputView.setText("START");
		return Unit.INSTANCE;
	}
}
