/*
 * Sets the word game language to en, unless a saved word game uses another language. In that case
 * createDialog receives englishButton and nothing is stored.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.WordSettings;

public final class WordLanguageEnListener implements View.OnClickListener {
    public final WordSettings settings;
    public final String language;

    public WordLanguageEnListener(WordSettings settings, String language) {
        this.settings = settings;
        this.language = language;
    }

    @Override
    public final void onClick(View v) {

        // The language passed in is the default when none is stored, so a default of en lets the
        // click save directly.
        if (settings.preferences.getBoolean("wordGameSaved", false) && !settings.preferences.getString("wordLanguage", language).equals("en")) {
            settings.createDialog(settings.englishButton);
        } else {
            settings.preferencesEditor.putString("wordLanguage", "en");
            settings.preferencesEditor.commit();
        }
    }
}
