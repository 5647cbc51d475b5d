/*
 * Settings screen for the sound game's difficulty, a level from 1 to 4 kept under
 * "soundDifficulty" in the default shared preferences. onCreate opens preferences, binds the four
 * radio buttons and links the highscore button. restoreSelection then checks the stored level and
 * writes the title, and last a listener is attached to each button.
 */
package de.zaltavik.trainyourbrain_free.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.listeners.SoundDifficultyOneListener;
import app.ui.listeners.SoundDifficultyTwoListener;
import app.ui.listeners.SoundDifficultyFourListener;
import app.ui.listeners.SoundSettingsHighscoreClickListener;
import app.ui.listeners.SoundSettingsResetListener;

import de.zaltavik.trainyourbrain_free.R;

/**
 * The sound settings activity of TYB on screen.
 */
public class SoundSettings extends Activity {
    public RadioButton oneButton, twoButton, threeButton, fourButton;
    public TextView difficultyText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Looks the views up again and takes the title view from soundDiffTitle, replacing the
     * difficultyText that onCreate set; prefs must be assigned first. A missing key gives 2, so
     * with empty preferences the title is the mathsDifficulty text followed by "2/4" and the two
     * button is checked.
     */
    public void restoreSelection() {
        oneButton = findViewById(R.id.one);
        twoButton = findViewById(R.id.two);
        threeButton = (RadioButton) findViewById(R.id.three);
        fourButton = findViewById(R.id.four);
        difficultyText = findViewById(R.id.soundDiffTitle);

        int diff = prefs.getInt("soundDifficulty", 2);
        difficultyText.setText(getText(R.string.mathsDifficulty).toString() + diff + "/4");
        switch (diff) {
            case 1:
                oneButton.setChecked(true);
                break;
            case 2:
                twoButton.setChecked(true);
                break;
            case 3:
                threeButton.setChecked(true);
                break;
            case 4:
                fourButton.setChecked(true);
                break;
            // A stored value outside 1 to 4 checks the two button, while the title still shows the
            // stored number.
            default:
                // default to twoButton
                twoButton.setChecked(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_settings);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        difficultyText = findViewById(R.id.mathsNormalDifficulty);
        oneButton = findViewById(R.id.one);
        twoButton = findViewById(R.id.two);
        threeButton = (RadioButton) findViewById(R.id.three);
        fourButton = findViewById(R.id.four);

        findViewById(R.id.viewHighscore).setOnClickListener(new SoundSettingsHighscoreClickListener(this));
        // Must follow the prefs assignment above, since restoreSelection reads the stored level
        // from it.
        restoreSelection();

        oneButton.setOnClickListener(new SoundDifficultyOneListener(this));
        twoButton.setOnClickListener(new SoundDifficultyTwoListener(this));
        threeButton.setOnClickListener(new SoundSettingsResetListener(this));
        fourButton.setOnClickListener(new SoundDifficultyFourListener(this));
    }
}
