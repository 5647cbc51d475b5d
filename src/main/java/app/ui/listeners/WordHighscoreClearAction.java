/*
 * Clears all word highscores when invoked: it empties the list, saves the empty list under the
 * "w_hsl" key, then notifies the adapter so the list view redraws.
 */
package app.ui.listeners;

import app.device.AppHelper;
import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WordHighscoreClearAction implements Function0 {
    public final WordHighscoreActivity wordHighscoreActivity;

    public WordHighscoreClearAction(WordHighscoreActivity activity) {
        this.wordHighscoreActivity = activity;
    }

    @Override
    public final Object invoke() {
        WordHighscoreActivity activity = this.wordHighscoreActivity;
        activity.highscores.clear();
        // Saving after clear makes the deletion persist beyond this screen.
        AppHelper.saveRecords(activity.getApplicationContext(), activity.highscores,
                "w_hsl");
        Collections.sort(activity.highscores);
        activity.highscoreAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

}
