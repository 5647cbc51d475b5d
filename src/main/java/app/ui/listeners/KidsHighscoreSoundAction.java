package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;

/**
 * Deferred action that calls submitScore(true); KidsHighscoreHideAction makes the same call with
 * false.
 */
public final class KidsHighscoreSoundAction implements e.d.a.a {
    public final MathsHighscoreKidsActivity activity;

    public KidsHighscoreSoundAction(MathsHighscoreKidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        activity.submitScore(true);
        return e.a.a;
    }
}
