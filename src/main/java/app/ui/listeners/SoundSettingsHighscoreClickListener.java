/*
 * Opens the sound highscore screen from the sound settings with FLAG_ACTIVITY_NEW_TASK. The static
 * newScorePending flag, which is shared with that activity, is cleared first, so the screen opens
 * with no pending score.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundSettings;

public final class SoundSettingsHighscoreClickListener implements View.OnClickListener {
    public final SoundSettings activity;

    public SoundSettingsHighscoreClickListener(SoundSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundHighscoreActivity.newScorePending = false;
        activity.startActivity(
                new Intent(activity, SoundHighscoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
