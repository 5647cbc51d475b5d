/*
 * Persists the start-muted checkbox. Each click writes the checkbox's current checked state under
 * startMuted and commits it synchronously, so a later read sees the new value.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;

public final class MainStartMutedListener implements View.OnClickListener {
    public final MainActivity activity;
    public final CheckBox checkbox;

    public MainStartMutedListener(MainActivity activity, CheckBox checkbox) {
        this.activity = activity;
        this.checkbox = checkbox;
    }

    @Override
    public final void onClick(View v) {
        this.activity.prefsEditor.putBoolean("startMuted", this.checkbox.isChecked());
        this.activity.prefsEditor.commit();
    }
}
