package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

public final class MathsSettingsResetAction implements e.d.a.a {
    public final MathsPyramidSettings activity;

    public MathsSettingsResetAction(MathsPyramidSettings activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        MathsPyramidSettings activity = this.activity;

        // The dialog may be null if none was created; it is dismissed before setupViews runs.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }

        activity.setupViews();
        return e.a.a;
    }
}
