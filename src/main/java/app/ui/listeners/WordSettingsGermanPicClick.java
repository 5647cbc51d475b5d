package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.WordSettings;

/**
 * A {@link View.OnClickListener} for {@link WordSettings}.
 * <P>
 * Delegates to {@code germanButton.performClick()}.
 */
public final class WordSettingsGermanPicClick implements View.OnClickListener {
    public final WordSettings activity;

    public WordSettingsGermanPicClick(WordSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // germanButton is read at click time. Its own listener then runs exactly as if that button
        // had been tapped.
        this.activity.germanButton.performClick();
    }
}
