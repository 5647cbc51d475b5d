/*
 * Passes the digit 1 to the pyramid's appendDigit on each click; the zero listener does the same
 * with 0.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidOneListener implements View.OnClickListener {

    public final MathsPyramid pyramid;

    public MathsPyramidOneListener(MathsPyramid pyramid) {
        this.pyramid = pyramid;
    }

    @Override
    public final void onClick(View v) {
        pyramid.appendDigit(1);
    }
}
