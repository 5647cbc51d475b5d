/*
 * Detaches itself when a label's fade-in ends: after the base handler runs, it clears the listener
 * on the label's ViewPropertyAnimator so later animations on that label don't call back here.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel0Tile1FadeInListener
        extends AnimatorListenerAdapter {

    public final TextView label;

    public SoundReactorLevel0Tile1FadeInListener(SoundReactor reactor, TextView lbl) {
        this.label = lbl;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        label.animate()
                .setListener(null);
    }
}
