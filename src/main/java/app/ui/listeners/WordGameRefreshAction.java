package app.ui.listeners;

import de.zaltavik.trainyourbrain_free.activities.WordGame;

public final class WordGameRefreshAction implements e.d.a.a {
    public final WordGame activity;

    public WordGameRefreshAction(WordGame activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        // Both refresh actions do exactly the same thing: they call exitGame.
        activity.exitGame();
        return e.a.a;
    }
}
