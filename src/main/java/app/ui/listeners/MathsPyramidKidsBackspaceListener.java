/*
 * Removes the last digit of the number typed in the kids maths pyramid while a round is active,
 * updating both the stored enteredValue and the input view.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class MathsPyramidKidsBackspaceListener implements View.OnClickListener {

    public final MathsPyramidKids pyramid;

    public MathsPyramidKidsBackspaceListener(MathsPyramidKids pyramid) {
        this.pyramid = pyramid;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidKids activity = this.pyramid;
        if (activity.roundActive && !activity.inputView.getText().equals("")) {
            try {
                // Works on the decimal text of enteredValue, so 123 becomes "12" and is parsed
                // back to 12 before it is shown again.
                String firstText2 = String.valueOf(activity.enteredValue);
                if (firstText2.length() > 0) {
                    firstText2 = firstText2.substring(0, firstText2.length() - 1);
                }
                activity.enteredValue = Long.valueOf(firstText2);
                activity.inputView.setText(activity.enteredValue + "");
            } catch (Exception e) {
                // Removing the last digit leaves an empty string
                Log.d("Sam", "CATCH SUBSTR");
                // The view is cleared rather than showing 0, which leaves the field in the same
                // empty state the start listener sets.
                activity.enteredValue = 0L;
                activity.inputView.setText("");
            }
        }
    }
}
