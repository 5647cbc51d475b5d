/*
 * Toggles the maths pyramid's soundEnabled flag, sets the matching sound icon and stores the value
 * under "mathsSoundOn". Unlike the kids highscore toggle, it neither plays nor releases any sound.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;

public final class MathsPyramidSoundToggleClickListener implements View.OnClickListener {
    public final MathsPyramid activity;

    public MathsPyramidSoundToggleClickListener(MathsPyramid activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.soundEnabled = !activity.soundEnabled;

        if (activity.soundEnabled) {
            activity.soundIcon.setBackgroundResource(R.drawable.sound_on);
            activity.prefsEditor.putBoolean("mathsSoundOn", true);
        } else {
            activity.soundIcon.setBackgroundResource(R.drawable.sound_off);
            activity.prefsEditor.putBoolean("mathsSoundOn", false);
        }

        // A single commit after both branches saves whichever value was put.
        activity.prefsEditor.commit();
    }
}
