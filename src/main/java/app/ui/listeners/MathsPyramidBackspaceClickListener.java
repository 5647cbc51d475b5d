package app.ui.listeners;

import android.util.Log;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * A {@link View.OnClickListener} for {@link MathsPyramid}.
 * <P>
 * While a round is running, removes the last digit from the numeric input and updates the display.
 * Clears the field if no digit remains.
 */
public final class MathsPyramidBackspaceClickListener implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidBackspaceClickListener(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Backspace does nothing between rounds, or when the field already holds an empty string.
        if (MathsPyramid.gameRunning && !activity.inputView.getText().equals("")) {
            try {
                // This works on the stored number, not on the field text. For example, 123 becomes
                // "12" and then 12, and the field then shows "12".
                String input = String.valueOf(MathsPyramid.currentInput);
                MathsPyramid.currentInput = Long.valueOf(input.length() > 0 ? input.substring(0, input.length() - 1) : input);
                activity.inputView.setText("" + MathsPyramid.currentInput);
            } catch (Exception e) {
                // removing the only digit leaves an empty string, which Long.valueOf rejects
                Log.d("Max", "CATCH SUBSTR");
                MathsPyramid.currentInput = 0L;
                activity.inputView.setText("");
            }
        }
    }
}
