package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

/**
 * A {@link View.OnClickListener} for {@link MathsPyramidKidsSettings}.
 * <P>
 * Sets the allowed error count to 20.
 * If a game session is saved and the error limit is not already 20,
 * the dialog from {@link MathsPyramidKidsSettings#createDialog} is shown instead.
 */
public final class MathsPyramidKidsTwentyErrorListener implements View.OnClickListener {
    public final MathsPyramidKidsSettings activity;

    public MathsPyramidKidsTwentyErrorListener(MathsPyramidKidsSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A missing limit counts as 20. With a saved game and no stored value, choosing 20 applies
        // directly instead of opening the dialog.
        if (!activity.prefs.getBoolean("kidsMathsGameSaved", false) || activity.prefs.getInt("mathsKidsAllowedErr", 20) == 20) {
            activity.prefsEditor.putInt("mathsKidsAllowedErr", 20);
            activity.prefsEditor.commit();
            activity.saveDifficulty();
        } else {
            activity.createDialog(activity.twentyErrRadio);
        }
    }
}
