/*
 * Flips the sign of the kids pyramid's static enteredValue and writes it back into inputView. For
 * example, 7 becomes -7, and a second click turns -7 back into 7.
 */
package app.ui.listeners;

import android.view.View;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidNegateClickListener implements View.OnClickListener {
    public final MathsPyramidKids activity;

    public KidsPyramidNegateClickListener(MathsPyramidKids activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidKids activity = this.activity;

        // Nothing changes outside an active round or while inputView shows no text.
        if (MathsPyramidKids.roundActive && !activity.inputView.getText().equals("")) {
            MathsPyramidKids.enteredValue *= -1;
            activity.inputView.setText(
                    AnimTextHelper.newBuilder("").append(MathsPyramidKids.enteredValue).toString());
        }
    }
}
