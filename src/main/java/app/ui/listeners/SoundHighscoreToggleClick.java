/*
 * Toggles sound on the sound highscore screen by flipping the activity's soundOn flag, then
 * updating the icon and the "soundHiScoSoundOn" preference to match; turning it on plays one
 * sample, and turning it off releases the player.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;

public final class SoundHighscoreToggleClick implements View.OnClickListener {

    public final SoundHighscoreActivity soundHighscoreActivity;

    public SoundHighscoreToggleClick(SoundHighscoreActivity activity) {
        this.soundHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundHighscoreActivity activity = this.soundHighscoreActivity;
        // The XOR assignment stores and returns the flipped flag; a first click from false yields
        // true and takes the on branch.
        final boolean soundOn = activity.soundOn ^= true;
        if (soundOn) {
            activity.soundIcon.setBackgroundResource(R.drawable.sound_on);
            activity.prefsEditor.putBoolean("soundHiScoSoundOn", true);
            // commit saves synchronously, so the choice is stored before playback.
            activity.prefsEditor.commit();
            // The static useFirstSound flag picks playCorrectSound or playWrongSound
            // when sound is turned on.
            Context context = activity.getApplicationContext();
            if (SoundHighscoreActivity.useFirstSound) {
                SoundHighscoreActivity.playCorrectSound(context);
            } else {
                SoundHighscoreActivity.playWrongSound(context);
            }
        } else {
            activity.soundIcon.setBackgroundResource(R.drawable.sound_off);
            activity.prefsEditor.putBoolean("soundHiScoSoundOn", false);
            activity.prefsEditor.commit();
            // The off branch plays nothing and calls releaseSoundPlayer.
            SoundHighscoreActivity.releaseSoundPlayer();
        }
    }
}
