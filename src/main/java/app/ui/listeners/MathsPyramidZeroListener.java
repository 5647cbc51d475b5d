/*
 * Passes the digit 0 to the pyramid's appendDigit on each click, matching the listener for digit
 * 1.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidZeroListener implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidZeroListener(MathsPyramid pyramid) {
        this.pyramid = pyramid;
    }

    @Override
    public final void onClick(View v) {
        pyramid.appendDigit(0);
    }
}
