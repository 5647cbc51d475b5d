package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

/**
 * A {@link View.OnClickListener} for {@link SoundReactor}.
 * <P>
 * Delegates to {@link SoundReactor#onTileClicked} with {@code tileSlot4}.
 */
public final class SoundReactorTileSlot4Click implements View.OnClickListener {
    public final SoundReactor activity;

    public SoundReactorTileSlot4Click(SoundReactor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // tileSlot4 is read at click time, so reassigning that field in SoundReactor changes which
        // tile is passed.
        activity.onTileClicked(activity.tileSlot4);
    }
}
