/*
 * Starts the kids maths game from the main screen. A saved kids game is resumed through
 * startMathsGame(true); otherwise MathsPyramidKids is opened as a new task.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class MainKidsMathsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainKidsMathsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;

        // This saved flag is the same key that MathsPyramidKidsStartListener clears when a resumed
        // round begins.
        if (activity.prefs.getBoolean("kidsMathsGameSaved", false)) {
            activity.startMathsGame(true);
        } else {
            AnimTextHelper.startActivityNewTask(activity, MathsPyramidKids.class, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
