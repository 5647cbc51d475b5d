package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.device.AppHelper;
import app.dialog.UserFeedbackDialog;
import app.model.ExerciseType;
import app.util.AnimTextHelper;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.WordGame;

/**
 * A {@link View.OnClickListener} for {@link MainActivity}.
 * <P>
 * If a word game is saved (wordGameSaved = true): dismisses the current dialog and shows a new one
 * from {@link AppHelper#createLoadGameDialog}.
 * Otherwise launches {@link WordGame} via {@link AnimTextHelper#startActivityWithFlags}.
 */
public final class MainWordGamePlayClick implements View.OnClickListener {
    public final MainActivity activity;

    public MainWordGamePlayClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        // A missing wordGameSaved counts as not saved, which launches WordGame directly.
        if (activity.prefs.getBoolean("wordGameSaved", false)) {
            // The open dialog is dismissed before the field is replaced, so the earlier one is not
            // left showing with no reference to it.
            UserFeedbackDialog currentDialog = activity.currentDialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }

            activity.currentDialog = AppHelper.createLoadGameDialog(activity, activity.prefs, ExerciseType.WORD);
            activity.currentDialog.show();
        } else {
            AnimTextHelper.startActivityWithFlags(activity, WordGame.class, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
