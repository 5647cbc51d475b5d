/*
 * Holds an editor, a context and four intents until invoke, where the mode's ordinal picks one
 * flag key and one intent. Ordinals 0, 1 and 2 pair kidsMathsGameSaved, mathsGameSaved and
 * wordGameSaved with the kids maths, maths and word intents. Ordinal 3 only starts othersIntent
 * and writes no flag.
 */
package app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.model.ExerciseType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Clears the saved game of the chosen mode, where there is one, and starts that mode.
public final class GameResetAction extends Lambda<Unit> implements Function0<Unit> {
    public final Context context;
    public final SharedPreferences.Editor editor;
    public final Intent kidsMathsIntent;
    public final Intent mathsIntent;
    public final ExerciseType mode;
    public final Intent othersIntent;
    public final Intent wordIntent;

    public GameResetAction(ExerciseType mode, SharedPreferences.Editor editor, Context context, Intent kidsMathsIntent, Intent mathsIntent, Intent wordIntent, Intent othersIntent) {
        super(0);
        this.mode = mode;
        this.editor = editor;
        this.context = context;
        this.kidsMathsIntent = kidsMathsIntent;
        this.mathsIntent = mathsIntent;
        this.wordIntent = wordIntent;
        this.othersIntent = othersIntent;
    }

    @Override
    public Unit invoke() {
        int ordinal = this.mode.ordinal();
        // Any ordinal above 3 writes nothing and starts nothing.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        this.context.startActivity(this.othersIntent);
                    }
                } else {
                    // commit writes synchronously, so the flag is stored as false before
                    // startActivity is called. Example: ordinal 2 sets wordGameSaved to false and
                    // then starts wordIntent.
                    this.editor.putBoolean("wordGameSaved", false).commit();
                    this.context.startActivity(this.wordIntent);
                }
            } else {
                this.editor.putBoolean("mathsGameSaved", false).commit();
                this.context.startActivity(this.mathsIntent);
            }
        } else {
            this.editor.putBoolean("kidsMathsGameSaved", false).commit();
            this.context.startActivity(this.kidsMathsIntent);
        }
        return Unit.INSTANCE;
    }
}
