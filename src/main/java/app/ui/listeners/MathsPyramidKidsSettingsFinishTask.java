package app.ui.listeners;

import app.dialog.UserFeedbackDialog;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKidsSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback for {@link MathsPyramidKidsSettings}.
 * <P>
 * Dismisses {@code changeDiffDialog} if it is set, then calls
 * {@link MathsPyramidKidsSettings#bindViews()}.
 */
public final class MathsPyramidKidsSettingsFinishTask implements Function0 {
    public final MathsPyramidKidsSettings activity;

    public MathsPyramidKidsSettingsFinishTask(MathsPyramidKidsSettings activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        UserFeedbackDialog changeDiffDialog = activity.changeDiffDialog;
        // changeDiffDialog may be unset, hence the null check. When set, it is closed before
        // bindViews runs.
        if (changeDiffDialog != null) {
            changeDiffDialog.dismiss();
        }
        activity.bindViews();
        return Unit.INSTANCE;
    }
}
