/*
 * When the label's fade-in finishes, runs the base handler and then nulls the listener on the
 * label's ViewPropertyAnimator, so later animations of that label no longer call back here.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel3Tile5FadeInListener
        extends AnimatorListenerAdapter {

    public final TextView label;

    public SoundReactorLevel3Tile5FadeInListener(SoundReactor reactor, TextView lbl) {
        this.label = lbl;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        label.animate()
                .setListener(null);
    }
}
