package app.ui.main;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.UserFeedbackDialog;
import de.zaltavik.trainyourbrain_free.R;

import java.util.ArrayList;

/**
 * Lists stored results and deletes one after confirmation; listTitle is passed along when the
 * shortened list is saved.
 */
public class HistoryAdapter extends RecyclerView.d_2<HistoryAdapter.HistoryViewHolder> {
    public Context context;
    public UserFeedbackDialog deleteDialog;
    public ArrayList<GameResult> items;
    public String listTitle;

    public HistoryAdapter(Context context, ArrayList<GameResult> items, String listTitle) {
        this.context = context;
        this.items = items;
        this.listTitle = listTitle;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d_2
    public int a() {
        return this.items.size();
    }

    // Asks for confirmation before deleting the item at the given position.
    public void showDeleteDialog(int position) {
        try {
            // Only one delete dialog is kept. An open one is dismissed before being replaced, so
            // DeleteAction dismisses the dialog it belongs to.
            UserFeedbackDialog userFeedbackDialog = this.deleteDialog;
            if (userFeedbackDialog != null) {
                userFeedbackDialog.dismiss();
            }
            // Confirm runs DeleteAction with the position passed in; cancel runs CancelAction.
            UserFeedbackDialog userFeedbackDialog2 = new UserFeedbackDialog(this.context, null, null, this.context.getString(R.string.deleteItem), false, null, this.context.getString(R.string.delete), new DeleteAction(this, position), null, null, this.context.getString(R.string.cancel), new CancelAction(this), false, false);
            this.deleteDialog = userFeedbackDialog2;
            userFeedbackDialog2.show();
        } catch (Exception unused) {
            Log.d("Kim", "CATCH LIST ADAPTER");
        }
    }

    public class HistoryViewHolder extends RecyclerView.y {
        public CardView cardView;
        public TextView correctView;
        public TextView dateView;
        public TextView difficultyView;
        public TextView durationView;
        public TextView latestView;
        public TextView nameView;
        public TextView numberView;
        public TextView wrongView;

        /**
         * Each row layout must contain these ids; findViewById leaves a field null for any id that
         * is missing.
         */
        public HistoryViewHolder(View view) {
            super(view);
            this.numberView = (TextView) view.findViewById(R.id.hsNumber);
            this.latestView = (TextView) view.findViewById(R.id.hsLatest);
            this.nameView = (TextView) view.findViewById(R.id.hsName);
            this.dateView = (TextView) view.findViewById(R.id.hsDate);
            this.correctView = (TextView) view.findViewById(R.id.hsCorrect);
            this.wrongView = (TextView) view.findViewById(R.id.hsWrong);
            this.difficultyView = (TextView) view.findViewById(R.id.hsDifficulty);
            this.durationView = (TextView) view.findViewById(R.id.hsDuration);
            this.cardView = (CardView) view.findViewById(R.id.listCard);
        }
    }
}
