/*
 * Toggles sound on the normal maths highscore screen: it flips the activity's soundOn flag, swaps
 * the icon and stores the new state under "normMathsHiScoSoundOn", then plays a sample sound when
 * turned on or releases the sound when turned off.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;

public final class MathsHighscoreSoundToggleClick implements View.OnClickListener {

    public final MathsHighscoreNormalActivity mathsHighscoreActivity;

    public MathsHighscoreSoundToggleClick(MathsHighscoreNormalActivity activity) {
        this.mathsHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        MathsHighscoreNormalActivity activity = this.mathsHighscoreActivity;
        // The compound XOR assigns the flipped value and yields it, so soundState is the new
        // state: false becomes true, true becomes false.
        final boolean soundState = activity.soundOn ^= true;
        if (soundState) {
            activity.soundIcon.setBackgroundResource(R.drawable.sound_on);
            activity.prefsEditor.putBoolean("normMathsHiScoSoundOn", true);
            // commit writes the preference synchronously, before any sound starts.
            activity.prefsEditor.commit();
            // The static useFirstSound flag picks playCorrectSound or playWrongSound when
            // sound is turned on.
            boolean firstSound = MathsHighscoreNormalActivity.useFirstSound;
            Context context = activity.getApplicationContext();
            if (firstSound) {
                MathsHighscoreNormalActivity.playCorrectSound(context);
            } else {
                MathsHighscoreNormalActivity.playWrongSound(context);
            }
        } else {
            activity.soundIcon.setBackgroundResource(R.drawable.sound_off);
            activity.prefsEditor.putBoolean("normMathsHiScoSoundOn", false);
            activity.prefsEditor.commit();
            // Turning sound off goes through the static releaseSound and plays no sample.
            MathsHighscoreNormalActivity.releaseSound();
        }
    }
}
