/*
 * Opens the word highscore screen from the main screen by starting WordHighscoreActivity with an
 * explicit intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;
import de.zaltavik.trainyourbrain_free.activities.WordHighscoreActivity;

public final class MainWordHighscoreClick implements View.OnClickListener {

    public final MainActivity mainActivity;

    public MainWordHighscoreClick(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        final MainActivity mainActivity = this.mainActivity;
        // setFlags replaces all intent flags with FLAG_ACTIVITY_NEW_TASK rather than adding to
        // existing ones.
        mainActivity.startActivity(new Intent(mainActivity, WordHighscoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
