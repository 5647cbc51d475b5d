package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;

public final class KidsHighscoreEnterClick implements View.OnClickListener {
    public final MathsHighscoreKidsActivity activity;

    public KidsHighscoreEnterClick(MathsHighscoreKidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same call as KidsHighscoreAnonymousAction but with false, and it runs directly on click.
        activity.submitScore(false);
    }
}
