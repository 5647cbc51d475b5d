/*
 * Clears itself from the label's animator when the fade-in ends: the base handler runs first, then
 * the listener is set to null so later animations on the label don't reach it.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel1Tile1FadeInListener
        extends AnimatorListenerAdapter {

    public final TextView label;

    public SoundReactorLevel1Tile1FadeInListener(SoundReactor reactor, TextView lbl) {
        this.label = lbl;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        label.animate()
                .setListener(null);
    }
}
