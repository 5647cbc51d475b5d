/*
 * Forwards a click to the reactor's onTileClicked, passing the reactor's tileSlot0 field rather
 * than the clicked view.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public final class SoundReactorTileSlot0Click implements View.OnClickListener {

    public final SoundReactor reactor;

    public SoundReactorTileSlot0Click(SoundReactor reactor) {
        this.reactor = reactor;
    }

    @Override
    public final void onClick(View v) {
        reactor.onTileClicked(reactor.tileSlot0);
    }
}
