/*
 * Opens the imprint on the main screen as a UserFeedbackDialog holding the imprint string, first
 * closing any dialog the activity already tracks in currentDialog.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.UserFeedbackDialog;
import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MainActivity;

public final class MainImprintDialogClick implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainImprintDialogClick(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.mainActivity;
        // Dismissing before replacing keeps at most one dialog open through currentDialog; on the
        // first click the field is null and nothing is dismissed.
        if (activity.currentDialog != null) {
            activity.currentDialog.dismiss();
        }
        // getText returns a CharSequence, and toString turns it into a plain String for the
        // dialog.
        activity.currentDialog = new UserFeedbackDialog(
                activity, null, null,
                activity.getText(R.string.imprint)
                        .toString(), true, null,
                null, null, null, null,
                "X", null, true, true);
        activity.currentDialog.show();
    }
}
