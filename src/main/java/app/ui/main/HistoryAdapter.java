/*
 * RecyclerView adapter that shows a list of GameResult entries and lets the user delete any of
 * them. Rows inflate highscore_list_item. Binding fills each view and attaches a listener to every
 * view that opens a confirmation dialog for that row's position. The dialog's DeleteAction edits
 * the shared items list, saves it through AppHelper.saveRecords under listTitle and refreshes the
 * adapter. The adapter keeps only the latest dialog, in deleteDialog.
 */
package app.ui.main;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.device.AppHelper;
import app.dialog.UserFeedbackDialog;
import de.zaltavik.trainyourbrain_free.R;

import java.util.ArrayList;
import java.util.Date;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Supplies strings, date formatting, saving and the dialog's context.
     */
    public Context context;
    /**
     * The open or last shown confirmation dialog: null until the first tap, and replaced on each
     * later one.
     */
    public UserFeedbackDialog deleteDialog;
    /**
     * The constructor stores the caller's list reference, and DeleteAction removes entries from it
     * in place.
     */
    public ArrayList<GameResult> items;
    /**
     * Passed with the list to AppHelper.saveRecords after a delete.
     */
    public String listTitle;

    public HistoryAdapter(Context context, ArrayList<GameResult> items, String listTitle) {
        this.context = context;
        this.items = items;
        this.listTitle = listTitle;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.highscore_list_item, parent, false));
    }

    /**
     * Shows the entry's rank, name, date, correct count, fails (a code below 0 is no count: -1, a
     * sound entry, stays blank; -2 and -3 name the word game's language), difficulty and time; the
     * newest entry is marked. Every part of the row asks to delete the entry.
     */
    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        GameResult result = this.items.get(position);
        long latest = 0;
        // Scans every item on each bind to find the newest timestamp, so binding one row takes
        // time linear in the list size.
        for (GameResult item : this.items) {
            latest = Math.max(latest, item.timestamp);
        }
        holder.numberView.setText(String.valueOf(position + 1));
        // Every entry that shares the newest timestamp is marked. INVISIBLE keeps the badge's
        // space, so the rows stay aligned.
        holder.latestView.setVisibility(result.timestamp == latest ? View.VISIBLE : View.INVISIBLE);
        holder.nameView.setText(result.name);
        // Formats the timestamp as a date in the device's date format; the time of day is not
        // shown.
        holder.dateView.setText(DateFormat.getDateFormat(this.context).format(new Date(result.timestamp)));
        holder.correctView.setText(String.valueOf(result.correct));
        // Example: -2 shows the German label, while -3 or any lower code shows the English one.
        holder.wrongView.setText(result.fails >= 0 ? String.valueOf(result.fails)
                : result.fails == -1 ? "" : this.context.getString(result.fails == -2
                ? R.string.wordLanguageGerman : R.string.wordLanguageEnglish));
        holder.difficultyView.setText(result.difficulty);
        holder.durationView.setText(AppHelper.formatDuration(this.context, result.duration, true));
        // Listeners are recreated on every bind with the current position, so after a refresh they
        // point at the new index.
        holder.numberView.setOnClickListener(new HistoryNumberClickListener(this, position));
        holder.latestView.setOnClickListener(new HistoryLatestClickListener(this, position));
        holder.nameView.setOnClickListener(new HistoryNameClickListener(this, position));
        holder.dateView.setOnClickListener(new HistoryDateClickListener(this, position));
        holder.correctView.setOnClickListener(new HistoryCorrectClickListener(this, position));
        holder.wrongView.setOnClickListener(new HistoryWrongClickListener(this, position));
        holder.difficultyView.setOnClickListener(new HistoryDifficultyClickListener(this, position));
        holder.durationView.setOnClickListener(new HistoryDurationClickListener(this, position));
        holder.cardView.setOnClickListener(new HistoryCardClickListener(this, position));
    }

    // Asks for confirmation before deleting the item at the given position.
    public void showDeleteDialog(int position) {
        try {
            // Closing the earlier dialog first keeps only one confirmation from this adapter open.
            UserFeedbackDialog userFeedbackDialog = this.deleteDialog;
            if (userFeedbackDialog != null) {
                userFeedbackDialog.dismiss();
            }
            // Pairs the delete label with a DeleteAction for this position and the cancel label
            // with a CancelAction.
            UserFeedbackDialog dialog = new UserFeedbackDialog(this.context, null, null, this.context.getString(R.string.deleteItem), false, null, this.context.getString(R.string.delete), new DeleteAction(this, position), null, null, this.context.getString(R.string.cancel), new CancelAction(this), false, false);
            // Stored before show so that DeleteAction can dismiss it through the adapter.
            this.deleteDialog = dialog;
            dialog.show();
        } catch (Exception unused) {
            Log.d("Kim", "CATCH LIST ADAPTER");
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView correctView;
        public TextView dateView;
        public TextView difficultyView;
        public TextView durationView;
        public TextView latestView;
        public TextView nameView;
        public TextView numberView;
        public TextView wrongView;

        public HistoryViewHolder(View view) {
            // Looks each view up once per holder, so binding only has to set text and listeners.
            super(view);
            this.numberView = view.findViewById(R.id.hsNumber);
            this.latestView = view.findViewById(R.id.hsLatest);
            this.nameView = view.findViewById(R.id.hsName);
            this.dateView = view.findViewById(R.id.hsDate);
            this.correctView = view.findViewById(R.id.hsCorrect);
            this.wrongView = view.findViewById(R.id.hsWrong);
            this.difficultyView = view.findViewById(R.id.hsDifficulty);
            this.durationView = view.findViewById(R.id.hsDuration);
            this.cardView = view.findViewById(R.id.listCard);
        }
    }
}
