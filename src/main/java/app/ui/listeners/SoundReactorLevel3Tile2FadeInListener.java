/*
 * When the tile's animation ends, this listener sets a null listener on view.animate(). The view's
 * animator then holds no callback for the animations that follow.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel3Tile2FadeInListener extends AnimatorListenerAdapter {
    public final TextView view;

    public SoundReactorLevel3Tile2FadeInListener(SoundReactor soundReactor, TextView textView) {
        super();
        view = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.animate().setListener(null);
    }
}
