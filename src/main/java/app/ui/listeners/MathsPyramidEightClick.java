/*
 * Forwards a click on the eight key of the standard maths pyramid to appendDigit with the digit 8.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidEightClick implements View.OnClickListener {

    public final MathsPyramid mathsPyramid;

    public MathsPyramidEightClick(MathsPyramid pyramid) {
        this.mathsPyramid = pyramid;
    }

    @Override
    public final void onClick(View view) {
        mathsPyramid.appendDigit(8);
    }
}
