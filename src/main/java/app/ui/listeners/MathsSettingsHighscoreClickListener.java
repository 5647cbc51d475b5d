/*
 * Opens the normal maths highscore screen from the maths settings screen, with
 * FLAG_ACTIVITY_NEW_TASK added to the intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

public final class MathsSettingsHighscoreClickListener implements View.OnClickListener {
    public final MathsPyramidSettings activity;

    public MathsSettingsHighscoreClickListener(MathsPyramidSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // awaitingName is a static field shared with the opened activity. It is set false before
        // the start, so a true value left over from another path does not carry into this launch.
        MathsHighscoreNormalActivity.awaitingName = false;
        activity.startActivity(
                new Intent(activity, MathsHighscoreNormalActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
