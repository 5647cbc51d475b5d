package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.WordSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback for {@link WordSettings}.
 * <P>
 * Marks the word game as not saved ({@code wordGameSaved = false}), clicks the given view and
 * calls {@link WordSettings#restoreSelections()}.
 */
public final class WordSettingsDiscardSaveAction implements Function0 {
    public final WordSettings activity;
    public final View view;

    public WordSettingsDiscardSaveAction(WordSettings activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // The cleared flag is committed before performClick. The clicked view's handler then
        // already sees no saved game, and can apply its setting without reopening the dialog.
        activity.preferencesEditor.putBoolean("wordGameSaved", false);
        activity.preferencesEditor.commit();
        view.performClick();
        activity.restoreSelections();
        return Unit.INSTANCE;
    }
}
