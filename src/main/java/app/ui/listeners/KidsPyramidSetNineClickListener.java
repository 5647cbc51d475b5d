/*
 * Number-pad listener for the kids pyramid: each click passes the digit 9 to the activity's
 * appendDigit, which does all of the input handling.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidSetNineClickListener implements View.OnClickListener {
    public final MathsPyramidKids activity;

    public KidsPyramidSetNineClickListener(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.appendDigit(9);
    }
}
