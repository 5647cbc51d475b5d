/*
 * At the end of the label's fade-in, calls the base handler and then removes the listener from the
 * label's ViewPropertyAnimator, so later animations of the label don't trigger it.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel3Tile4FadeInListener
        extends AnimatorListenerAdapter {

    public final TextView label;

    public SoundReactorLevel3Tile4FadeInListener(SoundReactor reactor, TextView lbl) {
        this.label = lbl;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        label.animate()
                .setListener(null);
    }
}
