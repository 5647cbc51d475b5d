package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import de.zaltavik.trainyourbrain_free.activities.WordGame;

/**
 * An {@link AnimatorListenerAdapter} used as a no-op animation listener in {@link WordGame}.
 */
public class WordGameEmptyAnimatorListener extends AnimatorListenerAdapter {
    /**
     * The game argument is not stored, and the callback adds nothing to the base class.
     */
    public WordGameEmptyAnimatorListener(WordGame game) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
