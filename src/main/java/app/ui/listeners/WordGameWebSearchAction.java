/*
 * Ends the word game and opens a web search. It sets wordGameOver, starts WordHighscoreActivity in
 * a new task, finishes the word game and then starts a WEB_SEARCH intent for the current word.
 */
package app.ui.listeners;

import android.content.Intent;

import de.zaltavik.trainyourbrain_free.activities.WordGame;
import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WordGameWebSearchAction implements Function0 {
    public final WordGame activity;

    public WordGameWebSearchAction(WordGame activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        WordGame activity = this.activity;
        activity.wordGameOver = true;
        activity.startActivity(
                new Intent(activity.getApplicationContext(), WordHighscoreActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        activity.finish();
        // This start can still follow finish() because finish() only schedules the activity to
        // close. The query is currentWord plus " wikipedia"; for example, "tree" gives "tree
        // wikipedia".
        activity.startActivity(
                new Intent("android.intent.action.WEB_SEARCH")
                        .putExtra("query", activity.currentWord + " wikipedia"));
        return Unit.INSTANCE;
    }
}
