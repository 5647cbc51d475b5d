package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

/**
 * A {@link View.OnClickListener} for {@link SoundReactor}.
 * <P>
 * Delegates to {@link SoundReactor#onTileClicked} with {@code tileSlot8}.
 */
public final class SoundReactorTileSlot8Click implements View.OnClickListener {
    public final SoundReactor activity;

    public SoundReactorTileSlot8Click(SoundReactor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // tileSlot8 is read at click time, so reassigning that field in SoundReactor changes which
        // tile this listener reports.
        activity.onTileClicked(activity.tileSlot8);
    }
}
