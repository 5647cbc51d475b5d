/*
 * Click handler that asks AnimTextHelper.showHint to display the torch string with
 * Toast.LENGTH_LONG, using the pyramid activity given at construction and that activity's
 * application context.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidRestoredTorchSlot1Click implements View.OnClickListener {
	
	/**
	 * Set once by the constructor, so every click reaches the same activity instance.
	 */
	public final MathsPyramid activity;
	
	public MathsPyramidRestoredTorchSlot1Click(MathsPyramid activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Torch hint for MathsPyramid, the same call as MathsPyramidRestoredTorchSlot6Click and
		// MathsPyramidRestoredTorchSlot3Click.
		AnimTextHelper.showHint(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
	}
}
