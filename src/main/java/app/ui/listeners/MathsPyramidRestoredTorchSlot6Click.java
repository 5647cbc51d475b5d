package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

/**
 * Shows the torch hint in MathsPyramid. This is the same call as
 * MathsPyramidRestoredTorchSlot3Click and MathsPyramidRestoredTorchSlot1Click.
 */
public final class MathsPyramidRestoredTorchSlot6Click implements View.OnClickListener {
	
	public final MathsPyramid activity;
	
	public MathsPyramidRestoredTorchSlot6Click(MathsPyramid activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AnimTextHelper.showHint(activity, R.string.thisIsATorch, activity.getApplicationContext(), Toast.LENGTH_LONG);
	}
}
