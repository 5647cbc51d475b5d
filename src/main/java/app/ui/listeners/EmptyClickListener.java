package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;

/**
 * A stateless singleton {@link View.OnClickListener} used with {@link MathsPyramidKids}.
 * <P>
 * A click only reads {@link MathsPyramidKids#currentTask} and has no other effect.
 */
public final class EmptyClickListener implements View.OnClickListener {

    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        // The value read here is discarded, so the click changes nothing.
        int i = MathsPyramidKids.currentTask;
    }
}
