/*
 * Flips the kids highscore screen's sound setting on each click, swaps the icon and commits the
 * new value under "kidsMathsHiScoSoundOn". Turning sound on plays one sample sound, while turning
 * it off calls releaseSound.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;

public final class KidsHighscoreSoundToggleClickListener implements View.OnClickListener {
    public final MathsHighscoreKidsActivity activity;

    public KidsHighscoreSoundToggleClickListener(MathsHighscoreKidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // XOR with true inverts the boolean, so true becomes false and false becomes true.
        activity.soundOn ^= true;

        if (activity.soundOn) {
            activity.soundIcon.setBackgroundResource(R.drawable.sound_on);
            activity.prefsEditor.putBoolean("kidsMathsHiScoSoundOn", true);
            activity.prefsEditor.commit();

            Context context = activity.getApplicationContext();
            // The static useFirstSound flag selects the sample: playCorrectSound when set,
            // playWrongSound otherwise. Each branch returns, so the sound-off steps below never
            // run here.
            if (MathsHighscoreKidsActivity.useFirstSound) {
                MathsHighscoreKidsActivity.playCorrectSound(context);
                return;
            }

            MathsHighscoreKidsActivity.playWrongSound(context);
            return;
        }

        activity.soundIcon.setBackgroundResource(R.drawable.sound_off);
        activity.prefsEditor.putBoolean("kidsMathsHiScoSoundOn", false);
        activity.prefsEditor.commit();
        MathsHighscoreKidsActivity.releaseSound();
    }
}
