/*
 * Forwards the AlertDialog's dismiss event to UserFeedbackDialog.onDismissed for its owner, which
 * runs the owner's dismiss callback.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public DismissListener(UserFeedbackDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        UserFeedbackDialog.onDismissed(this.owner, dialogInterface);
    }

    public final UserFeedbackDialog owner;

}
