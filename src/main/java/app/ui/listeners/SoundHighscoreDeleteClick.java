/*
 * Guards deletion of sound highscores behind a confirmation: if the static highscores list has
 * entries, the activity's current dialog is closed and replaced by a confirm dialog with delete
 * and cancel choices.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.UserFeedbackDialog;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.SoundHighscoreActivity;

public final class SoundHighscoreDeleteClick implements View.OnClickListener {

    public final SoundHighscoreActivity soundHighscoreActivity;

    public SoundHighscoreDeleteClick(SoundHighscoreActivity activity) {
        this.soundHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        SoundHighscoreActivity activity = this.soundHighscoreActivity;
        // With an empty list the click is ignored, so no confirmation opens when there is nothing
        // to delete.
        if (!SoundHighscoreActivity.highscores.isEmpty()) {
            // The old dialog is dismissed before the field is overwritten, so no shown dialog is
            // left unreferenced.
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            // The delete button runs SoundHighscoreClearAction for this activity; the labels come
            // from string resources.
            activity.dialog = new UserFeedbackDialog(activity, null, null,
                    activity.getString(R.string.confirm), false, null,
                    activity.getString(R.string.delete), new SoundHighscoreClearAction(activity),
                    null, null, activity.getString(R.string.cancel),
                    null, false, false);
            activity.dialog.show();
        }
    }
}
