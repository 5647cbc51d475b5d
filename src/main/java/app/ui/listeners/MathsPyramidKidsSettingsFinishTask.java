package app.ui.listeners;

import app.dialog.UserFeedbackDialog;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;

/**
 * A callback for {@link MathsPyramidKidsSettings}.
 * <P>
 * Dismisses {@code changeDiffDialog} if it is set, then calls
 * {@link MathsPyramidKidsSettings#bindViews()}.
 */
public final class MathsPyramidKidsSettingsFinishTask implements e.d.a.a {
    public final MathsPyramidKidsSettings activity;

    public MathsPyramidKidsSettingsFinishTask(MathsPyramidKidsSettings activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        MathsPyramidKidsSettings activity = this.activity;
        UserFeedbackDialog changeDiffDialog = activity.changeDiffDialog;
        // changeDiffDialog may be unset, hence the null check. When set, it is closed before
        // bindViews runs.
        if (changeDiffDialog != null) {
            changeDiffDialog.dismiss();
        }
        activity.bindViews();
        return e.a.a;
    }
}
