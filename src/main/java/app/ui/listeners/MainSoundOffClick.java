/*
 * On click, calls MainActivity's static showPurchaseDialog with this listener's activity and
 * false; nothing else happens here.
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;

public final class MainSoundOffClick implements View.OnClickListener {

    public final MainActivity mainActivity;

    public MainSoundOffClick(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.showPurchaseDialog(mainActivity, false);
    }
}
