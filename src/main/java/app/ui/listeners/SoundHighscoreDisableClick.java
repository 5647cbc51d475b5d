package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;

/**
 * Button listener that stores the sound score in its disabled form.
 */
public final class SoundHighscoreDisableClick implements View.OnClickListener {

    public final SoundHighscoreActivity soundHighscoreActivity;

    public SoundHighscoreDisableClick(SoundHighscoreActivity activity) {
        this.soundHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes false; SoundHighscoreEnableAction passes true for the other choice.
        soundHighscoreActivity.saveScore(false);
    }
}
