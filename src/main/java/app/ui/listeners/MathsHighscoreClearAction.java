/*
 * Wipes the normal maths highscores as a Kotlin no-argument function: it empties the list shared
 * through the activity, saves it under the "nm_hsl" key, then tells the adapter to redraw.
 */
package app.ui.listeners;

import app.device.AppHelper;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MathsHighscoreClearAction implements Function0 {

    public final MathsHighscoreNormalActivity mathsHighscoreActivity;

    public MathsHighscoreClearAction(MathsHighscoreNormalActivity activity) {
        this.mathsHighscoreActivity = activity;
    }

    @Override
    public final java.lang.Object invoke() {
        MathsHighscoreNormalActivity activity = this.mathsHighscoreActivity;
        // Empty the stored list, then refresh the shown scores
        activity.highScores.clear();
        // Saving right after clear writes the empty list, so the wipe persists.
        AppHelper.saveRecords(activity.getApplicationContext(), activity.highScores,
                "nm_hsl");
        Collections.sort(activity.highScores);
        activity.highScoreAdapter.notifyDataSetChanged();
        // Unit.INSTANCE is the value a Kotlin Function0 returns when it has no result.
        return Unit.INSTANCE;
    }
}
