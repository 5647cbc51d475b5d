package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.WordGame;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WordGameAnswerExitAction implements Function0 {
    public final WordGame activity;

    public WordGameAnswerExitAction(WordGame activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Both exit actions do exactly the same thing: they call exitGame.
        activity.exitGame();
        return Unit.INSTANCE;
    }
}
