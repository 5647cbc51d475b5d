/*
 * Forwards a click on the neutral button to UserFeedbackDialog.onNeutralClick, passing the owning
 * dialog along with the view.
 */
package app.dialog;

import android.view.View;

public final class NeutralClickListener implements View.OnClickListener {

    public NeutralClickListener(UserFeedbackDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        UserFeedbackDialog.onNeutralClick(this.owner, view);
    }

    public final UserFeedbackDialog owner;

}
