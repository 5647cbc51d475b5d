/*
 * On click, when the shared kids highscore list has entries, it builds a confirmation dialog whose
 * delete button runs KidsHighscoreClearAction and shows it. The dialog is kept in the activity's
 * nameDialog field, the same slot the activity uses for its other dialogs.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.UserFeedbackDialog;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreKidsActivity;

public final class KidsHighscoreDeleteClickListener implements View.OnClickListener {
    public final MathsHighscoreKidsActivity activity;

    public KidsHighscoreDeleteClickListener(MathsHighscoreKidsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // With no entries there is nothing to delete, so the click opens no dialog at all.
        if (!MathsHighscoreKidsActivity.highScores.isEmpty()) {
            // A dialog already held in nameDialog is dismissed before the field is overwritten, so
            // it is not left on screen with nothing pointing to it.
            if (activity.nameDialog != null) {
                activity.nameDialog.dismiss();
            }

            // Confirmation dialog that pairs the delete label with KidsHighscoreClearAction,
            // which empties and saves the kids highscore list.
            activity.nameDialog = new UserFeedbackDialog(
                    activity,
                    null,
                    null,
                    activity.getString(R.string.confirm),
                    false,
                    null,
                    activity.getString(R.string.delete),
                    new KidsHighscoreClearAction(activity),
                    null,
                    null,
                    activity.getString(R.string.cancel),
                    null,
                    false,
                    false);
            // The shown dialog stays in nameDialog, so the next click can dismiss it in turn.
            activity.nameDialog.show();
        }
    }
}
