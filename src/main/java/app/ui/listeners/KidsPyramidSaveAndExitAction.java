package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidSaveAndExitAction implements e.d.a.a {
    public final MathsPyramidKids activity;

    public KidsPyramidSaveAndExitAction(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        MathsPyramidKids activity = this.activity;

        // A stage past stageCount means every stage is done. One more finished game is counted and
        // the saved-game flag is cleared before the highscore screen opens.
        if (MathsPyramidKids.stage > MathsPyramidKids.stageCount) {
            activity.prefsEditor.putLong(
                    "mathsGamesFinished",
                    activity.prefs.getLong("mathsGamesFinished", 0L) + 1L);
            activity.prefsEditor.putBoolean("mathsGameSaved", false);
            activity.prefsEditor.commit();
            activity.openHighscore();
            activity.finish();
        } else {
            // Otherwise the run goes on, and the input field shows START.
            activity.inputText.setText("START");
        }

        return e.a.a;
    }
}
