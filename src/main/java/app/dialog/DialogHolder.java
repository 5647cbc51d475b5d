/*
 * Keeps the feedback dialog and its AlertDialog in static fields shared by all callers, and the
 * UserFeedbackDialog constructor writes the dialog field.
 */
package app.dialog;

import android.app.AlertDialog;

public final class DialogHolder {
    public static Object feedback;
    public static AlertDialog dialog;

    /**
     * Dismisses the stored feedback dialog and forgets it.
     */
    public static final void dismissAndClear() {
        // Any other value is only cleared, and the AlertDialog in dialog is left in place.
        if (feedback != null && (feedback instanceof app.dialog.UserFeedbackDialog)) {
            UserFeedbackDialog feedbackDialog = null;

            if (feedback instanceof app.dialog.UserFeedbackDialog) {
                feedbackDialog = (UserFeedbackDialog) feedback;
            }
            if (feedbackDialog != null) {
                feedbackDialog.dismiss();
            }
        }
        feedback = null;
    }
}
