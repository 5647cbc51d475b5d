/*
 * Handles a click on the kids pyramid's four key by passing the digit 4 to the activity's
 * appendDigit; the listener keeps no state of its own.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidFourClick implements View.OnClickListener {

    public final MathsPyramidKids kidsActivity;

    public KidsPyramidFourClick(MathsPyramidKids activity) {
        this.kidsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.kidsActivity.appendDigit(4);
    }
}
