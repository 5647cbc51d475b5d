/*
 * Sends each click to englishButton.performClick, so this view reuses that button's handling
 * instead of writing preferences itself.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.WordSettings;

public final class WordSettingsUsPicClick implements View.OnClickListener {
    public final WordSettings settings;

    public WordSettingsUsPicClick(WordSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        settings.englishButton.performClick();
    }
}
