package app.ui.listeners;

import android.content.Intent;

import de.zaltavik.trainyourbrain_free.activities.WordGame;
import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;

public final class WordGameWebSearchAction implements e.d.a.a {
    public final WordGame activity;

    public WordGameWebSearchAction(WordGame activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        WordGame activity = this.activity;
        // The game is marked over, the word highscore screen opens and this activity finishes,
        // then a web search runs for currentWord plus wikipedia.
        activity.wordGameOver = true;
        activity.startActivity(
                new Intent(activity.getApplicationContext(), WordHighscoreActivity.class)
                        .setFlags(268435456));
        activity.finish();
        activity.startActivity(
                new Intent("android.intent.action.WEB_SEARCH")
                        .putExtra("query", activity.currentWord + " wikipedia"));
        return e.a.a;
    }
}
