package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument action that stores the word score in its enabled form.
 */
public final class WordHighscoreSaveAnonymousAction implements Function0 {

    public final WordHighscoreActivity wordHighscoreActivity;

    public WordHighscoreSaveAnonymousAction(WordHighscoreActivity activity) {
        this.wordHighscoreActivity = activity;
    }

    @Override
    public final Object invoke() {
        // Passes true to saveScore and returns Unit as Function0 requires.
        wordHighscoreActivity.saveScore(true);
        return Unit.INSTANCE;
    }
}
