/*
 * Sets the sound game difficulty to 4. It commits 4 under "soundDifficulty", then updates
 * difficultyText.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.SoundSettings;

public final class SoundDifficultyFourListener implements View.OnClickListener {
    public final SoundSettings activity;

    public SoundDifficultyFourListener(SoundSettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.prefsEditor.putInt("soundDifficulty", 4);
        activity.prefsEditor.commit();
        // The text is the mathsDifficulty label directly followed by "4/4", so the text shows the
        // chosen level out of four.
        activity.difficultyText.setText(
                activity.getText(R.string.mathsDifficulty).toString() + "4/4");
    }
}
