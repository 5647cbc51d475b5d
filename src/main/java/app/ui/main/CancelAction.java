/*
 * Cancel callback for the delete dialog: invoking it only calls getClass on the adapter and
 * returns Unit, so it changes neither the list nor the dialog.
 */
package app.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelAction implements Function0<Unit> {
    public final HistoryAdapter adapter;

    public CancelAction(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Unit invoke() {
        this.adapter.getClass();
        return Unit.INSTANCE;
    }
}
