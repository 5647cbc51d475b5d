/*
 * Number-pad listener for the maths pyramid: each click passes the digit 4 to the activity's
 * appendDigit, which does all of the input handling.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidSetFourClickListener implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidSetFourClickListener(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.appendDigit(4);
    }
}
