/*
 * Deferred action that starts one of four prepared intents, chosen by the ordinal of the exercise
 * mode. The context and all four intents are held until invoke runs.
 */
package app.ui.main;

import android.content.Context;
import android.content.Intent;

import app.model.ExerciseType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GameLaunchAction extends Lambda<Unit> implements Function0<Unit> {
    public final Context context;
    public final Intent kidsMathsIntent;
    public final Intent mathsIntent;
    public final ExerciseType mode;
    public final Intent othersIntent;
    public final Intent wordIntent;

    public GameLaunchAction(ExerciseType mode, Context context, Intent kidsMathsIntent, Intent mathsIntent, Intent wordIntent, Intent othersIntent) {
        super(0);
        this.mode = mode;
        this.context = context;
        this.kidsMathsIntent = kidsMathsIntent;
        this.mathsIntent = mathsIntent;
        this.wordIntent = wordIntent;
        this.othersIntent = othersIntent;
    }

    @Override
    public Unit invoke() {
        // Ordinals 0 to 3 map, in that order, to the kids maths, maths, word and others intents.
        // Any other ordinal starts nothing and still returns Unit. Example: ordinal 2 starts
        // wordIntent.
        int ordinal = this.mode.ordinal();
        if (ordinal == 0) {
            this.context.startActivity(this.kidsMathsIntent);
        } else if (ordinal == 1) {
            this.context.startActivity(this.mathsIntent);
        } else if (ordinal == 2) {
            this.context.startActivity(this.wordIntent);
        } else if (ordinal == 3) {
            this.context.startActivity(this.othersIntent);
        }
        return Unit.INSTANCE;
    }
}
