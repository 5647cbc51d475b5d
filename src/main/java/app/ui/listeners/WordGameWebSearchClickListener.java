/*
 * On click, starts a WEB_SEARCH intent whose query is lastWord followed by " wikipedia", for
 * example "apple wikipedia". Unlike WordGameWebSearchAction, it neither ends the game nor opens
 * the highscore screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.WordGame;

public final class WordGameWebSearchClickListener implements View.OnClickListener {
    public final WordGame activity;

    public WordGameWebSearchClickListener(WordGame activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(
                new Intent("android.intent.action.WEB_SEARCH")
                        .putExtra("query", activity.lastWord + " wikipedia"));
    }
}
