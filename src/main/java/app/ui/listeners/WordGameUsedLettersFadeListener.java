package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import de.zaltavik.trainyourbrain_free.activities.WordGame;

/**
 * An {@link AnimatorListenerAdapter} for {@link WordGame}.
 * <P>
 * When the animation ends, removes the listener from the used-letters view's animator and
 * clears {@code inputBlocked}.
 */
public class WordGameUsedLettersFadeListener extends AnimatorListenerAdapter {
    public final WordGame game;

    public WordGameUsedLettersFadeListener(WordGame game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // view.animate() returns one shared animator per view. Detaching stops this callback from
        // firing again on later animations of usedLettersView.
        game.usedLettersView.animate().setListener(null);
        // Clearing inputBlocked lets WordGameEditorActionListener accept Enter again.
        game.inputBlocked = false;
    }
}
