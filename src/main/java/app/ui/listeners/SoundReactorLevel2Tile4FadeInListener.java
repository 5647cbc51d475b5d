/*
 * End-of-animation hook for a SoundReactor tile view: it calls the adapter's default, then removes
 * itself by setting a null listener on view.animate(), which hands back the view's shared
 * ViewPropertyAnimator.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel2Tile4FadeInListener extends AnimatorListenerAdapter {
    public final TextView view;

    public SoundReactorLevel2Tile4FadeInListener(SoundReactor soundReactor, TextView textView) {
        super();
        view = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.animate().setListener(null);
    }
}
