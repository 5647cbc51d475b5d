/*
 * Opens the maths highscore screen from the main activity on each click, launching it with
 * FLAG_ACTIVITY_NEW_TASK so it starts in a new task.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;

public final class MainMathsHighscoreClick implements View.OnClickListener {
    public final MainActivity activity;

    public MainMathsHighscoreClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, MathsHighscoreNormalActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
