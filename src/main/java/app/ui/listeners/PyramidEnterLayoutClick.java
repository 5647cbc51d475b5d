/*
 * Enter-key handler for the maths pyramid that submits the static currentInput to checkAnswer.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class PyramidEnterLayoutClick implements View.OnClickListener {
	
	public final MathsPyramid activity;
	
	public PyramidEnterLayoutClick(MathsPyramid activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Clicks while gameRunning is false are ignored. Both fields are static and shared across
		// instances.
		if (MathsPyramid.gameRunning) activity.checkAnswer(MathsPyramid.currentInput);
	}
}
