package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

/**
 * A {@link View.OnClickListener} for {@link MathsPyramidKidsSettings}.
 * <P>
 * Persists {@code kidsMathsBig = true} to preferences.
 * If a game session is saved with {@code kidsMathsBig = false}, the dialog from
 * {@link MathsPyramidKidsSettings#createDialog} is shown instead.
 */
public final class MathsPyramidKidsBigClickListener implements View.OnClickListener {
    public final MathsPyramidKidsSettings activity;

    public MathsPyramidKidsBigClickListener(MathsPyramidKidsSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A missing kidsMathsBig counts as true. The dialog therefore appears only for a saved
        // game stored with false.
        if (!activity.prefs.getBoolean("kidsMathsGameSaved", false) || activity.prefs.getBoolean("kidsMathsBig", true)) {
            activity.prefsEditor.putBoolean("kidsMathsBig", true);
            activity.prefsEditor.commit();
            activity.saveDifficulty();
        } else {
            activity.createDialog(activity.bigCalcRadio);
        }
    }
}
