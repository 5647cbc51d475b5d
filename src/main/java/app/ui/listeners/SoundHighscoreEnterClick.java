package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;

/**
 * Enter button listener that stores the sound score under the entered name.
 */
public final class SoundHighscoreEnterClick implements View.OnClickListener {

    public final SoundHighscoreActivity soundHighscoreActivity;

    public SoundHighscoreEnterClick(SoundHighscoreActivity activity) {
        this.soundHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes false; SoundHighscoreAnonymousAction passes true for the other choice.
        soundHighscoreActivity.saveScore(false);
    }
}
