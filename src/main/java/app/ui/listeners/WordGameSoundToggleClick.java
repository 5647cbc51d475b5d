/*
 * Flips the word game's soundOn flag on each click, shows the matching sound_on or sound_off icon
 * and stores the new state under "wordSoundOn".
 */
package app.ui.listeners;

import android.view.View;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.WordGame;

public final class WordGameSoundToggleClick implements View.OnClickListener {

    public final WordGame wordGame;

    public WordGameSoundToggleClick(WordGame game) {
        this.wordGame = game;
    }

    @Override
    public final void onClick(View view) {
        // The XOR assignment yields the flipped value, so true becomes false and false becomes
        // true.
        final boolean soundState = wordGame.soundOn ^= true;

        if (soundState) {
            wordGame.soundIconView.setBackgroundResource(R.drawable.sound_on);
            wordGame.prefsEditor.putBoolean("wordSoundOn", true);
        } else {
            wordGame.soundIconView.setBackgroundResource(R.drawable.sound_off);
            wordGame.prefsEditor.putBoolean("wordSoundOn", false);
        }

        // A single commit after either branch saves whichever value was put.
        wordGame.prefsEditor.commit();
    }
}
