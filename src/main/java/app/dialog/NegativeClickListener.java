/*
 * Forwards a click on the negative button to UserFeedbackDialog.onNegativeClick, passing the
 * owning dialog along with the view.
 */
package app.dialog;

import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {

    public NegativeClickListener(UserFeedbackDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        UserFeedbackDialog.onNegativeClick(this.owner, view);
    }

    public final UserFeedbackDialog owner;

}
