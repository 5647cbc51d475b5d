/*
 * Function0 callback that dismisses any open settings dialog and then calls setupListeners on
 * WordSettings.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.WordSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WordSettingsResetTask implements Function0<Unit> {
	
	public final WordSettings settings;

	public WordSettingsResetTask(WordSettings settings) {
		this.settings = settings;
	}

	@Override
	public final Unit invoke() {
		// The null check covers the case where no dialog was ever created.
		if (settings.dialog != null) settings.dialog.dismiss();
		settings.setupListeners();
		return Unit.INSTANCE;
	}
}
