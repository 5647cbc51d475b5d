/*
 * Opens the sound game settings screen from the main activity, started with
 * FLAG_ACTIVITY_NEW_TASK. It keeps no state beyond the activity it launches from.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundSettings;

public final class MainOpenSoundSettingsListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainOpenSoundSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, SoundSettings.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
