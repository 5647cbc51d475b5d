/*
 * Forwards a click on the positive button to UserFeedbackDialog.onPositiveClick, passing the
 * owning dialog along with the view.
 */
package app.dialog;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {

    public PositiveClickListener(UserFeedbackDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        UserFeedbackDialog.onPositiveClick(this.owner, view);
    }

    public final UserFeedbackDialog owner;

}
