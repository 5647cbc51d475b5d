package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.WordGame;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WordGameExitAction implements Function0 {
    public final WordGame activity;

    public WordGameExitAction(WordGame activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Identical to WordGameAnswerExitAction: it only calls exitGame on the word game.
        activity.exitGame();
        return Unit.INSTANCE;
    }
}
