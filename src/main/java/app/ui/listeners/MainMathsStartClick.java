/*
 * Starts maths from the main screen: when the "mathsGameSaved" preference is set, the saved game
 * goes through startMathsGame(false); otherwise a fresh MathsPyramid screen opens.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MainMathsStartClick implements View.OnClickListener {

    public final MainActivity mainActivity;

    public MainMathsStartClick(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.mainActivity;
        // The preference defaults to false, so with no stored value the new-game branch runs.
        if (activity.prefs.getBoolean("mathsGameSaved", false)) {
            activity.startMathsGame(false);
        } else {
            // FLAG_ACTIVITY_NEW_TASK is handed to launchWithFlags together with the target class.
            AnimTextHelper.launchWithFlags(activity,
                    MathsPyramid.class,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
