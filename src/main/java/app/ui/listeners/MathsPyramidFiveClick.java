package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * A {@link View.OnClickListener} for {@link MathsPyramid}.
 * <P>
 * On click, passes the number 5 to {@link MathsPyramid#appendDigit(int)}.
 */
public final class MathsPyramidFiveClick implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidFiveClick(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The digit 5 is fixed here: the clicked view is ignored, so each instance only fits the
        // one button meant to enter 5.
        activity.appendDigit(5);
    }
}
