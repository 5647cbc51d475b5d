/*
 * Sends the kids pyramid's static enteredValue to checkAnswer when the answer button is clicked,
 * only while roundActive is set; at any other time the click is ignored.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidAnswerClickListener implements View.OnClickListener {
    public final MathsPyramidKids activity;

    public KidsPyramidAnswerClickListener(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidKids activity = this.activity;

        if (MathsPyramidKids.roundActive) {
            activity.checkAnswer(MathsPyramidKids.enteredValue);
        }
    }
}
