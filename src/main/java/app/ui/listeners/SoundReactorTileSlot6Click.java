/*
 * Forwards a click to the reactor's onTileClicked, passing the reactor's tileSlot6 field rather
 * than the clicked view.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public final class SoundReactorTileSlot6Click implements View.OnClickListener {

    public final SoundReactor reactor;

    public SoundReactorTileSlot6Click(SoundReactor reactor) {
        this.reactor = reactor;
    }

    @Override
    public final void onClick(View v) {
        reactor.onTileClicked(reactor.tileSlot6);
    }
}
