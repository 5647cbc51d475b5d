/*
 * Toggles sound on the word highscore screen: the soundOn flag is flipped, the icon and the
 * "wordHiScoSoundOn" preference follow the new value, and a sample sound plays when it turns on or
 * stopSound runs when it turns off.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;

public final class WordHighscoreSoundToggleClick implements View.OnClickListener {

    public final WordHighscoreActivity wordHighscoreActivity;

    public WordHighscoreSoundToggleClick(WordHighscoreActivity activity) {
        this.wordHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        WordHighscoreActivity activity = this.wordHighscoreActivity;
        // The XOR assignment both flips the field and gives its new value; from true it yields
        // false and takes the off branch.
        final boolean soundActive = activity.soundOn ^= true;
        if (soundActive) {
            activity.soundIcon.setBackgroundResource(R.drawable.sound_on);
            activity.preferencesEditor.putBoolean("wordHiScoSoundOn", true);
            activity.preferencesEditor.commit();
            // The static useFirstSound flag picks which of the two sounds plays.
            boolean firstSound = WordHighscoreActivity.useFirstSound;
            Context context = activity.getApplicationContext();
            if (firstSound) {
                WordHighscoreActivity.playCorrectSound(context);
            } else {
                WordHighscoreActivity.playWrongSound(context);
            }
        } else {
            activity.soundIcon.setBackgroundResource(R.drawable.sound_off);
            activity.preferencesEditor.putBoolean("wordHiScoSoundOn", false);
            activity.preferencesEditor.commit();
            // Nothing plays when sound goes off.
            WordHighscoreActivity.stopSound();
        }
    }
}
