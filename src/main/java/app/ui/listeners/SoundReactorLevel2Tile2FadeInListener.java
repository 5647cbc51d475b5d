/*
 * Animator callback for a text view's animation. When the animation ends, it clears the listener
 * on that view's property animator, so later animate() calls on the view do not run this callback
 * again.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel2Tile2FadeInListener extends AnimatorListenerAdapter {

    public final TextView textView;

    public SoundReactorLevel2Tile2FadeInListener(SoundReactor soundReactor, TextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        textView.animate().setListener(null);
    }
}
