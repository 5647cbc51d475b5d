/*
 * Asks for confirmation before deleting normal maths highscores: when the static highScores list
 * has entries, it replaces the activity's nameDialog with a confirm dialog offering delete and
 * cancel.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.UserFeedbackDialog;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;

public final class MathsHighscoreDeleteClick implements View.OnClickListener {

    public final MathsHighscoreNormalActivity mathsHighscoreActivity;

    public MathsHighscoreDeleteClick(MathsHighscoreNormalActivity activity) {
        this.mathsHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        MathsHighscoreNormalActivity activity = this.mathsHighscoreActivity;
        // highScores is read through the class, so it is a static list shared by all instances;
        // when it is empty, the click does nothing and no dialog opens.
        if (!MathsHighscoreNormalActivity.highScores.isEmpty()) {
            // Any dialog still held in nameDialog is dismissed first, so overwriting the field
            // never leaves a shown dialog that nothing refers to.
            if (activity.nameDialog != null) {
                activity.nameDialog.dismiss();
            }
            // The delete button runs MathsHighscoreClearAction, which clears, saves and redraws
            // the list; the labels come from string resources.
            activity.nameDialog = new UserFeedbackDialog(activity,
                    null, null,
                    activity.getString(R.string.confirm), false, null,
                    activity.getString(R.string.delete), new MathsHighscoreClearAction(activity),
                    null, null, activity.getString(R.string.cancel),
                    null, false, false);
            activity.nameDialog.show();
        }
    }
}
