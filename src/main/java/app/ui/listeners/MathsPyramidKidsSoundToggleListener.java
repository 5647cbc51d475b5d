/*
 * Toggles sound in the kids maths pyramid. Each click flips soundEnabled, swaps the icon between
 * sound_on and sound_off, and commits the new state under kidsMathsSoundOn.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

public final class MathsPyramidKidsSoundToggleListener implements View.OnClickListener {

    public final MathsPyramidKids pyramid;

    public MathsPyramidKidsSoundToggleListener(MathsPyramidKids pyramid) {
        this.pyramid = pyramid;
    }

    @Override
    public final void onClick(View v) {
        MathsPyramidKids pyramid = this.pyramid;
        boolean soundOn = pyramid.soundEnabled;
        pyramid.soundEnabled = !soundOn;
        // enabled holds the value after the flip, so both the icon and the stored preference
        // describe the new state rather than the old one.
        boolean enabled = !soundOn;
        SharedPreferences.Editor editor;
        if (enabled) {
            pyramid.soundIcon.setBackgroundResource(R.drawable.sound_on);
            editor = pyramid.prefsEditor;
            enabled = true;
        } else {
            pyramid.soundIcon.setBackgroundResource(R.drawable.sound_off);
            editor = pyramid.prefsEditor;
            enabled = false;
        }
        editor.putBoolean("kidsMathsSoundOn", enabled);
        pyramid.prefsEditor.commit();
    }
}
