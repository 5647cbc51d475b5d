/*
 * Confirm callback for the delete dialog: it removes the entry at the position captured when the
 * row was bound, saves the list under the adapter's title, refreshes the view and closes the
 * dialog.
 */
package app.ui.main;

import app.device.AppHelper;
import app.dialog.UserFeedbackDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteAction implements Function0<Unit> {
    public final HistoryAdapter adapter;
    public final int position;

    public DeleteAction(HistoryAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final Unit invoke() {
        HistoryAdapter historyAdapter = this.adapter;
        int pos = this.position;
        // remove(int) shifts later entries down by one and throws if pos is out of range. The full
        // refresh rebinds the rows, which gives their listeners the new positions.
        historyAdapter.items.remove(pos);
        // Persists the shortened list and shows it.
        AppHelper.saveRecords(historyAdapter.context, historyAdapter.items, historyAdapter.listTitle);
        historyAdapter.notifyDataSetChanged();
        UserFeedbackDialog userFeedbackDialog = historyAdapter.deleteDialog;
        userFeedbackDialog.dismiss();
        return Unit.INSTANCE;
    }
}
