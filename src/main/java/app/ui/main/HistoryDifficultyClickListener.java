/*
 * Click listener for a history row's difficulty. It holds the adapter and the bound row position,
 * and a tap opens the delete confirmation for that entry.
 */
package app.ui.main;

import android.view.View;

public final class HistoryDifficultyClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    public HistoryDifficultyClickListener(HistoryAdapter historyAdapter, int i) {
        this.adapter = historyAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HistoryAdapter historyAdapter = this.adapter;
        historyAdapter.showDeleteDialog(this.position);
    }
}
