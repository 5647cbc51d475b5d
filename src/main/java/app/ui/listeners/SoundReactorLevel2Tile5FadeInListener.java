/*
 * Clears the listener from the tile view's ViewPropertyAnimator once its animation ends. Without
 * this, the listener would stay attached and run on that view's next animation too.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel2Tile5FadeInListener extends AnimatorListenerAdapter {
    public final TextView view;

    public SoundReactorLevel2Tile5FadeInListener(SoundReactor soundReactor, TextView textView) {
        super();
        view = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.animate().setListener(null);
    }
}
