/*
 * Torch listener for the kids pyramid screen: a click calls showKidsHint with the thisIsATorch
 * string and a long duration.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class KidsPyramidTorchFiveClick implements View.OnClickListener {

	/**
	 * Set once in the constructor and used for both the activity argument and its application
	 * context.
	 */
	public final MathsPyramidKids activity;

	public KidsPyramidTorchFiveClick(MathsPyramidKids activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Kids variant: showKidsHint with the same torch string and the long duration.
		AnimTextHelper.showKidsHint(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
	}

}
