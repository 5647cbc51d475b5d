/*
 * Starts or resumes a round of the kids maths pyramid. It resets the timer and input, restores
 * failures from a saved session, clears the saved flag, marks the round active, then calls
 * advanceTask.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class MathsPyramidKidsStartListener implements View.OnClickListener {

    public final MathsPyramidKids pyramid;

    public MathsPyramidKidsStartListener(MathsPyramidKids pyramid) {
        this.pyramid = pyramid;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidKids activity = this.pyramid;
        // Clicks during an active round return early, so the timer and input are not reset
        // mid-round.
        if (activity.roundActive) {
            return;
        }
        activity.startTime = System.currentTimeMillis();
        activity.timerRunning = true;
        activity.inputView.setText("");
        activity.enteredValue = 0L;
        if (activity.prefs.getBoolean("kidsMathsGameSaved", false)) {
            activity.failures = activity.prefs.getInt("kidsSessionFails", 0);
            activity.prefsEditor.putBoolean("kidsMathsGameSaved", false);
            activity.prefsEditor.commit();
        }
        // savedTime is zeroed only at the first task of stage 1; at any other point it is left
        // unchanged.
        if (activity.stage == 1 && activity.currentTask == 0) {
            activity.savedTime = 0L;
        }
        activity.roundActive = true;

        activity.advanceTask();
    }
}
