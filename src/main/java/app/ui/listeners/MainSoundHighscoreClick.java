/*
 * Opens the sound highscore screen from the main screen. Each click builds a fresh intent and
 * starts SoundHighscoreActivity, and no state is kept beyond the activity reference.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;

/**
 * A {@link View.OnClickListener} for {@link MainActivity}.
 * <P>
 * Launches the {@link SoundHighscoreActivity}.
 */
public final class MainSoundHighscoreClick implements View.OnClickListener {
    public final MainActivity activity;

    public MainSoundHighscoreClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // setFlags replaces any flags already on the intent, leaving only FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(new Intent(activity, SoundHighscoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
