package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.WordGame;

public final class WordGameRefreshActionTwo implements e.d.a.a {
    public final WordGame activity;

    public WordGameRefreshActionTwo(WordGame activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        // Identical to WordGameRefreshAction: it only calls exitGame on the word game.
        activity.exitGame();
        return e.a.a;
    }
}
