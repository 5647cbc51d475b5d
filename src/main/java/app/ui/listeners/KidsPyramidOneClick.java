/*
 * Keypad handler that passes the digit 1 to the kids pyramid's appendDigit. The clicked view
 * itself is not read.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidOneClick implements View.OnClickListener {
	
	public final MathsPyramidKids activity;
	
	public KidsPyramidOneClick(MathsPyramidKids activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The digit is a constant, so this handler differs from the other kids keypad handlers
		// only in this value.
		activity.appendDigit(1);
	}
}
