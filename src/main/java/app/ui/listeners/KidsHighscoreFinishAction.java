package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;

public final class KidsHighscoreFinishAction implements e.d.a.a {
    public final MathsHighscoreKidsActivity activity;

    public KidsHighscoreFinishAction(MathsHighscoreKidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        // Only closes the screen; no score is submitted or saved here.
        activity.finish();
        return e.a.a;
    }
}
