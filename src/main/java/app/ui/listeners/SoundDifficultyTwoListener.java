/*
 * Selects sound difficulty 2. It commits 2 under soundDifficulty, then rewrites the label as the
 * mathsDifficulty text followed by "2/4", so the stored value and the label change together.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.SoundSettings;

public final class SoundDifficultyTwoListener implements View.OnClickListener {

    public final SoundSettings settings;

    public SoundDifficultyTwoListener(SoundSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        settings.prefsEditor.putInt("soundDifficulty", 2);
        settings.prefsEditor.commit();
        settings.difficultyText.setText(settings.getText(R.string.mathsDifficulty).toString() + "2/4");
    }
}
