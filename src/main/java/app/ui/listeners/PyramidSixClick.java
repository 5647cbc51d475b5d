/*
 * Keypad handler that passes the digit 6 to the maths pyramid's appendDigit. The clicked view is
 * ignored.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class PyramidSixClick implements View.OnClickListener {
	
	public final MathsPyramid activity;
	
	public PyramidSixClick(MathsPyramid activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.appendDigit(6);
	}
}
