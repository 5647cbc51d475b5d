/*
 * Kotlin Function0 callback that drops the saved kids game, then replays a click on the given
 * button and calls restoreErrorChoice on the settings activity.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KidsSettingsResetTask implements Function0<Unit> {
	
	public final MathsPyramidKidsSettings activity;
	public final View button;
	
	public KidsSettingsResetTask(MathsPyramidKidsSettings activity, View button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final Unit invoke() {
		activity.prefsEditor.putBoolean("kidsMathsGameSaved", false);
		// The saved flag is written before the click is replayed. If the button's handler is
		// KidsSettingsNoErrorLimitClick, its saved-game test then fails, so it stores the choice
		// instead of reopening the dialog.
		activity.prefsEditor.commit();
		button.performClick();
		activity.restoreErrorChoice();
		return Unit.INSTANCE;
	}
}
