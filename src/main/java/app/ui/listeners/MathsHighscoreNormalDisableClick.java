package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;

/**
 * Button listener that submits the normal maths score in its disabled form.
 */
public final class MathsHighscoreNormalDisableClick implements View.OnClickListener {

    public final MathsHighscoreNormalActivity mathsHighscoreActivity;

    public MathsHighscoreNormalDisableClick(MathsHighscoreNormalActivity activity) {
        this.mathsHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes false to submitScore; the value is fixed by this class.
        mathsHighscoreActivity.submitScore(false);
    }
}
