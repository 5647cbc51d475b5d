/*
 * Lets the player choose the word game's language, difficulty and show-answer option, and opens
 * the highscore screen. onCreate binds the views and calls setupListeners. setupListeners restores
 * the radio buttons from the "wordLanguage" and "wordDifficulty" preferences and then attaches a
 * listener object to each control. createDialog shows a save warning: its OK button runs
 * WordSettingsDiscardSaveAction with the clicked view, and its cancel button runs
 * WordSettingsResetTask. onPause dismisses this dialog and any held by DialogHolder.
 */
package de.zaltavik.trainyourbrain_free.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;

import app.ui.listeners.WordSettingsBritishPicClick;
import app.ui.listeners.WordSettingsHardClick;
import app.ui.listeners.WordSettingsResetTask;
import app.ui.listeners.WordSettingsDiscardSaveAction;
import app.ui.listeners.WordSettingsMediumClickListener;
import app.ui.listeners.WordSettingsHighscoreClickListener;
import app.ui.listeners.WordSettingsGermanPicClick;
import app.ui.listeners.WordLanguageEnListener;
import app.ui.listeners.WordSettingsResetListener;
import app.ui.listeners.WordDifficultyEasyListener;
import app.ui.listeners.WordSettingsUsPicClick;
import app.ui.listeners.WordLanguageDeListener;
import app.dialog.UserFeedbackDialog;
import app.dialog.DialogHolder;

import de.zaltavik.trainyourbrain_free.R;

import java.util.Locale;

public class WordSettings extends Activity {

   public SharedPreferences preferences;
   public SharedPreferences.Editor preferencesEditor;

   public RadioButton germanButton, englishButton;
   public RadioButton easyButton, mediumButton, difficultButton;
   public ImageButton germanPicButton, britishPicButton, usPicButton;
   public CheckBox showAnswerCheckBox;

   public UserFeedbackDialog dialog;

   public final void setupListeners() {
      // Any device language other than "de" is reduced to "en" before it is passed to both
      // language listeners.
      String current_language = Locale.getDefault().getLanguage();
      if (!current_language.equals("de")) {
         current_language = "en";
      }
      findViewById(R.id.viewHighscore).setOnClickListener(new WordSettingsHighscoreClickListener(this));
      // Checked states are restored before the click listeners are attached.
      restoreSelections();
      germanButton.setOnClickListener(new WordLanguageDeListener(this, current_language));
      englishButton.setOnClickListener(new WordLanguageEnListener(this, current_language));
      germanPicButton.setOnClickListener(new WordSettingsGermanPicClick(this));
      britishPicButton.setOnClickListener(new WordSettingsBritishPicClick(this));
      usPicButton.setOnClickListener(new WordSettingsUsPicClick(this));
      easyButton.setOnClickListener(new WordDifficultyEasyListener(this));
      mediumButton.setOnClickListener(new WordSettingsMediumClickListener(this));
      difficultButton.setOnClickListener(new WordSettingsHardClick(this));
      // Always starts unchecked, whatever was chosen before.
      showAnswerCheckBox.setChecked(false);
      showAnswerCheckBox.setOnClickListener(new WordSettingsResetListener(this));
   }

   /**
    * Looks the radio buttons up again by the same ids, so it only needs the layout and preferences
    * to be set first.
    */
   public void restoreSelections() {
      germanButton = findViewById(R.id.de);
      englishButton = findViewById(R.id.en);
      easyButton = findViewById(R.id.easy);
      mediumButton = findViewById(R.id.medium);
      difficultButton = findViewById(R.id.difficult);
      // With no stored language, "de" is the default, so German is checked; a stored value other
      // than "de" or "en" leaves both buttons unchecked.
      germanButton.setChecked(preferences.getString("wordLanguage", "de").equals("de"));
      englishButton.setChecked(preferences.getString("wordLanguage", "de").equals("en"));
      // Defaults to 1; any value outside 1 to 3, such as 5 or 0, checks easy too.
      switch (preferences.getInt("wordDifficulty", 1)) {
         case 1:
            easyButton.setChecked(true);
            break;
         case 2:
            mediumButton.setChecked(true);
            break;
         case 3:
            difficultButton.setChecked(true);
            break;
         default:
            easyButton.setChecked(true);
            break;
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_word_settings);
      preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
      preferencesEditor = preferences.edit();
      germanButton = findViewById(R.id.de);
      englishButton = findViewById(R.id.en);
      germanPicButton = findViewById(R.id.germanPic);
      britishPicButton = findViewById(R.id.britishPic);
      usPicButton = findViewById(R.id.usPic);
      easyButton = findViewById(R.id.easy);
      mediumButton = findViewById(R.id.medium);
      difficultButton = findViewById(R.id.difficult);
      showAnswerCheckBox = findViewById(R.id.wordShowAnswerWhenLose);
      setupListeners();
   }

   /**
    * Any earlier dialog is dismissed first, so only one warning is open; v reaches the OK action,
    * which can then act on the view that was clicked.
    */
   public void createDialog(View v) { // create user warning dialog
      if (dialog != null) {
         dialog.dismiss();
      }
      dialog = new UserFeedbackDialog(WordSettings.this, null,
              getString(R.string.wordSaveWarningTitle), getString(R.string.wordSaveWarning),
              false, null, getString(R.string.ok_upper_case),
              new WordSettingsDiscardSaveAction(this, v),
              null, null, getString(R.string.cancel),
              new WordSettingsResetTask(this), false, true);
      dialog.show();
   }

   @Override
   public void onPause() {
      super.onPause();
      if (dialog != null) {
         dialog.dismiss();
      }
      // Dialogs kept by DialogHolder are dismissed and cleared as well, not only this activity's
      // own dialog.
      DialogHolder.dismissAndClear();
   }

}
