/*
 * Digit key listener for the kids pyramid: every click sends the fixed digit 8 to appendDigit on
 * the activity given at construction.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidEightClick implements View.OnClickListener {

    public final MathsPyramidKids pyramid;

    public KidsPyramidEightClick(MathsPyramidKids pyramid) {
        this.pyramid = pyramid;
    }

    @Override
    public final void onClick(View v) {
        // Always appends digit 8, and the clicked view is ignored.
        pyramid.appendDigit(8);
    }
}
