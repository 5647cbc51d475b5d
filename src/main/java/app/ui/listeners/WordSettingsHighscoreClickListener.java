/*
 * Opens the word highscore screen from the word settings screen. Before launching, it clears the
 * static pendingNameEntry flag that it shares with WordHighscoreActivity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;
import de.zaltavik.trainyourbrain_free.activities.WordSettings;

/**
 * A {@link View.OnClickListener} for {@link WordSettings}.
 * <P>
 * Clears {@link WordHighscoreActivity#pendingNameEntry} and launches {@link WordHighscoreActivity}.
 */
public final class WordSettingsHighscoreClickListener implements View.OnClickListener {
    public final WordSettings activity;

    public WordSettingsHighscoreClickListener(WordSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before startActivity, so the flag already reads false when the new screen is
        // created.
        WordHighscoreActivity.pendingNameEntry = false;
        // addFlags keeps any flags already on the intent, unlike setFlags.
        activity.startActivity(new Intent(activity, WordHighscoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
