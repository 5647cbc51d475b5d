/*
 * Runs as a Kotlin no-argument function that calls the word highscore activity's saveScore with
 * true and returns Unit.INSTANCE, since Function0 needs a return value.
 */
package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument action that stores the word score under the name "Anonymous".
 */
public final class WordHighscoreAnonymousAction implements Function0 {

    public final WordHighscoreActivity wordHighscoreActivity;

    public WordHighscoreAnonymousAction(WordHighscoreActivity activity) {
        this.wordHighscoreActivity = activity;
    }

    @Override
    public final Object invoke() {
        wordHighscoreActivity.saveScore(true);
        return Unit.INSTANCE;
    }
}
