package app.ui.listeners;

import android.view.View;

import app.dialog.UserFeedbackDialog;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;

public final class WordHighscoreDeleteClick implements View.OnClickListener {

    public final WordHighscoreActivity wordHighscoreActivity;

    public WordHighscoreDeleteClick(WordHighscoreActivity activity) {
        this.wordHighscoreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        WordHighscoreActivity activity = this.wordHighscoreActivity;
        // Asks before deleting word highscores: with entries in the static highscores list, a
        // click closes any current dialog and shows a confirm dialog with delete and cancel; an
        // empty list makes the click a no-op.
        if (!WordHighscoreActivity.highscores.isEmpty()) {
            // Dismissing first means at most one confirm dialog is shown through the activity's
            // dialog field.
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            // Delete runs WordHighscoreClearAction, which clears, saves under "w_hsl" and redraws
            // the list.
            activity.dialog = new UserFeedbackDialog(activity, null, null,
                    activity.getString(R.string.confirm), false, null,
                    activity.getString(R.string.delete), new WordHighscoreClearAction(activity),
                    null, null, activity.getString(R.string.cancel),
                    null, false, false);
            activity.dialog.show();
        }
    }
}
