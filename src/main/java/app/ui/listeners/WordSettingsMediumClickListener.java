package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.WordSettings;

/**
 * A {@link View.OnClickListener} for {@link WordSettings}.
 * <P>
 * Persists difficulty 2 to preferences. If a game is saved with another difficulty, the
 * dialog from {@link WordSettings#createDialog} is shown instead.
 */
public final class WordSettingsMediumClickListener implements View.OnClickListener {
    public final WordSettings activity;

    public WordSettingsMediumClickListener(WordSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A missing difficulty counts as 1. Without a saved game, or when the saved game already
        // uses 2, the value is written directly.
        if (!activity.preferences.getBoolean("wordGameSaved", false) || activity.preferences.getInt("wordDifficulty", 1) == 2) {
            SharedPreferences.Editor editor = activity.preferencesEditor;
            editor.putInt("wordDifficulty", 2);
            StringBuilder sb = AnimTextHelper.newStringBuilder("2/3 - ");
            sb.append(activity.getText(R.string.wordDiff2).toString());
            // The stored label is "2/3 - " followed by the wordDiff2 text.
            editor.putString("wordDifficultyName", sb.toString());
            // Both puts go through the same editor, so this one commit persists them together.
            activity.preferencesEditor.commit();
            return;
        }
        activity.createDialog(activity.mediumButton);
    }
}
