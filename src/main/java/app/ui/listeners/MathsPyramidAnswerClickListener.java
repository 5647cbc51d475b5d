package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidAnswerClickListener implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidAnswerClickListener(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Answers count only during an active round; a click otherwise does nothing, and
        // currentInput is left unchanged.
        if (MathsPyramid.gameRunning) {
            activity.checkAnswer(MathsPyramid.currentInput);
        }
    }
}
