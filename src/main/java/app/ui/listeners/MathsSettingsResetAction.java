/*
 * Deferred action for the maths settings: it dismisses the activity's current dialog, if there is
 * one, then calls setupViews to set up the screen's views again.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MathsSettingsResetAction implements Function0 {
    public final MathsPyramidSettings activity;

    public MathsSettingsResetAction(MathsPyramidSettings activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The null check covers the case where no dialog was ever created.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }

        activity.setupViews();
        return Unit.INSTANCE;
    }
}
