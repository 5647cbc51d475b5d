/*
 * Bridges Kotlin code that expects a no-argument function to the normal-maths highscore screen,
 * whose activity is held in a field set at construction.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.MathsHighscoreNormalActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin Function0 callback that calls submitScore(true) on the normal-maths highscore screen.
 */
public final class MathsHighscoreNormalAnonymousAction implements Function0<Unit> {
	
	public final MathsHighscoreNormalActivity activity;

	public MathsHighscoreNormalAnonymousAction(MathsHighscoreNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Unit invoke() {
		activity.submitScore(true);
		// Function0<Unit> must return a value, so Kotlin's shared Unit instance is returned.
		return Unit.INSTANCE;
	}
}
