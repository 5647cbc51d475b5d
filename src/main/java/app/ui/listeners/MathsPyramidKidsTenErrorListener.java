package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

/**
 * A {@link View.OnClickListener} for {@link MathsPyramidKidsSettings}.
 * <P>
 * Persists {@code mathsKidsAllowedErr = 10} to preferences.
 * If a game session is saved with another error limit, the dialog from
 * {@link MathsPyramidKidsSettings#createDialog} is shown instead.
 */
public final class MathsPyramidKidsTenErrorListener implements View.OnClickListener {
    public final MathsPyramidKidsSettings activity;

    public MathsPyramidKidsTenErrorListener(MathsPyramidKidsSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A missing limit counts as 20. With a saved game and nothing stored, choosing 10 opens
        // the dialog.
        if (!activity.prefs.getBoolean("kidsMathsGameSaved", false) || activity.prefs.getInt("mathsKidsAllowedErr", 20) == 10) {
            activity.prefsEditor.putInt("mathsKidsAllowedErr", 10);
            activity.prefsEditor.commit();
            activity.saveDifficulty();
        } else {
            activity.createDialog(activity.tenErrRadio);
        }
    }
}
