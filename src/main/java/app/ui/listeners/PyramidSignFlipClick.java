/*
 * Sign-key handler for the maths pyramid that negates the static currentInput and redraws the
 * input view from the result.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class PyramidSignFlipClick implements View.OnClickListener {
	
	public final MathsPyramid activity;
	
	public PyramidSignFlipClick(MathsPyramid activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Nothing happens outside a running game or while the input view shows no text.
		if (MathsPyramid.gameRunning && !activity.inputView.getText().equals("")) {
			// Multiplying by -1 toggles the sign, so 12 becomes -12 and pressing again gives 12.
			MathsPyramid.currentInput = MathsPyramid.currentInput * (-1);
			// The text is rebuilt from the number, so it always matches currentInput after the
			// flip.
			activity.inputView.setText(new StringBuilder().append(MathsPyramid.currentInput).toString());
		}
	}
}
