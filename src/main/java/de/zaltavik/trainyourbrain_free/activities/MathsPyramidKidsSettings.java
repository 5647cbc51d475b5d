/*
 * Settings screen for the kids maths pyramid that turns three choices into a difficulty index from
 * 1 to 16: small or big calculations, the pointBefore checkbox, and an error limit of none, 20, 10
 * or 5. bindViews restores the choices from preferences ("kidsMathsBig", "mathsKidsAllowedErr",
 * "mathsKidsPointBefore"), attaches the click listeners, and then calls saveDifficulty, which
 * shows the index and stores it as a string under "mathsKidsDiff". createDialog shows a
 * confirmation whose OK and cancel actions are the reset and finish tasks built with this
 * activity.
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

import app.ui.listeners.KidsHighscoreStartClick;
import app.ui.listeners.KidsMathsErrorFiveListener;
import app.ui.listeners.KidsSettingsSmallClick;
import app.ui.listeners.KidsSettingsNoErrorLimitClick;
import app.ui.listeners.KidsSettingsResetTask;
import app.ui.listeners.MathsPyramidKidsBigClickListener;
import app.ui.listeners.MathsPyramidKidsTwentyErrorListener;
import app.ui.listeners.MathsPyramidKidsResetClickListener;
import app.ui.listeners.MathsPyramidKidsSettingsFinishTask;
import app.ui.listeners.MathsPyramidKidsTenErrorListener;
import app.dialog.DialogHolder;
import app.dialog.UserFeedbackDialog;

import de.zaltavik.trainyourbrain_free.R;

public class MathsPyramidKidsSettings extends Activity {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;


    public TextView difficultyView;
    /**
     * Calculation size choice; big is restored from "kidsMathsBig" and small is set to its
     * opposite.
     */
    public RadioButton smallCalcRadio, bigCalcRadio;
    /**
     * Error limit choice, mapped from the stored values 5, 10 and 20, with no limit as the
     * fallback.
     */
    public RadioButton twentyErrRadio, tenErrRadio, fiveErrRadio, noErrLimitRadio;


    public CheckBox pointBeforeBox;


    /**
     * The one change-difficulty dialog, dismissed before replacement and on pause.
     */
    public UserFeedbackDialog changeDiffDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maths_pyramid_kids_settings);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        difficultyView = findViewById(R.id.mathsKidsDifficulty);

        smallCalcRadio = findViewById(R.id.smallCalc);
        bigCalcRadio = findViewById(R.id.bigCalc);

        twentyErrRadio = findViewById(R.id.twentyErr);
        tenErrRadio = findViewById(R.id.tenErr);
        fiveErrRadio = findViewById(R.id.fiveErr);
        noErrLimitRadio = findViewById(R.id.noErrLimit);

        pointBeforeBox = findViewById(R.id.pointBefore);

        bindViews();
    }

    /**
     * Looks the radios up again so it works with fresh view references. A missing key (-1) or any
     * stored value other than 5, 10 or 20 checks no limit; for example, a stored 15 selects no
     * limit.
     */
    public void restoreErrorChoice() {
        twentyErrRadio = findViewById(R.id.twentyErr);
        tenErrRadio = findViewById(R.id.tenErr);
        fiveErrRadio = findViewById(R.id.fiveErr);
        noErrLimitRadio = findViewById(R.id.noErrLimit);

        int mathsKidsAllowedErr = prefs.getInt("mathsKidsAllowedErr", -1);
        if (mathsKidsAllowedErr != -1) {
            if (mathsKidsAllowedErr == 5) fiveErrRadio.setChecked(true);
            else if (mathsKidsAllowedErr == 10) tenErrRadio.setChecked(true);
            else if (mathsKidsAllowedErr == 20) twentyErrRadio.setChecked(true);
            else noErrLimitRadio.setChecked(true);
        } else {
            noErrLimitRadio.setChecked(true);
        }
    }

    /**
     * Index = block base + error offset. The base is 13 for big with pointBefore, 9 for
     * pointBefore alone, 5 for big alone and 1 otherwise; the offset is 0 for no limit, 1 for
     * twenty, 2 for ten and 3 in any other case. Example: big, pointBefore and ten errors gives 13
     * + 2 = 15, shown as "15/16".
     */
    public void saveDifficulty() {
        int mathsKidsDifficultyIndex;
        String mathsKidsDifficultyString;

        // Both options checked must be tested first; otherwise the pointBefore-only branch would
        // catch that case too.
        if (bigCalcRadio.isChecked() && pointBeforeBox.isChecked()) {
            if (noErrLimitRadio.isChecked()) mathsKidsDifficultyIndex = 13;
            else if (twentyErrRadio.isChecked()) mathsKidsDifficultyIndex = 14;
            else if (tenErrRadio.isChecked()) mathsKidsDifficultyIndex = 15;
            else mathsKidsDifficultyIndex = 16;
        } else if (pointBeforeBox.isChecked()) {
            if (noErrLimitRadio.isChecked()) mathsKidsDifficultyIndex = 9;
            else if (twentyErrRadio.isChecked()) mathsKidsDifficultyIndex = 10;
            else if (tenErrRadio.isChecked()) mathsKidsDifficultyIndex = 11;
            else mathsKidsDifficultyIndex = 12;
        } else if (bigCalcRadio.isChecked()) {
            if (noErrLimitRadio.isChecked()) mathsKidsDifficultyIndex = 5;
            else if (twentyErrRadio.isChecked()) mathsKidsDifficultyIndex = 6;
            else if (tenErrRadio.isChecked()) mathsKidsDifficultyIndex = 7;
            else mathsKidsDifficultyIndex = 8;
        } else {
            if (noErrLimitRadio.isChecked()) mathsKidsDifficultyIndex = 1;
            else if (twentyErrRadio.isChecked()) mathsKidsDifficultyIndex = 2;
            else if (tenErrRadio.isChecked()) mathsKidsDifficultyIndex = 3;
            else mathsKidsDifficultyIndex = 4;
        }


        // The long label goes only to the screen, while the short label is what gets stored;
        // commit saves it synchronously.
        String difficultyAlt = getText(R.string.mathsDifficulty).toString() + mathsKidsDifficultyIndex + "/16";
        difficultyView.setText(difficultyAlt);
        mathsKidsDifficultyString = getText(R.string.mathsDifficultyShort).toString() + mathsKidsDifficultyIndex + "/16";
        prefsEditor.putString("mathsKidsDiff", mathsKidsDifficultyString);
        prefsEditor.commit();
    }

    /**
     * setChecked does not fire OnClickListener, so restoring the saved state here does not trigger
     * the listeners attached below.
     */
    public final void bindViews() {
        findViewById(R.id.viewHighscore).setOnClickListener(new KidsHighscoreStartClick(this));
        pointBeforeBox.setChecked(false);
        smallCalcRadio.setChecked(!prefs.getBoolean("kidsMathsBig", false));
        bigCalcRadio.setChecked(prefs.getBoolean("kidsMathsBig", false));
        // Restored before the error listeners are attached and before saveDifficulty reads the
        // radios.
        restoreErrorChoice();
        smallCalcRadio.setOnClickListener(new KidsSettingsSmallClick(this));
        bigCalcRadio.setOnClickListener(new MathsPyramidKidsBigClickListener(this));


        twentyErrRadio.setOnClickListener(new MathsPyramidKidsTwentyErrorListener(this));
        tenErrRadio.setOnClickListener(new MathsPyramidKidsTenErrorListener(this));
        fiveErrRadio.setOnClickListener(new KidsMathsErrorFiveListener(this));
        noErrLimitRadio.setOnClickListener(new KidsSettingsNoErrorLimitClick(this));

        // The stored value overrides the false set above, and a missing key gives true.
        pointBeforeBox.setChecked(prefs.getBoolean("mathsKidsPointBefore", true));
        pointBeforeBox.setOnClickListener(new MathsPyramidKidsResetClickListener(this));

        // Runs last so the index reflects all restored choices and the stored string matches the
        // screen.
        saveDifficulty();
    }

    public void createDialog(View v) {

        if(changeDiffDialog != null){
            changeDiffDialog.dismiss();
        }

        // The clicked view goes to KidsSettingsResetTask for the OK action, and cancel runs
        // MathsPyramidKidsSettingsFinishTask.
        changeDiffDialog = new UserFeedbackDialog(
                this,
                null,
                getString(R.string.changeDiffDialogTitle),
                getString(R.string.changeDiffDialog), false,
                null,
                getString(R.string.ok_upper_case),
                new KidsSettingsResetTask(this, v),
                null, null, getString(R.string.cancel),
                new MathsPyramidKidsSettingsFinishTask(this),
                false, true);

        changeDiffDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(changeDiffDialog != null){
            changeDiffDialog.dismiss();
        }
        // Also clears dialogs held by DialogHolder, not just this screen's own dialog.
        DialogHolder.dismissAndClear();
    }

}
