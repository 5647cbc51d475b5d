package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;

/**
 * The listener holds no state, so the shared INSTANCE can be reused instead of creating new
 * listeners.
 */
public final class MathsSettingsNoopClickListener implements View.OnClickListener {
    public static final MathsSettingsNoopClickListener INSTANCE = new MathsSettingsNoopClickListener();

    @Override
    public final void onClick(View v) {
        // Only reads the field; the click has no further effect.
        int value = MathsPyramidSettings.ZERO_VALUE;
    }
}
