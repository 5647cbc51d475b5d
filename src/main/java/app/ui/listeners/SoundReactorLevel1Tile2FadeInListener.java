/*
 * Animator listener for a sound reactor label that, when the animation ends, removes itself from
 * the label's property animator. The activity argument is not stored.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel1Tile2FadeInListener extends AnimatorListenerAdapter {

	public final TextView label;

	public SoundReactorLevel1Tile2FadeInListener(SoundReactor activity, TextView textView) {
		this.label = textView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Later animate() calls on this label reuse the same animator, so clearing the listener
		// stops them from calling back here.
		label.animate().setListener(null);
	}
}
