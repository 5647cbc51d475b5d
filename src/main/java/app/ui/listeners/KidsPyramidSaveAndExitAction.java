package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KidsPyramidSaveAndExitAction implements Function0 {
    public final MathsPyramidKids activity;

    public KidsPyramidSaveAndExitAction(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MathsPyramidKids activity = this.activity;

        // A stage past stageTotal means every stage is done. One more finished game is counted and
        // the saved-game flag is cleared before the highscore screen opens.
        if (MathsPyramidKids.stage > MathsPyramidKids.stageTotal) {
            activity.prefsEditor.putLong(
                    "kidsMathsGamesFinished",
                    activity.prefs.getLong("kidsMathsGamesFinished", 0L) + 1L);
            activity.prefsEditor.putBoolean("kidsMathsGameSaved", false);
            activity.prefsEditor.commit();
            activity.openHighscore();
            activity.finish();
        } else {
            // Otherwise the run goes on, and the input field shows START.
            activity.inputView.setText("START");
        }

        return Unit.INSTANCE;
    }
}
