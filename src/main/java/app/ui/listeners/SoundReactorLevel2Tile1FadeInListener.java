/*
 * Animator listener bound to one text view that clears the listener on that view's
 * ViewPropertyAnimator once an animation ends.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel2Tile1FadeInListener extends AnimatorListenerAdapter {

	/**
	 * The view whose animator is reset when the animation finishes.
	 */
	public final TextView label;

	public SoundReactorLevel2Tile1FadeInListener(SoundReactor activity, TextView textView) {
		this.label = textView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Runs the adapter's default end handling before the listener is detached.
		super.onAnimationEnd(animation);
		// Detach, or the label's retained listener would fire after later animations too.
		label.animate().setListener(null);
	}
}
