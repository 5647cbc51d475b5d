/*
 * Settings screen for the maths pyramid game that turns two exercise-type check boxes and five
 * error-limit radio buttons into a difficulty score from 1 to 20. onCreate opens the default
 * shared preferences, binds the views and then calls setupViews. setupViews checks the five-error
 * button, restores both check boxes from "mathsNormRoots" and "mathsNormPowers", attaches click
 * listeners and computes the first difficulty. updateDifficulty both shows the score and commits a
 * short form of it under "mathsNormDiff". createDialog keeps at most one confirmation dialog in
 * the dialog field, and onPause dismisses it.
 */
package de.zaltavik.trainyourbrain_free.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.listeners.MathsPyramidNormPowersListener;
import app.ui.listeners.MathsPyramidSettingsRefreshListener;
import app.ui.listeners.MathsPyramidSettingsResetListener;
import app.ui.listeners.MathsPyramidSettingsResetTask;
import app.ui.listeners.MathsSettingsHighscoreClickListener;
import app.ui.listeners.MathsSettingsMainMenuClickListener;
import app.ui.listeners.MathsSettingsMainMenuClickListenerTwo;
import app.ui.listeners.MathsSettingsNoopClickListener;
import app.ui.listeners.MathsSettingsNormRootsClickListener;
import app.ui.listeners.MathsSettingsResetAction;
import app.dialog.DialogHolder;
import app.dialog.UserFeedbackDialog;

import de.zaltavik.trainyourbrain_free.R;

public class MathsPyramidSettings extends Activity {
    /**
     * Starting value in updateDifficulty; every branch there overwrites it.
     */
    public final static int ZERO_VALUE = 0;
    public TextView difficultyText;
    // errors
    public RadioButton zeroErrButton, threeErrButton, fiveErrButton, tenErrButton, noErrLimitButton;
    // type
    public CheckBox rootsCheckBox, powersCheckBox;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * The confirmation dialog last shown by createDialog, or null; each new request dismisses and
     * replaces it.
     */
    public UserFeedbackDialog dialog;

    /**
     * Checks the default option of the radio group.
     */
    public void checkDefaultOption() {
        // setupViews calls this on every setup, so the error-limit choice starts at five errors
        // and is not read from preferences here.
        fiveErrButton.setChecked(true);
    }

    /**
     * Maps the checked exercise types and error limit to a difficulty. The rows are both boxes,
     * powers only, roots only or neither, and within a row a smaller error limit gives a higher
     * value. Each of the twenty combinations yields a distinct number from 1 to 20. For example,
     * roots and powers with the five-error button give 12, shown as the mathsDifficulty text
     * followed by "12/20".
     */
    public void updateDifficulty() {
        int mathsDifficulty = ZERO_VALUE;

        if (rootsCheckBox.isChecked() && powersCheckBox.isChecked()) {
            if (noErrLimitButton.isChecked()) {
                mathsDifficulty = 5;
            } else if (tenErrButton.isChecked()) {
                mathsDifficulty = 8;
            } else if (fiveErrButton.isChecked()) {
                mathsDifficulty = 12;
            } else if (threeErrButton.isChecked()) {
                mathsDifficulty = 16;
            } else {
                mathsDifficulty = 20;
            }
        } else if (powersCheckBox.isChecked()) {
            if (noErrLimitButton.isChecked()) {
                mathsDifficulty = 4;
            } else if (tenErrButton.isChecked()) {
                mathsDifficulty = 7;
            } else if (fiveErrButton.isChecked()) {
                mathsDifficulty = 11;
            } else if (threeErrButton.isChecked()) {
                mathsDifficulty = 15;
            } else {
                mathsDifficulty = 19;
            }
        } else if (rootsCheckBox.isChecked()) {
            if (noErrLimitButton.isChecked()) {
                mathsDifficulty = 3;
            } else if (tenErrButton.isChecked()) {
                mathsDifficulty = 6;
            } else if (fiveErrButton.isChecked()) {
                mathsDifficulty = 10;
            } else if (threeErrButton.isChecked()) {
                mathsDifficulty = 14;
            } else {
                mathsDifficulty = 18;
            }
        } else { // none
            // Neither type is checked; this row holds the lowest values, 1 and 2, for the two
            // loosest limits.
            if (noErrLimitButton.isChecked()) {
                mathsDifficulty = 1;
            } else if (tenErrButton.isChecked()) {
                mathsDifficulty = 2;
            } else if (fiveErrButton.isChecked()) {
                mathsDifficulty = 9;
            } else if (threeErrButton.isChecked()) {
                mathsDifficulty = 13;
            } else {
                mathsDifficulty = 17;
            }
        }
        difficultyText.setText(getText(R.string.mathsDifficulty).toString() + mathsDifficulty + "/20");
        String diffTextLong = getText(R.string.mathsDifficultyShort).toString() + mathsDifficulty + "/20";
        // The stored string uses the short label prefix, unlike the on-screen text. commit writes
        // it synchronously, so "mathsNormDiff" holds it as soon as this returns.
        prefsEditor.putString("mathsNormDiff", diffTextLong);
        prefsEditor.commit();
    }

