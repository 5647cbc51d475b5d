/*
 * Animation listener for a SoundReactor tile's TextView. On animation end, it detaches itself by
 * passing null to setListener on view.animate(), so later animations of the view run without it.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public class SoundReactorLevel3Tile1FadeInListener extends AnimatorListenerAdapter {
    public final TextView view;

    public SoundReactorLevel3Tile1FadeInListener(SoundReactor soundReactor, TextView textView) {
        super();
        view = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.animate().setListener(null);
    }
}
