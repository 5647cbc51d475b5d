package app.ui.main;

import app.dialog.UserFeedbackDialog;

public final class DeleteAction implements e.d.a.a<e.a> {
    public final HistoryAdapter adapter;
    public final int position;

    public DeleteAction(HistoryAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override // e.d.a.a
    public final Object a() {
        HistoryAdapter historyAdapter = this.adapter;
        int pos = this.position;
        // Removes by the index captured when the row listener was made, so it must still match the
        // list; ArrayList.remove throws when out of range.
        historyAdapter.items.remove(pos);
        // Persists the shortened list.
        b.q.c_2.n(historyAdapter.context, historyAdapter.items, historyAdapter.listTitle);
        UserFeedbackDialog userFeedbackDialog = historyAdapter.deleteDialog;
        userFeedbackDialog.dismiss();
        return e.a.a;
    }
}
