/*
 * Selects the easy word difficulty. It stores 1 under wordDifficulty and a display name of "1/3 -
 * " followed by the wordDiff1 text, unless a saved word game uses another difficulty.
 */
package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.WordSettings;

public final class WordDifficultyEasyListener implements View.OnClickListener {
    public final WordSettings settings;

    public WordDifficultyEasyListener(WordSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        // A missing difficulty reads as 1, so with nothing stored the click saves directly.
        // Otherwise createDialog receives easyButton and nothing is written.
        if (settings.preferences.getBoolean("wordGameSaved", false) && settings.preferences.getInt("wordDifficulty", 1) != 1) {
            settings.createDialog(settings.easyButton);
            return;
        }

        settings.preferencesEditor.putInt("wordDifficulty", 1);
        settings.preferencesEditor.putString("wordDifficultyName", AnimTextHelper.buildText("1/3 - ").append(settings.getText(R.string.wordDiff1).toString()).toString());
        settings.preferencesEditor.commit();
    }
}
