package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class PyramidToggleClick implements View.OnClickListener {
	
	public final MathsPyramid activity;
	
	public PyramidToggleClick(MathsPyramid activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The entered value is submitted only while a round is active.
		if (MathsPyramid.gameRunning) activity.checkAnswer(MathsPyramid.currentInput);
	}
}
