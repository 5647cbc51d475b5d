/*
 * Click handler that forwards a tap on the British picture to the English button by calling its
 * performClick.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.WordSettings;

public final class WordSettingsBritishPicClick implements View.OnClickListener {

	public final WordSettings settings;

	public WordSettingsBritishPicClick(WordSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		// Runs the English button's own handler, so both views select the language the same way.
		settings.englishButton.performClick();
	}
}
