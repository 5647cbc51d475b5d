/*
 * Passes an Enter click on the normal maths highscore screen to the activity's submitScore with
 * false; all saving logic stays in the activity.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;

/**
 * Enter button listener that submits the normal maths score.
 */
public final class MathsHighscoreNormalEnterClick implements View.OnClickListener {

    public final MathsHighscoreNormalActivity mathsHighscoreActivity;

    public MathsHighscoreNormalEnterClick(MathsHighscoreNormalActivity activity) {
        this.mathsHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        mathsHighscoreActivity.submitScore(false);
    }
}
