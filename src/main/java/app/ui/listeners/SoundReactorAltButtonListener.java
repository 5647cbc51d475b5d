package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.SoundReactor;

public final class SoundReactorAltButtonListener implements View.OnClickListener {

    public final SoundReactor reactor;

    public SoundReactorAltButtonListener(SoundReactor reactor) {
        this.reactor = reactor;
    }

    @Override
    public final void onClick(View v) {
        // Forwards every click to the reactor as a tap on tile slot 6.
        reactor.onTileClicked(reactor.tileSlot6);
    }
}