    public final void setupViews() {
        findViewById(R.id.viewHighscore).setOnClickListener(new MathsSettingsHighscoreClickListener(this));
        // Runs before the check boxes are restored; updateDifficulty at the end reads all these
        // checked states, so it must stay last.
        checkDefaultOption();
        rootsCheckBox.setChecked(prefs.getBoolean("mathsNormRoots", true));
        powersCheckBox.setChecked(prefs.getBoolean("mathsNormPowers", true));
        noErrLimitButton.setOnClickListener(new MathsSettingsMainMenuClickListenerTwo(this));
        zeroErrButton.setOnClickListener(new MathsPyramidSettingsResetListener(this));
        threeErrButton.setOnClickListener(new MathsPyramidSettingsRefreshListener(this));
        fiveErrButton.setOnClickListener(MathsSettingsNoopClickListener.INSTANCE);
        tenErrButton.setOnClickListener(new MathsSettingsMainMenuClickListener(this));
        rootsCheckBox.setChecked(prefs.getBoolean("mathsNormRoots", true));
        rootsCheckBox.setOnClickListener(new MathsSettingsNormRootsClickListener(this));
        powersCheckBox.setChecked(prefs.getBoolean("mathsNormPowers", true));
        powersCheckBox.setOnClickListener(new MathsPyramidNormPowersListener(this));

        updateDifficulty();
    }

    /**
     * Shows a dialog asking the user to confirm the change of the difficulty.
     *
     * @param view clicked view, handed to the confirm action
     */
    public void createDialog(View view) {
        // Dismissing the previous dialog first keeps at most one confirmation on screen if this is
        // called again before the user answers.
        if (dialog != null) {
            dialog.dismiss();
        }
        // OK hands the clicked view to MathsPyramidSettingsResetTask and cancel runs
        // MathsSettingsResetAction; both get this activity.
        dialog = new UserFeedbackDialog(this, null, getString(R.string.changeDiffDialogTitle),
                getString(R.string.changeDiffDialog),
                false, null, getString(R.string.ok_upper_case), new MathsPyramidSettingsResetTask(this, view),
                null, null, getString(R.string.cancel), new MathsSettingsResetAction(this),
                false, true);
        dialog.show();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maths_pyramid_settings);

        // Preferences and every view field must be assigned before setupViews, which dereferences
        // all of them.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        difficultyText = findViewById(R.id.mathsNormalDifficulty);
        zeroErrButton = findViewById(R.id.zeroErr);
        threeErrButton = findViewById(R.id.threeErr);
        fiveErrButton = findViewById(R.id.fiveErr);
        tenErrButton = findViewById(R.id.tenErr);
        noErrLimitButton = findViewById(R.id.noErrLimit);

        rootsCheckBox = findViewById(R.id.roots);
        powersCheckBox = findViewById(R.id.powers);

        setupViews();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any open confirmation is dismissed when the screen leaves the foreground, and
        // DialogHolder is cleared as well.
        if (MathsPyramidSettings.this.dialog != null) {
            MathsPyramidSettings.this.dialog.dismiss();
        }
        DialogHolder.dismissAndClear();
    }
}
