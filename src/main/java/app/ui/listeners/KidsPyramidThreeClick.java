/*
 * Keypad handler that passes the digit 3 to appendDigit on the kids maths pyramid activity. The
 * clicked view is ignored.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidThreeClick implements View.OnClickListener {
	
	public final MathsPyramidKids activity;
	
	public KidsPyramidThreeClick(MathsPyramidKids activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The digit is a constant here, so each key button needs its own handler class.
		activity.appendDigit(3);
	}

}
