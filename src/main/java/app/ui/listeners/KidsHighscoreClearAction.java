/*
 * Empties the shared static kids highscore list, saves that empty list under "km_hsl" through
 * AppHelper.saveRecords, sorts it and has the shared adapter redraw.
 * KidsHighscoreDeleteClickListener hands it to its confirmation dialog as the delete action.
 */
package app.ui.listeners;

import app.device.AppHelper;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;

import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KidsHighscoreClearAction implements Function0 {
    public final MathsHighscoreKidsActivity activity;

    public KidsHighscoreClearAction(MathsHighscoreKidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MathsHighscoreKidsActivity.highScores.clear();
        AppHelper.saveRecords(
                activity.getApplicationContext(),
                MathsHighscoreKidsActivity.highScores,
                "km_hsl");
        Collections.sort(MathsHighscoreKidsActivity.highScores);
        // highScoreAdapter is static like the list, so this call redraws whichever list view it is
        // bound to, which then shows no rows.
        MathsHighscoreKidsActivity.highScoreAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
