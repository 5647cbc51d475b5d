/*
 * When the label's fade-in ends, runs the base handler, then sets the label's ViewPropertyAnimator
 * listener to null so later animations of that label skip this callback.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel0Tile2FadeInListener
        extends AnimatorListenerAdapter {

    public final TextView label;

    public SoundReactorLevel0Tile2FadeInListener(SoundReactor reactor, TextView lbl) {
        this.label = lbl;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        label.animate()
                .setListener(null);
    }
}
