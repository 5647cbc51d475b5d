/*
 * Keypad handler that passes the digit 9 to the maths pyramid's appendDigit. The clicked view is
 * ignored.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class PyramidNineClick implements View.OnClickListener {
	
	public final MathsPyramid activity;
	
	public PyramidNineClick(MathsPyramid activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.appendDigit(9);
	}
}
