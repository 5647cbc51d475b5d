package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Second half of a letter bounce: when the upward move ends, the view is returned to its resting
 * position.
 */
public class WordGameFlashStepListener extends AnimatorListenerAdapter {

	public final WordGameFlashStep step;

	public WordGameFlashStepListener(final WordGameFlashStep step) {
		this.step = step;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// The listener is removed before the return move, so that move's end does not call this
		// method again.
		step.view.animate().setListener(null);
		// translationY 0 returns the view to its layout position, also over 200 ms.
		step.view.animate().translationY(0).setDuration(200);
	}
}
