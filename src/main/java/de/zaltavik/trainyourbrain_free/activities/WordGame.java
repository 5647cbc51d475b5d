/*
 * Runs a word-guessing game in which each letter of a hidden word is shown as a blank and the
 * player has a limited number of failed tries. onCreate loads a word list from a raw resource
 * chosen by the saved language and difficulty preferences, filters it, optionally restores a saved
 * game from SharedPreferences, and then calls startRound. startRound runs a background thread that
 * sleeps and posts UI work back with runOnUiThread: it fades out the old word, picks or restores
 * the current word, sets maxFails and the letter size, and animates the blanks in. onPause saves
 * progress unless a result is showing or the game is over. endGame hands the score to
 * WordHighscoreActivity through its static fields and shows a UserFeedbackDialog with the result.
 * Elapsed play time is summed over the resume-to-pause intervals that start at resumeTimeMillis.
 */
package de.zaltavik.trainyourbrain_free.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.R;

import app.device.AppHelper;

import app.util.AnimTextHelper;

import app.ui.listeners.WordGameSoundToggleClick;
import app.ui.listeners.WordGameFailsLeftFadeListener;
import app.ui.listeners.WordGameUsedLettersFadeListener;
import app.ui.listeners.WordGameEmptyAnimatorListener;
import app.ui.listeners.WordGameEditorActionListener;
import app.ui.listeners.WordGameWebSearchAction;
import app.ui.listeners.WordGameAnswerExitAction;
import app.ui.listeners.WordGameExitAction;
import app.ui.listeners.WordGameWebSearchClickListener;
import app.ui.main.KeyboardHelper;
import app.dialog.UserFeedbackDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WordGame extends Activity {

	/**
	 * Dialog shown by endGame; onPause and endGame dismiss any existing one before going on.
	 */
	public UserFeedbackDialog resultDialog;

	// ///////////////////////////////////// SOUNDS ////////////////////////////////////
	public MediaPlayer soundPlayer;
	/**
	 * Starts false; onCreate sets it from the startMuted and wordSoundOn preferences, and endGame
	 * copies it into WordHighscoreActivity.savedSoundOn.
	 */
	public boolean soundOn = false;

	// ///////////////////////////////////// VIEWS ////////////////////////////////////
	public TextView usedLettersView;
	public TextView languageView, difficultyView, wordsView, lastWordView,
			failsLeftView;
	public ImageView soundIconView;
	public EditText inputField;
	/**
	 * The thirty letter slots, one per character of the current word; startRound addresses them by
	 * character index, so words may have at most thirty characters.
	 */
	public TextView letter0, letter1, letter2, letter3, letter4, letter5,
			letter6, letter7, letter8, letter9, letter10, letter11, letter12,
			letter13, letter14, letter15, letter16, letter17, letter18,
			letter19, letter20, letter21, letter22, letter23, letter24,
			letter25, letter26, letter27, letter28, letter29;

	// Words that may still be asked
	public ArrayList<String> wordList;

	// ///////////////////////////////////// GUI ////////////////////////////////////

	public ArrayList<TextView> letterViews; // Holds all TextViews for the word.
										// Correct guesses are written in

	// ///////////////////////////////////// DATA ////////////////////////////////////
	public String currentWord, lastWord, lettersUsed, difficultyLabel, language,
			wordsUsed;
	
	/**
	 * Holds one entry per character of currentWord; dashes start at 1, and on a restored game so
	 * does every character found in lettersUsed, ignoring case.
	 */
	public int[] revealed; // Value of 0 or 1 means not revealed or revealed. 
	/**
	 * startRound sets maxFails for each word from its length and the difficulty; updateTriesLeft
	 * recomputes triesLeft as maxFails minus fails.
	 */
	public int maxFails, triesLeft;
	public int fails;
	public int difficulty, wordsCorrect;

	/**
	 * Wall-clock time of the last onResume; onPause and endGame add the time since then to
	 * elapsedTimeMillis, so only foreground time is counted.
	 */
	public long resumeTimeMillis;
	public long elapsedTimeMillis;

	/**
	 * True while a game loaded from preferences is being restored; startRound reads it to skip
	 * picking a new word and to skip the fade delay, then resets it to false.
	 */
	public boolean gameWasSaved;
	public boolean inputBlocked = false;
	/**
	 * Set by endGame so that a later onPause returns before saving the finished game.
	 */
	public boolean resultShown = false;

	public int enterCount = 0;
	/**
	 * Set by exitGame when no word was solved, so a later onPause does not save.
	 */
	public boolean wordGameOver;

	// ///////////////////////////////////// SETTINGS ////////////////////////////////////
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	/**
	 * Length of the fade-out in startRound: 2000 ms after a solved word in a running game,
	 * otherwise 0 so the old views vanish at once.
	 */
	public long animationDuration;
	/**
	 * Read in onCreate and used by startRound to pick smaller letter sizes on phones above 480
	 * dpi.
	 */
	public int screenDensityDpi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get Screen density data
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenDensityDpi = dm.densityDpi;
		
		setContentView(R.layout.activity_word_game);

		// Tablets may rotate freely; phones are held in portrait.
		if (AppHelper.isTabletScreen(this)) {
			setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		// Difficulty defaults to 1 and language to "de", so a fresh install plays the easy German
		// list.
		difficulty = prefs.getInt("wordDifficulty", 1);
		language = prefs.getString("wordLanguage", "de");

		wordList = new ArrayList<String>();

		boolean english = false;
		boolean easy = false;

		// Any language other than "en" falls through to the German files, and only difficulty 1
		// counts as easy; difficulties 2 and 3 share the full list and differ only in maxFails.
		if (language.equals("en"))
			english = true;
		if (difficulty == 1)
			easy = true;

		/////////// CHOOSE WORDSET DEPENDING ON LANGUAGE AND DIFFICULTY //////////////// 
		/////// POPULATE WORDLIST
		ArrayList<String> al = new ArrayList<String>();
		ArrayList<String> alForSearching = new ArrayList<String>();

		InputStream inputStream; // this is your file as an InputStream
		BufferedReader reader; // used to read the InputStream as lines of text
		String line; // placeholder for each line of text we read
		String path; // placeholder for the raw file's path
		int resId; // placeholder for the raw file's resource id

		// choose raw file
		if (english){
			if (easy){
				path = "en_ben_kids";
			}
			else{
				path = "en_ben";
			}
		}
		else{
			if (easy){
				path = "de_ben_kids";
			}
			else{
				path = "de_ben";
			}
		}

		// Looks up the raw resource by its name; for example language "en" with difficulty 2 gives
		// "en_ben".
		resId = getResources().getIdentifier(path, "raw", getPackageName());

		inputStream = getResources().openRawResource(resId);
		reader = new BufferedReader(new InputStreamReader(inputStream));

		// Each line of the raw file becomes one candidate word; a read error is logged and the
		// lines read before it are kept.
		try {
			while ((line = reader.readLine()) != null) {
				al.add(line);
			}
			
			reader.close();
		} catch (IOException e) {
			Log.d("Ben", e.getMessage());
		}

		// At this point, al contains all words of the raw file. 
		// Words with spaces, apostrophes, "\u00DF", dots or commas are skipped.
		// Words shorter than 4 letters are skipped.
		// German words must start with a capital letter (nouns).
		for (int i = 0; i < al.size(); i++) {
			// For example "Haus" passes, "haus" is dropped in German because it is not
			// capitalised, and "Cat" is dropped in both languages for being shorter than four
			// characters; the length rule also means wordList never holds an empty string.
			if (!al.get(i).contains(" ") && !al.get(i).contains("'")
					&& !al.get(i).contains("\u00DF") && !al.get(i).contains(".") && !al.get(i).contains(",") && al.get(i).length() >= 4) {

				if (english || Character.isUpperCase(al.get(i).charAt(0))) {
					alForSearching.add(al.get(i));
				}

			}
		}

		// Now fill wordList with alForSearching
		for (int i = 0; i < alForSearching.size(); i++) {
			wordList.add(alForSearching.get(i));
		}

		// Show the soft keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard with SHOW_FORCED so it is up for typing guesses into
		// inputField.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		//////////////////// INIT DATA //////////////////////
		currentWord = "";
		fails = 0;
		maxFails = 0;
		resumeTimeMillis = 0;
		elapsedTimeMillis = 0;
		wordsCorrect = 0;
		lettersUsed = "";
		// lastWord starts as the localised "nothing" text until a word has been played.
		lastWord = getText(R.string.nothing).toString();
		wordsUsed = "";
		wordGameOver = false;

		inputBlocked = true;
		resultShown = false;

		letterViews = new ArrayList<TextView>();
		usedLettersView = findViewById(R.id.usedLetters);
		failsLeftView = findViewById(R.id.failsLeft);
		wordsView = findViewById(R.id.words);
		lastWordView = findViewById(R.id.lastWord);
		languageView = findViewById(R.id.language);
		difficultyView = findViewById(R.id.difficulty);
		soundIconView = findViewById(R.id.soundIcon);

		//////////////////// INIT GUI VISUALS //////////////////////
		difficultyLabel = getText(R.string.mathsDifficulty).toString();
		// For difficulty 2 the label ends in "2/3".
		difficultyLabel += difficulty + "/3";
		difficultyView.setText(difficultyLabel);

		languageView.setText(getText(R.string.languageTitleShort).toString()
				+ language.toUpperCase());

		wordsView.setText(getText(R.string.words).toString() + wordsCorrect);

		lastWordView.setText(getText(R.string.lastWord).toString() + " "
				+ getText(R.string.lookUp).toString());
		lastWordView
				.setOnClickListener(new WordGameWebSearchClickListener(this));

		// Initial sound state
		soundOn = prefs.getBoolean("startMuted", true) ? false : prefs
				.getBoolean("wordSoundOn", true);

		// The icon follows soundOn; with startMuted at its default of true, every game starts
		// silent whatever wordSoundOn says.
		soundIconView
				.setBackgroundResource(soundOn ? R.drawable.sound_on
						: R.drawable.sound_off);

		soundIconView
				.setOnClickListener(new WordGameSoundToggleClick(this));

		enterCount = 0;

		// ///////////////////////////////////// EDITOR INIT ////////////////////////////////////
		inputField = findViewById(R.id.input);

		inputField
				.setOnEditorActionListener(new WordGameEditorActionListener(
						this));

		// Add all TextViews that are part of the Word to a dynamic list
		letterViews.add(letter0 = findViewById(R.id.letter0));
		// Adding letter0 to letter29 in order makes the list index equal to the character
		// position, which startRound relies on.
		letterViews.add(letter1 = findViewById(R.id.letter1));
		letterViews.add(letter2 = findViewById(R.id.letter2));
		letterViews.add(letter3 = findViewById(R.id.letter3));
		letterViews.add(letter4 = findViewById(R.id.letter4));
		letterViews.add(letter5 = findViewById(R.id.letter5));
		letterViews.add(letter6 = findViewById(R.id.letter6));
		letterViews.add(letter7 = findViewById(R.id.letter7));
		letterViews.add(letter8 = findViewById(R.id.letter8));
		letterViews.add(letter9 = findViewById(R.id.letter9));
		letterViews.add(letter10 = findViewById(R.id.letter10));
		letterViews.add(letter11 = findViewById(R.id.letter11));
		letterViews.add(letter12 = findViewById(R.id.letter12));
		letterViews.add(letter13 = findViewById(R.id.letter13));
		letterViews.add(letter14 = findViewById(R.id.letter14));
		letterViews.add(letter15 = findViewById(R.id.letter15));
		letterViews.add(letter16 = findViewById(R.id.letter16));
		letterViews.add(letter17 = findViewById(R.id.letter17));
		letterViews.add(letter18 = findViewById(R.id.letter18));
		letterViews.add(letter19 = findViewById(R.id.letter19));
		letterViews.add(letter20 = findViewById(R.id.letter20));
		letterViews.add(letter21 = findViewById(R.id.letter21));
		letterViews.add(letter22 = findViewById(R.id.letter22));
		letterViews.add(letter23 = findViewById(R.id.letter23));
		letterViews.add(letter24 = findViewById(R.id.letter24));
		letterViews.add(letter25 = findViewById(R.id.letter25));
		letterViews.add(letter26 = findViewById(R.id.letter26));
		letterViews.add(letter27 = findViewById(R.id.letter27));
		letterViews.add(letter28 = findViewById(R.id.letter28));
		letterViews.add(letter29 = findViewById(R.id.letter29));

		// ///////////////////////// SHARED PREFS INIT ////////////////////////
		gameWasSaved = prefs.getBoolean("wordGameSaved", false);

		// Restores the fields that onPause wrote under the same keys.
		if (gameWasSaved) {

			lastWord = prefs.getString("savedLastWord", "");
			currentWord = prefs.getString("savedCurrentWord", "");
			elapsedTimeMillis = prefs.getLong("savedWordElapsedTime", 0);
			fails = prefs.getInt("savedWordFails", 0);
			wordsCorrect = prefs.getInt("savedWordsCorrect", 0);
			lettersUsed = prefs.getString("lettersUsed", "");
			wordsUsed = prefs.getString("wordsUsed", "");

			
			
			wordsView.setText(getText(R.string.words).toString() + wordsCorrect);
			lastWordView.setText(getText(R.string.lastWord).toString()
					+ lastWord + getText(R.string.lookUp).toString());
			
			// Delete Saved Words
			String[] wordsUsedArray = wordsUsed.split(" ");
			// wordsUsed is space-separated with a trailing space, which split drops; each asked
			// word, the current one included, is removed so it cannot be picked again. For example
			// "Haus Baum " removes Haus and Baum, and an empty wordsUsed yields only "", which
			// matches no word.
			for (int i = 0; i < wordsUsedArray.length; i++){
				Log.d("Ben", "alToUse.size = " + wordList.size() + " -> DELETING: " + wordsUsedArray[i] + ", ");
				wordList.remove(wordsUsedArray[i]); 
				Log.d("Ben", "alToUse.size = " + wordList.size());
			}

			// The saved flag is cleared right after loading so the same save is not restored
			// twice; onPause writes a new one if needed.
			prefsEditor.putBoolean("wordGameSaved", false);
			prefsEditor.commit();

			// Both branches start a round; in the restored case gameWasSaved is still true, so
			// startRound reuses currentWord.
			startRound();
		} else {

			startRound();
		}

	}

	@Override
	public void onDestroy() {
		// Clears the requested orientation that onCreate set.
		super.onDestroy();

		// Set back orientation locking
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

	}

	@Override
	public void onPause() {
		super.onPause();
		
		if (resultDialog != null){
			resultDialog.dismiss();
		}

		// Adds the time since the last onResume to the total before deciding whether to save, so a
		// saved game keeps the time played so far.
		elapsedTimeMillis += System.currentTimeMillis() - resumeTimeMillis;

		if (inputField != null)
			KeyboardHelper.hideKeyboard(inputField, true);

		// Once endGame has shown the result nothing is saved, since endGame already cleared the
		// saved flag.
		if (resultShown) {
			return;
		}

		// Never save the game when the user didn't enter a word yet OR when gameOver has happened
		if ((!lettersUsed.isEmpty() || wordsCorrect != 0) && !wordGameOver) {

			// Save Game so the user can continue later
			if (lettersUsed.isEmpty() && wordsCorrect == 0) {
				return;
			}

			// These keys are the ones onCreate reads back; wordGameSaved is written last and
			// committed synchronously with commit().
			prefsEditor.putString("savedLastWord", lastWord);
			prefsEditor.putString("savedCurrentWord", currentWord);
			prefsEditor.putLong("savedWordElapsedTime", elapsedTimeMillis);
			prefsEditor.putInt("savedWordFails", fails);
			prefsEditor.putInt("savedWordsCorrect", wordsCorrect);
			prefsEditor.putString("lettersUsed", lettersUsed);
			prefsEditor.putString("wordsUsed", wordsUsed);

			prefsEditor.putBoolean("wordGameSaved", true);
			prefsEditor.commit();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Starts a new timing interval that onPause or endGame closes.
		resumeTimeMillis = System.currentTimeMillis();
		AppHelper.lockOrientation(this, null);

		if (inputField != null)
			KeyboardHelper.showKeyboard(inputField);
	}

	/**
	 * Starts a new round, optionally loading it with saved data if a game was resumed. 
	 * Animate the GUI for this purpose, too.
	 */
	public void startRound() {

		inputField.requestFocus();

		// Reset data
		if (!gameWasSaved)
			lettersUsed = "";
		// On a restored game lettersUsed keeps the guesses read from preferences, and they are
		// shown again.
		usedLettersView.setText(lettersUsed);

		animationDuration = wordsCorrect > 0 && !gameWasSaved ? 2000 : 0;

		// Clear all GUI Textviews with some visual effects
		Thread tClearTVs = new Thread(new Runnable() {
			@Override
			public void run() {

				try {

					// After a solved word in a running game, the thread waits 4000 ms before
					// fading the old word out; at game start or on restore there is no wait.
					if (wordsCorrect > 0 && !gameWasSaved) {
						Thread.sleep(4000);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							failsLeftView
									.animate()
									.setDuration(animationDuration)
									.alpha(0)
									.setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(
												Animator animation) {
											super.onAnimationEnd(animation);
											// The listener is removed at animation end, because a
											// ViewPropertyAnimator keeps its listener for later
											// animations on the same view, such as the fade-in.
											failsLeftView.animate().setListener(
													null);
											failsLeftView.setText("");
											failsLeftView
													.setVisibility(View.GONE);

										}
									});
							usedLettersView
									.animate()
									.setDuration(animationDuration)
									.alpha(0)
									.setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(
												Animator animation) {
											super.onAnimationEnd(animation);
											usedLettersView.animate()
													.setListener(null);

											// On a restored game the restored guesses stay in the
											// view for when it fades back in.
											if (!gameWasSaved)
												usedLettersView.setText("");
											usedLettersView
													.setVisibility(View.GONE);

										}
									});

							for (final TextView letterView : letterViews) {

								letterView
										.animate()
										.setDuration(animationDuration)
										.scaleX(0)
										.scaleY(0)
										.setListener(
												new AnimatorListenerAdapter() {
													@Override
													public void onAnimationEnd(
															Animator animation) {
														super.onAnimationEnd(animation);
														letterView.animate()
																.setListener(
																		null);
														letterView.setText("");
														letterView
																.setVisibility(View.GONE);

													}
												});

							}
						}
					});

					// The second sleep of 3000 ms is longer than the 2000 ms fade above, so the
					// fade ends before the new word is written; with no fade it waits 1000 ms.
					Thread.sleep(wordsCorrect > 0 && !gameWasSaved ? 3000
							: 1000);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Check if the word was saved and the unlucky player has even lost it.
							boolean lostSavedWord = gameWasSaved && wordsUsed.contains(currentWord) && lettersUsed.isEmpty() ? true : false;
							// New Word
							if (!gameWasSaved || lostSavedWord) {

								// Get Random
								double number = Math.random();

								double temp = wordList.size();

								// The value returned by pickIndex is cast to int and used directly
								// as an index into wordList, whose size is passed in as temp.
								int n = (int) AnimTextHelper.pickIndex(temp, temp, number, temp);

								String word = wordList.get(n);
								// Recording the word in wordsUsed and removing it from wordList
								// keeps it from coming up again in this game, and lets onCreate
								// drop it after a restore.
								wordsUsed += word + " ";
								wordList.remove(word);

								currentWord = word;
								revealed = new int[word.length()];

								char[] charArray = currentWord.toCharArray();

								// Compile revealed[]
								for (int i = 0; i < currentWord.length(); i++) {

									// Dashes are shown from the start and never need guessing.
									if (charArray[i] == '-') {
										revealed[i] = 1;
									} else {
										revealed[i] = 0;
									}

								}

							}

							// Exception to "New Word" if saved Game

							if (gameWasSaved) {

								Log.d("Ben", "SAVE DETECTED");
								// revealed is rebuilt from lettersUsed here: for "Baum" with
								// lettersUsed "ua", positions 1 and 2 become 1, and "b" would also
								// reveal "B". If a new word was just picked because the saved one
								// was lost, this runs on that word with an empty lettersUsed, so
								// only dashes are revealed.
								revealed = new int[currentWord.length()];

								char[] charArray = currentWord.toCharArray();

								// Check if word is restored savegame.
								// If so, reveal the letters that already have been
								// used.

								// Compile revealed[]
								for (int i = 0; i < currentWord.length(); i++) {

									if (charArray[i] == '-') {
										revealed[i] = 1;
									} else {
										revealed[i] = 0;
									}

									Log.d("Ben",
											"letter: "
													+ String.valueOf(
															currentWord
																	.charAt(i))
															.toLowerCase());
									if (lettersUsed.toLowerCase().contains(
											String.valueOf(charArray[i])
													.toLowerCase())) {
										revealed[i] = 1;

									}

									// Writes every letter; the display loop below overwrites each
									// unrevealed slot with "_", so only revealed letters stay
									// visible.
									letterViews.get(i).setText(
											String.valueOf(charArray[i]));
									Log.d("Ben",
											"set letter: "
													+ String.valueOf(charArray[i]));

								}

							}

							// Cleared here so that later rounds in this session pick fresh words
							// and use the fade delay.
							gameWasSaved = false;

							char[] charArray = currentWord.toCharArray();

							// Collects the distinct characters of the word in order of first
							// appearance, case-sensitively; for "Banane" sb becomes "Bane".
							Set<Character> s = new LinkedHashSet<Character>();
							for (char c : charArray)
								s.add(c);
							StringBuilder sb = new StringBuilder();
							for (Character c : s)
								sb.append(c);

							// Determine max fails
							if (currentWord.length() > 17) {
								maxFails = 5;
							} else if (currentWord.length() > 11) {
								maxFails = 6;
							} else if (currentWord.length() > 8) {
								maxFails = 7;
							} else if (currentWord.length() > 6) {
								maxFails = 8;
							} else {
								maxFails = 9;
							}

							// adjust difficulty bonus
							if (difficulty == 1) {
								maxFails += 3;
							}

							if (difficulty == 3) {
								maxFails -= 2;
							}

							// Display how many tries left
							updateTriesLeft();

							// Adjust letter size

							int newFontSize = 30;
							int wordLength = currentWord.length();

							if (!AppHelper.isTabletScreen(WordGame.this)) {

								if (screenDensityDpi > 480) {

									// Above 480 dpi: fewer than 15 letters get 24 dip, 15 to 19
									// letters get 16, and 20 or more get 11.
									newFontSize = wordLength < 15 ? 24 : (wordLength < 20 ? 16 : 11);

								} else {

									newFontSize = wordLength < 15 ? 30 : (wordLength < 20 ? 20 : 12);
								}

								for (TextView tv : letterViews) {
									tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newFontSize);
								}

							}

							Log.d("Ben", "currentWord: " + currentWord);

							// ///////////////////////////////////// GUI
							// ANIMATIONS ////////////////////////////////////
							failsLeftView.setVisibility(View.VISIBLE);
							AnimTextHelper.animateAlpha(failsLeftView, 1000, 1)
									.setListener(new WordGameFailsLeftFadeListener(WordGame.this));

							usedLettersView.setVisibility(View.VISIBLE);
							AnimTextHelper.animateAlpha(usedLettersView, 1000, 1)
									.setListener(new WordGameUsedLettersFadeListener(WordGame.this));

							// Only the first wordLength slots are shown again; the rest stay GONE
							// after the fade-out.
							for (int i = 0; i < wordLength; i++) {

								// Revealed slots that are not dashes are not written here, so they
								// keep the letter set by the restore block.
								if (revealed[i] == 0)
									letterViews.get(i).setText("_");
								else if (String.valueOf(currentWord.charAt(i))
										.equals("-"))
									letterViews.get(i).setText("-");

								// ///////////////////////////////////// GUI
								// ANIMATIONS INIT
								// ////////////////////////////////////
								letterViews.get(i).setVisibility(View.VISIBLE);

								letterViews
										.get(i)
										.animate()
										.setDuration(1000)
										.scaleX(1)
										.scaleY(1)
										.setListener(
												new WordGameEmptyAnimatorListener(
														WordGame.this));

							}

						}
					});

				} catch (Exception e) {
					// Any exception in the thread, including an interrupted sleep, is caught and
					// logged here.
					Log.d("Ben", "CLEAR TV THREAD CATCH", e);
				}

			}

		});
		tClearTVs.start();

	}

	/**
	 * Stops the game, hands the result to the highscore and shows the result dialog.
	 */
	public void endGame() {

		// ///////////////////////////////////// GET ELAPSED TIME
		// ////////////////////////////////////
		elapsedTimeMillis += System.currentTimeMillis() - resumeTimeMillis;
		// resultShown makes onPause skip saving from now on, and the saved flag is cleared so a
		// finished game cannot be resumed.
		resultShown = true;

		prefsEditor.putBoolean("wordGameSaved", false);
		prefsEditor.commit();
		gameWasSaved = false;

		if (wordsCorrect > 0) {

			// The result is handed over through static fields of WordHighscoreActivity, set before
			// exitGame starts that activity.
			WordHighscoreActivity.points = wordsCorrect;
			WordHighscoreActivity.elapsedMillis = elapsedTimeMillis;
			WordHighscoreActivity.difficulty = difficulty;
			WordHighscoreActivity.savedSoundOn = soundOn;

			WordHighscoreActivity.pendingNameEntry = true;

			WordHighscoreActivity.useFirstSound = false;
			WordHighscoreActivity.language = language;

			// 50 or more solved words set useFirstSound and play the correct sound, while 1 to 49
			// play the wrong sound; with zero words no sound plays and nothing is handed over.
			if (wordsCorrect >= 50) {
				WordHighscoreActivity.useFirstSound = true;
				WordHighscoreActivity
						.playCorrectSound(getApplicationContext());
			} else {
				WordHighscoreActivity.playWrongSound(getApplicationContext());
			}

			if (soundPlayer != null)
				soundPlayer.release();

		}

		// ///////////////////////////////////// RESULT SUMMARY DIALOG
		// ////////////////////////////////////

		// Get Result String
		String score = "";

		// Score tiers are 0, 1, 2–10, 11–20, 21–40 and 41 or more; for example 15 words gives "15"
		// followed by the pointsAreNice text.
		if (wordsCorrect < 1) {
			score += getText(R.string.pointsZero).toString();
		} else if (wordsCorrect < 2) {
			score += wordsCorrect
					+ getText(R.string.pointsOnlyOne).toString();
		} else if (wordsCorrect < 11) {
			score += wordsCorrect
					+ getText(R.string.pointsAreNotBad).toString();
		} else if (wordsCorrect < 21) {
			score += wordsCorrect
					+ getText(R.string.pointsAreNice).toString();
		} else if (wordsCorrect < 41) {
			score += wordsCorrect
					+ getText(R.string.pointsAreVeryGood).toString();
		} else {
			score += wordsCorrect
					+ getText(R.string.pointsAreTremendous).toString();
		}

		String message = score;

		// With wordShowAnswerWhenLose on, the message also names the word in quotes and the dialog
		// gets a second "-> Google" button; otherwise it has only the OK button, backed by
		// WordGameExitAction.
		if (prefs.getBoolean("wordShowAnswerWhenLose", false)) {
			message = AnimTextHelper.newBuilder(score)
					.append(getText(R.string.wordWas).toString())
					.append("'").append(currentWord).append("'")
					.toString();
		}

		String buttonTwoLabel = null;
		Function0<Unit> runActionTwo = null;
		
		// Second button "-> Google"
		if (prefs.getBoolean("wordShowAnswerWhenLose", false)) {
			buttonTwoLabel = "-> Google";
			runActionTwo = new WordGameWebSearchAction(WordGame.this);
		}
		
		if (resultDialog != null){
			resultDialog.dismiss();
		}
		
		// Sorry you lost dialog
		if (prefs.getBoolean("wordShowAnswerWhenLose", false)) {
		
			resultDialog = new UserFeedbackDialog(this,
							null,
							null,
							message,
							false,
							null,
							getString(R.string.ok_upper_case),
							new WordGameAnswerExitAction(WordGame.this),
							buttonTwoLabel,
							runActionTwo,
							null,
							null,
							false,
							false);
			
		} else {
			
			resultDialog = new UserFeedbackDialog(this,
					null,
					null,
					message,
					false,
					null,
					getString(R.string.ok_upper_case),
					new WordGameExitAction(WordGame.this),
					null,
					null,
					null,
					null,
					false,
					false);
			
        }
		
		resultDialog.show();

	}

	public final void exitGame() {

		// Start highscore activity
		if (wordsCorrect < 1) {
			wordGameOver = true;
		} else {
			// Otherwise the highscore activity is started before this one finishes.
			Intent intent = new Intent(getApplicationContext(),
					WordHighscoreActivity.class).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		// finish runs in both cases.
		finish();
	}

	// ///////////////////////////////////// Logic Methods ////////////////////////////////////
	/**
	 * Updates the "Tries left" TextView.
	 */
	public void updateTriesLeft() {
		// The shown count is one less than triesLeft, floored at 0: maxFails 10 with 3 fails gives
		// triesLeft 7 and shows 6, and once fails reaches maxFails it shows 0. The text ends with
		// the word length and a closing bracket, e.g. "10)" for a ten-letter word.
		triesLeft = maxFails - fails;
		failsLeftView.setText(getText(R.string.triesLeft).toString()
				+ (triesLeft - 1 < 0 ? 0 : triesLeft - 1) + "\n"
				+ getText(R.string.wordLength).toString()
				+ currentWord.length() + ")");
	}
	
}
