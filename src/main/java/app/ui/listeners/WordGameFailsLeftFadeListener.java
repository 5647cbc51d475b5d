/*
 * Animator listener for the word game's fails-left view that, when the animation ends, clears the
 * listener on that view's property animator.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import de.zaltavik.trainyourbrain_free.activities.WordGame;

public class WordGameFailsLeftFadeListener extends AnimatorListenerAdapter {

	public final WordGame game;

	public WordGameFailsLeftFadeListener(final WordGame game) {
		super();
		this.game = game;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// The view's animate() returns a reused animator, so without this reset later animations
		// on the view would still call back here.
		game.failsLeftView.animate().setListener(null);
	}
}
