package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * A {@link View.OnClickListener} that starts a round in {@link MathsPyramid}.
 * <P>
 * Records the start time, clears the input, takes over the saved session fails (and clears the
 * saved flag), resets the total time on level 1 task 0, marks the round as running and calls
 * {@link MathsPyramid#advanceTask()}.
 * No-op if a round is already running.
 */
public final class MathsPyramidStartClickListener implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidStartClickListener(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap while a round is running is ignored, so startTime is never reset mid-round.
        if (!MathsPyramid.gameRunning) {
            MathsPyramid.startTime = System.currentTimeMillis();
            MathsPyramid.timerRunning = true;
            activity.inputView.setText("");
            MathsPyramid.currentInput = 0L;

            if (activity.prefs.getBoolean("mathsGameSaved", false)) {
                // Saved session fails are taken over once. Clearing the flag keeps a later start
                // from reading them again.
                activity.sessionFails = activity.prefs.getInt("sessionFails", 0);
                activity.prefsEditor.putBoolean("mathsGameSaved", false);
                activity.prefsEditor.commit();
            }

            // Total time restarts only at level 1 task 0, so starting any later task keeps the
            // accumulated time.
            if (MathsPyramid.stage == 1 && MathsPyramid.taskStep == 0) {
                MathsPyramid.elapsedMillis = 0L;
            }
            MathsPyramid.gameRunning = true;
            activity.advanceTask();
        }
    }
}
