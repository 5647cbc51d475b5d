package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * A {@link View.OnClickListener} for {@link MainActivity}.
 * <P>
 * Calls {@link MainActivity#startMathsGame(boolean)} if a kids maths game is saved,
 * otherwise launches {@link MathsPyramidKids} via {@link AnimTextHelper#startActivityWithFlags}.
 */
public final class MainKidsMathsImageClick implements View.OnClickListener {
    public final MainActivity activity;

    public MainKidsMathsImageClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        // A missing key counts as not saved. A saved kids game goes through startMathsGame(true);
        // otherwise a fresh MathsPyramidKids screen is launched.
        if (activity.prefs.getBoolean("kidsMathsGameSaved", false)) {
            activity.startMathsGame(true);
        } else {
            AnimTextHelper.startActivityWithFlags(activity, MathsPyramidKids.class, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
