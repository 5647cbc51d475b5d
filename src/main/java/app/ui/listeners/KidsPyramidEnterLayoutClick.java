/*
 * Enter-key handler for the kids maths pyramid that submits the static enteredValue to the
 * activity's checkAnswer.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidEnterLayoutClick implements View.OnClickListener {
	
	public final MathsPyramidKids activity;
	
	public KidsPyramidEnterLayoutClick(MathsPyramidKids activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Clicks while no round is active do nothing. Both the flag and the value are static, so
		// every MathsPyramidKids instance shares them.
		if (MathsPyramidKids.roundActive) activity.checkAnswer(MathsPyramidKids.enteredValue);
	}
}
