/*
 * A callback that clears the saved normal maths game, clicks the given view, then calls
 * checkDefaultOption.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MathsPyramidSettingsResetTask implements Function0 {
    public final MathsPyramidSettings settings;
    public final View view;

    public MathsPyramidSettingsResetTask(MathsPyramidSettings settings, View view) {
        this.settings = settings;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        settings.prefsEditor.putBoolean("mathsGameSaved", false);
        settings.prefsEditor.commit();
        // The cleared flag is committed before performClick. As a result, a click listener that
        // checks mathsGameSaved, as the powers listener does, takes its saving branch.
        this.view.performClick();
        settings.checkDefaultOption();
        return Unit.INSTANCE;
    }
}
