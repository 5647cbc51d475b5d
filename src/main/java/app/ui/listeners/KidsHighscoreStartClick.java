/*
 * Click handler on the kids maths settings screen that clears the static awaitingName flag on
 * MathsHighscoreKidsActivity and then opens that high-score screen in a new task.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

public final class KidsHighscoreStartClick implements View.OnClickListener {
	
	public final MathsPyramidKidsSettings activity;
	
	public KidsHighscoreStartClick(MathsPyramidKidsSettings activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Load the high-score activity
		MathsHighscoreKidsActivity.awaitingName = false;
		// The static flag is set before the start request, so it is already false when the started
		// activity runs. On a freshly built Intent, addFlags gives the same result as setFlags.
		activity.startActivity(new Intent(activity, MathsHighscoreKidsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
