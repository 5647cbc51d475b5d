/*
 * Animation listener for a SoundReactor tile's TextView. At animation end, it clears the listener
 * on the view's ViewPropertyAnimator, so later animate() calls on that view do not trigger this
 * end hook again.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel3Tile3FadeInListener extends AnimatorListenerAdapter {
    public final TextView view;

    public SoundReactorLevel3Tile3FadeInListener(SoundReactor soundReactor, TextView textView) {
        super();
        view = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.animate().setListener(null);
    }
}
