/*
 * Runs a children's arithmetic game in which a pyramid of ten stones is filled one task at a time.
 * onResume builds the screen and either restores a saved game from SharedPreferences or starts a
 * new one. checkAnswer judges the typed value, and advanceTask either puts the next task on the
 * next stone or, after the tenth, closes the pyramid and moves to the next stage. Game progress
 * sits in static fields shared across instances, while views and settings are instance fields. The
 * game ends when stage passes stageTotal or when failures exceed a configured limit, and onPause
 * stores elapsed time and, for an unfinished game, the progress that the next onResume reads back.
 */
package de.zaltavik.trainyourbrain_free.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.zaltavik.trainyourbrain_free.R;

import app.device.AppHelper;

import app.util.AnimTextHelper;

import app.ui.listeners.KidsPyramidTorchOneClick;
import app.ui.listeners.KidsPyramidRestoredTorchEightClick;
import app.ui.listeners.KidsPyramidRestoredTorchTenClick;
import app.ui.listeners.KidsPyramidFourClick;
import app.ui.listeners.KidsPyramidRestoredTorchSixClick;
import app.ui.listeners.KidsPyramidSevenClick;
import app.ui.listeners.KidsPyramidSixClick;
import app.ui.listeners.KidsPyramidEnterLayoutClick;
import app.ui.listeners.KidsPyramidOneClick;
import app.ui.listeners.KidsPyramidThreeClick;
import app.ui.listeners.KidsPyramidRestoredTorchSevenClick;
import app.ui.listeners.KidsPyramidRestoredTorchTwoClick;
import app.ui.listeners.EmptyClickListener;
import app.ui.listeners.KidsPyramidRestoredTorchFourClick;
import app.ui.listeners.KidsPyramidRestoredTorchFiveClick;
import app.ui.listeners.KidsPyramidRestoredTorchThreeClick;
import app.ui.listeners.KidsPyramidEightClick;
import app.ui.listeners.MathsPyramidKidsStartListener;
import app.ui.listeners.MathsPyramidKidsSoundToggleListener;
import app.ui.listeners.MathsPyramidKidsBackspaceListener;
import app.ui.listeners.KidsPyramidSaveAndExitAction;
import app.ui.listeners.MathsPyramidKidsFinishTask;
import app.ui.listeners.KidsPyramidTorchTwoClick;
import app.ui.listeners.KidsPyramidAnswerClickListener;
import app.ui.listeners.KidsPyramidNegateClickListener;
import app.ui.listeners.KidsPyramidSetFiveClickListener;
import app.ui.listeners.KidsPyramidSetNineClickListener;
import app.ui.listeners.KidsPyramidRestoredTorchNineClick;
import app.ui.listeners.KidsPyramidRestoredTorchOneClick;
import app.ui.listeners.KidsPyramidSetZeroClickListener;
import app.ui.listeners.KidsPyramidSetTwoClickListener;
import app.ui.listeners.KidsPyramidTorchThreeClick;
import app.ui.listeners.KidsPyramidTorchFourClick;
import app.ui.listeners.KidsPyramidTorchFiveClick;
import app.ui.listeners.KidsPyramidTorchSixClick;
import app.ui.listeners.KidsPyramidTorchSevenClick;
import app.ui.listeners.KidsPyramidTorchEightClick;
import app.ui.listeners.KidsPyramidTorchNineClick;
import app.ui.listeners.KidsPyramidTorchTenClick;
import app.ui.main.ToastPosition;
import app.ui.main.ToastHelper;
import app.dialog.UserFeedbackDialog;

import java.io.IOException;
import java.util.ArrayList;

public class MathsPyramidKids extends Activity {

	/**
	 * Static, so one ticker queue is shared by every instance; onResume clears it before posting,
	 * and onPause and onDestroy remove everything queued on it.
	 */
	public static Handler handler = new Handler();
	
	/**
	 * Index of the stone holding the current task, 0 to 9 during play; a correct answer on the
	 * last stone raises it to 10, which makes advanceTask finish the pyramid and set it back to 0.
	 */
	public static int currentTask = 1;
	/**
	 * True only while a task is being answered; appendDigit and checkAnswer ignore input while it
	 * is false, and updateUi then shows START in the input field.
	 */
	public static boolean roundActive;
	/**
	 * Millisecond start of the running round; onResume sets it to -1, and the ticker and
	 * saveElapsedTime subtract it from the current time.
	 */
	public static long startTime;
	
	/**
	 * One-based number of the pyramid being built; advanceTask raises it past stageTotal after the
	 * last pyramid, and onPause treats that as a finished game.
	 */
	public static int stage = 1;
	public static int points = 0;
	
	/**
	 * Text shown on the current stone; it is saved in onPause and read back on resume.
	 */
	public static String currentTaskText;
	/**
	 * The answer checkAnswer compares against, saved and restored together with currentTaskText.
	 */
	public static long expectedResult;
	
	/**
	 * Value typed so far; appendDigit parses it from the input text, and both answer paths zero
	 * it.
	 */
	public static long enteredValue;

	/**
	 * Number of pyramids in a game, 6 with the "mathsKidsPointBefore" preference and 4 without it.
	 */
	public static int stageTotal;
	/**
	 * Guards saveElapsedTime so a running span is added only once; onResume and saveElapsedTime
	 * set it false.
	 */
	public static boolean timerRunning;

	/**
	 * Milliseconds already counted for this game; the ticker adds the live span to it, and
	 * openHighscore passes it on.
	 */
	public static long savedTime = 0;

	public TextView stageTextView;
	public TextView pointsTextView;
	public TextView failuresTextView;
	public TextView timerTextView;
	public TextView difficultyTextView;
	public LinearLayout enterLayout;
	/**
	 * Floating marker, animated green on a correct answer and red on a wrong one.
	 */
	public TextView plusOne;

	public ImageView soundIcon;
	
	public TextView zeroButton;
	public TextView oneButton;
	public TextView twoButton;
	public TextView threeButton;
	public TextView fourButton;
	public TextView fiveButton;
	public TextView sixButton;
	public TextView sevenButton;
	public TextView eightButton;
	public TextView nineButton;
	public TextView minusPlusButton;
	public TextView ok;
	public TextView del;
	
	/**
	 * The ten stones bound to s0 to s9 in that order; stoneViews lists the same views so
	 * advanceTask can reach stone n by index.
	 */
	public TextView eins;
	public TextView zwei;
	public TextView drei;
	public TextView vier;
	public TextView fuenf;
	public TextView sechs;
	public TextView sieben;
	public TextView acht;
	public TextView neun;
	public TextView zehn;
	
	public TextView inputView;

	/**
	 * Wrong answers in this game, restored from "kidsSessionFails" on resume.
	 */
	public int failures = 0;

	/**
	 * When set, advanceTask switches on stage + 6 instead of stage to choose the task picker.
	 */
	public boolean bigMode;

	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	/**
	 * Set from the saved-game flag in onResume and cleared by the first advanceTask call that
	 * shows a task.
	 */
	public boolean resumeGame;

	/**
	 * The one result dialog on screen; any earlier one is dismissed before a new one is shown, and
	 * onPause dismisses it too.
	 */
	public UserFeedbackDialog errorDialog;

	public boolean soundEnabled = false;
	public boolean oneOperandFirst;
	/**
	 * Read from "mathsKidsAllowedErr"; -1 means no limit, otherwise the game is lost on the first
	 * failure above it.
	 */
	public int allowedNumberOfFailures;

	/**
	 * Only opens the preferences; views are bound and game state is set up in onResume, so the
	 * view fields stay null until the first onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();

	}

	@Override
	public void onResume() {
		super.onResume();

		// The denser layout is used when AppHelper does not report a tablet and the density is
		// above 480 dpi; a 560 dpi phone gets it, a 480 dpi phone does not.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		if (!AppHelper.isTabletScreen(this) && densityDpi > 480){
			setContentView(R.layout.activity_maths_pyramid_smaller);
		}else{
			setContentView(R.layout.activity_maths_pyramid);
		}

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Cleared so saveElapsedTime adds nothing until a round is running again.
		timerRunning = false;
		bigMode = prefs.getBoolean("kidsMathsBig", false);

		oneOperandFirst = prefs.getBoolean("mathsKidsPointBefore",false);
		if (oneOperandFirst){
			stageTotal = 6;
		}else{
			// 6 - 2 gives 4 pyramids when the preference is off.
			stageTotal = 6 - 2;
		}

		allowedNumberOfFailures = prefs.getInt("mathsKidsAllowedErr", -1);

		startTime = -1;

		// Sound is on only if the game is not set to start muted and the kids sound switch is on;
		// with nothing stored, "startMuted" defaults to true, so sound starts off.
		soundEnabled = !prefs.getBoolean("startMuted", true) && prefs.getBoolean("kidsMathsSoundOn", true);

		// Clearing first keeps repeated resumes from stacking several tickers on the shared
		// handler.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				@SuppressWarnings("unused")
				long failures = prefs.getLong("kidsMathsFails", 0l);
				@SuppressWarnings("unused")
				long corrects = prefs.getLong("kidsMathsCorrects", 0l);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// During a round the shown time is the live span plus savedTime; with
						// savedTime 60,000 and a round started 5,000 ms ago, 65,000 ms is passed
						// to AppHelper.formatDuration.
						if (roundActive) {
							timerTextView.setText(AppHelper.formatDuration(getApplicationContext(), System.currentTimeMillis() - startTime + savedTime, true));
						} else {
							timerTextView.setText("-");
						}
					}
				});

				// Reposting itself makes the runnable repeat every second until the handler is
				// cleared.
				handler.postDelayed(this, 1000);
			}
		}, 1000);

		resumeGame = false;

		stageTextView = (TextView) findViewById(R.id.stage);
		pointsTextView = (TextView) findViewById(R.id.points);
		timerTextView = (TextView) findViewById(R.id.time);
		failuresTextView = (TextView) findViewById(R.id.fails);
		TextView mode = (TextView) findViewById(R.id.mode);
		difficultyTextView = (TextView) findViewById(R.id.difficulty);
		enterLayout = (LinearLayout) findViewById(R.id.enterLay);

		soundIcon = (ImageView) findViewById(R.id.soundIcon);

		zeroButton = (TextView) findViewById(R.id.zero);
		oneButton = (TextView) findViewById(R.id.one);
		twoButton = (TextView) findViewById(R.id.two);
		threeButton = (TextView) findViewById(R.id.three);
		fourButton = (TextView) findViewById(R.id.four);
		fiveButton = (TextView) findViewById(R.id.five);
		sixButton = (TextView) findViewById(R.id.six);
		sevenButton = (TextView) findViewById(R.id.seven);
		eightButton = (TextView) findViewById(R.id.eight);
		nineButton = (TextView) findViewById(R.id.nine);
		minusPlusButton = (TextView) findViewById(R.id.minusPlus);
		ok = (TextView) findViewById(R.id.enter);
		del = (TextView) findViewById(R.id.del);
		inputView = (TextView) findViewById(R.id.input);

		plusOne = (TextView) findViewById(R.id.plusOne);
		plusOne.setVisibility(View.INVISIBLE);
		
		eins = (TextView) findViewById(R.id.s0);
		zwei = (TextView) findViewById(R.id.s1);
		drei = (TextView) findViewById(R.id.s2);
		vier = (TextView) findViewById(R.id.s3);
		fuenf = (TextView) findViewById(R.id.s4);
		sechs = (TextView) findViewById(R.id.s5);
		sieben = (TextView) findViewById(R.id.s6);
		acht = (TextView) findViewById(R.id.s7);
		neun = (TextView) findViewById(R.id.s8);
		zehn = (TextView) findViewById(R.id.s9);
		
		// setContentView above has made new views, so the old entries are dropped before the new
		// stones are added in s0 to s9 order.
		stoneViews.clear();
		stoneViews.add(eins);
		stoneViews.add(zwei);
		stoneViews.add(drei);
		stoneViews.add(vier);
		stoneViews.add(fuenf);
		stoneViews.add(sechs);
		stoneViews.add(sieben);
		stoneViews.add(acht);
		stoneViews.add(neun);
		stoneViews.add(zehn);

		// Each digit key gets its own listener object, which is given this activity.
		zeroButton.setOnClickListener(new KidsPyramidSetZeroClickListener(this));
		oneButton.setOnClickListener(new KidsPyramidOneClick(this));
		twoButton.setOnClickListener(new KidsPyramidSetTwoClickListener(this));
		threeButton.setOnClickListener(new KidsPyramidThreeClick(this));
		fourButton.setOnClickListener(new KidsPyramidFourClick(this));
		fiveButton.setOnClickListener(new KidsPyramidSetFiveClickListener(this));
		sixButton.setOnClickListener(new KidsPyramidSixClick(this));
		sevenButton.setOnClickListener(new KidsPyramidSevenClick(this));
		eightButton.setOnClickListener(new KidsPyramidEightClick(this));
		nineButton.setOnClickListener(new KidsPyramidSetNineClickListener(this));

		difficultyTextView.setText(prefs.getString("mathsKidsDiff", "?"));
		minusPlusButton.setOnClickListener(new KidsPyramidNegateClickListener(this));
		ok.setOnClickListener(new KidsPyramidAnswerClickListener(this));
		enterLayout.setOnClickListener(new KidsPyramidEnterLayoutClick(this));
		del.setOnClickListener(new MathsPyramidKidsBackspaceListener(this));

		if (soundEnabled) {
			soundIcon.setBackgroundResource(R.drawable.sound_on);
		} else {
			soundIcon.setBackgroundResource(R.drawable.sound_off);
		}
		soundIcon.setOnClickListener(new MathsPyramidKidsSoundToggleListener(this));

		// The input field shows START outside a round and carries the start listener.
		inputView.setOnClickListener(new MathsPyramidKidsStartListener(this));

		resumeGame = prefs.getBoolean("kidsMathsGameSaved", false);
		
		// A saved game restores the counters, the task text and answer, and the counted time, then
		// puts a torch on every stone before currentTask.
		if (resumeGame) {
			// load: stage, current task #, points => resume
			currentTask = prefs.getInt("kidsMathsSavedTask", 0);
			stage = prefs.getInt("kidsMathsSavedStage", 0);
			points = prefs.getInt("kidsMathsSavedPoints", 0);
			failures = prefs.getInt("kidsSessionFails", 0);

			currentTaskText = prefs.getString("kidsSavedCurrentTask", "");
			expectedResult = prefs.getLong("kidsSavedCurrentTaskResult", 0l);
	
			savedTime = prefs.getLong("kidsMathsSavedDuration", 0l);
			
			// Stone t gets the torch drawable for its place in the pyramid and a restored-torch
			// listener; with a saved currentTask of 3, stones 0, 1 and 2 are lit.
			for(int t = 0; t < currentTask; t++){
				
				switch(t){
					case 0:
					eins.setBackgroundResource(R.drawable.stone_white_one_small_open_right_torch);
					eins.setText("");
					eins.setOnClickListener(new KidsPyramidRestoredTorchOneClick(this));
					break;
					case 1:
					zwei.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
					zwei.setText("");
					zwei.setOnClickListener(new KidsPyramidRestoredTorchTwoClick(this));
					break;
					case 2:
					drei.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
					drei.setText("");
					drei.setOnClickListener(new KidsPyramidRestoredTorchThreeClick(this));
					break;
					case 3:
					vier.setBackgroundResource(R.drawable.stone_white_one_small_open_left_top_torch);
					vier.setText("");
					vier.setOnClickListener(new KidsPyramidRestoredTorchFourClick(this));
					break;
					case 4:
					fuenf.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
					fuenf.setText("");
					fuenf.setOnClickListener(new KidsPyramidRestoredTorchFiveClick(this));
					break;
					case 5:
					sechs.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
					sechs.setText("");
					sechs.setOnClickListener(new KidsPyramidRestoredTorchSixClick(this));
					break;
					case 6:
					sieben.setBackgroundResource(R.drawable.stone_white_one_small_open_right_top_torch);
					sieben.setText("");
					sieben.setOnClickListener(new KidsPyramidRestoredTorchSevenClick(this));
					break;
					case 7:
					acht.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
					acht.setText("");
					acht.setOnClickListener(new KidsPyramidRestoredTorchEightClick(this));
					break;
					case 8:
					neun.setBackgroundResource(R.drawable.stone_white_one_small_open_left_top_torch);
					neun.setText("");
					neun.setOnClickListener(new KidsPyramidRestoredTorchNineClick(this));
					break;
					case 9:
					zehn.setBackgroundResource(R.drawable.stone_white_one_small_open_right_torch);
					zehn.setText("");
					zehn.setOnClickListener(new KidsPyramidRestoredTorchTenClick(this));
					break;
				}
			}
			
		} else {
			// A new game counts one more start in the lifetime counter, zeroes the stored and
			// in-memory game time and begins at stone 0 of pyramid 1.
			Log.d("Alex", "NEW KIDS game");
			prefsEditor.putLong("kidsMathsGamesStarted", prefs.getLong("kidsMathsGamesStarted", 0l) + 1l);
			prefsEditor.putLong("kidsMathsSavedDuration", 0l);
			savedTime = 0l;
			prefsEditor.commit();

			currentTask = 0;
			stage = 1;
			points = 0;
			failures = 0;

			currentTaskText = "";
			expectedResult = 0l;
		}

		// Every resume waits for a fresh start, including a restored game.
		roundActive = false;

		enteredValue = 0l;
		enteredValue = 0l;
		inputView.setText("");

		// Only a game at its very first stone gets a fresh board here; a restored game past that
		// point keeps the torches set above.
		if (stage == 1 && currentTask == 0) {
			resetBoard();
		}

		updateUi();
	}

	/**
	 * Judges the typed value: a match counts a point, lights the solved stone and continues
	 * through advanceTask, while a miss counts a failure and may end the game. Both paths commit
	 * the lifetime counters right away.
	 */
	public void checkAnswer(long answer) {

		// Empty input is rejected with a prompt before the round check, so the prompt also appears
		// outside a round.
		if (inputView.getText().equals("")) {
			ToastHelper.makeCustomToast(this, getText(R.string.enterValue).toString(), Toast.LENGTH_SHORT, ToastPosition.CENTERED).show();
			return;
		}

		if (!roundActive) {
			return;
		}

		if (answer == expectedResult) {

			// Lifetime correct answers, kept across games.
			prefsEditor.putLong("kidsMathsCorrects", prefs.getLong("kidsMathsCorrects", 0l) + 1l);
			prefsEditor.commit();

			// Without sound, a toast gives the feedback instead.
			if (!soundEnabled) {
				AppHelper.makeTopToast(this, getText(R.string.correct).toString(), Toast.LENGTH_SHORT).show();
			}

			plusOne.setTextColor(Color.GREEN);
			plusOne.setVisibility(View.VISIBLE);
			// The marker rises 350 px and fades over 1.5 s; the end listener hides it and animates
			// it back to its start so the next answer can reuse it.
			plusOne.animate().setDuration(1500).translationY(-350f).alpha(0f).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					plusOne.animate().setListener(null);
					plusOne.setVisibility(View.INVISIBLE);
					plusOne.animate().setDuration(100);
					plusOne.animate().translationY(0f);
					plusOne.animate().alpha(1f);
				}
			});

			if (soundEnabled) {

				// Any previous player is released before a new one is made, so mp holds at most
				// one player; prepare runs synchronously, and a load failure is only logged.
				try {
					if (mp != null) {
						mp.release();
					}

					mp = new MediaPlayer();
					mp.setDataSource(getApplicationContext(),
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.correct_sound));
					mp.setLooping(false);
					mp.prepare();
					mp.start();

				} catch (IOException e1) {
					Log.d("Alex", "MP_ERR (correct_sound");
				}
			}

			// After this increment currentTask is one past the solved stone, so case 1 lights
			// stone 0 and case 10 the last stone.
			currentTask++;
			points++;
			enteredValue = 0l;

			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
			fadeOut.setDuration(500);
			fadeOut.setFillAfter(true);
			fadeIn.setStartOffset(500);
			fadeIn.setDuration(500);
			fadeIn.setFillAfter(true);

			// light the torch on the stone that was just solved
			switch (currentTask) {
			// The stone fades out through AnimTextHelper and, when that animation ends, gets its
			// torch drawable and fades back in; its text and click listener change at once, before
			// the animation ends.
			case 1:
				AnimTextHelper.animateView(eins, 200, 0f).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						eins.animate().setListener(null);
						eins.setBackgroundResource(R.drawable.stone_white_one_small_open_right_torch);
						eins.animate().setDuration(200);
						eins.animate().translationY(0f);
						eins.animate().alpha(1f);
					}
				});
				eins.setText("");
				eins.setOnClickListener(new KidsPyramidTorchOneClick(this));
				break;
			case 2:
				AnimTextHelper.animateView(zwei, 200, 0f).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						zwei.animate().setListener(null);
						zwei.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
						zwei.animate().setDuration(200);
						zwei.animate().translationY(0f);
						zwei.animate().alpha(1f);
					}
				});
				zwei.setText("");
				zwei.setOnClickListener(new KidsPyramidTorchTwoClick(this));
				break;
			case 3:
				AnimTextHelper.animateView(drei, 200, 0f).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						drei.animate().setListener(null);
						drei.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
						drei.animate().setDuration(200);
						drei.animate().translationY(0f);
						drei.animate().alpha(1f);
					}
				});
				drei.setText("");
				drei.setOnClickListener(new KidsPyramidTorchThreeClick(this));
				break;
			case 4:
				AnimTextHelper.animateView(vier, 200, 0f).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						vier.animate().setListener(null);
						vier.setBackgroundResource(R.drawable.stone_white_one_small_open_left_top_torch);
						vier.animate().setDuration(200);
						vier.animate().translationY(0f);
						vier.animate().alpha(1f);
					}
				});
				vier.setText("");
				vier.setOnClickListener(new KidsPyramidTorchFourClick(this));
				break;
			case 5:
				AnimTextHelper.animateView(fuenf, 200, 0f).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						fuenf.animate().setListener(null);
						fuenf.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
						fuenf.animate().setDuration(200);
						fuenf.animate().translationY(0f);
						fuenf.animate().alpha(1f);
					}
				});
				fuenf.setText("");
				fuenf.setOnClickListener(new KidsPyramidTorchFiveClick(this));
				break;
			case 6:
				AnimTextHelper.animateView(sechs, 200, 0f).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						sechs.animate().setListener(null);
						sechs.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
						sechs.animate().setDuration(200);
						sechs.animate().translationY(0f);
						sechs.animate().alpha(1f);
					}
				});
				sechs.setText("");
				sechs.setOnClickListener(new KidsPyramidTorchSixClick(this));
				break;
			case 7:
				AnimTextHelper.animateView(sieben, 200, 0f).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						sieben.animate().setListener(null);
						sieben.setBackgroundResource(R.drawable.stone_white_one_small_open_right_top_torch);
						sieben.animate().setDuration(200);
						sieben.animate().translationY(0f);
						sieben.animate().alpha(1f);
					}
				});
				sieben.setText("");
				sieben.setOnClickListener(new KidsPyramidTorchSevenClick(this));
				break;
			case 8:
				AnimTextHelper.animateView(acht, 200, 0f).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						acht.animate().setListener(null);
						acht.setBackgroundResource(R.drawable.stone_white_one_small_open_both_torch);
						acht.animate().setDuration(200);
						acht.animate().translationY(0f);
						acht.animate().alpha(1f);
					}
				});
				acht.setText("");
				acht.setOnClickListener(new KidsPyramidTorchEightClick(this));
				break;
			case 9:
				AnimTextHelper.animateView(neun, 200, 0f).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						neun.animate().setListener(null);
						neun.setBackgroundResource(R.drawable.stone_white_one_small_open_left_top_torch);
						neun.animate().setDuration(200);
						neun.animate().translationY(0f);
						neun.animate().alpha(1f);
					}
				});
				neun.setText("");
				neun.setOnClickListener(new KidsPyramidTorchNineClick(this));
				break;
			// The last stone gets no new drawable here, since advanceTask resets the whole board
			// once currentTask reaches 10.
			case 10:
				zehn.setText("");
				zehn.setOnClickListener(new KidsPyramidTorchTenClick(this));
				break;
			default:
				break;
			}

			updateUi();
			advanceTask();
		} else {

			// Without sound, a toast gives the feedback instead.
			if (!soundEnabled) {
				AppHelper.makeTopToast(this, getText(R.string.wrong).toString(), Toast.LENGTH_SHORT).show();
			}

			plusOne.setTextColor(Color.RED);
			plusOne.setVisibility(View.VISIBLE);
			plusOne.animate().setDuration(1500).translationY(-350f).alpha(0f).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					plusOne.animate().setListener(null);
					plusOne.setVisibility(View.INVISIBLE);
					plusOne.animate().setDuration(100);
					plusOne.animate().translationY(0f);
					plusOne.animate().alpha(1f);
				}
			});

			// Lifetime wrong answers, kept across games.
			prefsEditor.putLong("kidsMathsFails", prefs.getLong("kidsMathsFails", 0l) + 1l);
			prefsEditor.commit();

			// The typed value is cleared for the next attempt while the task itself stays on the
			// stone.
			enteredValue = 0l;
			inputView.setText("");

			failures++;

			// With a limit of 10 the eleventh failure ends the game; a limit of -1 never ends it
			// here.
			if (allowedNumberOfFailures > -1 && failures > allowedNumberOfFailures) {

				// The timer is stopped and the save flag cleared, so the next onResume starts a
				// new game instead of this lost one.
				saveElapsedTime();
				roundActive = false;

				prefsEditor.putLong("kidsMathsGamesFinished", prefs.getLong("kidsMathsGamesFinished", 0l) + 1l);
				prefsEditor.putBoolean("kidsMathsGameSaved", false);
				prefsEditor.commit();

				MathsHighscoreKidsActivity.awaitingName = true;
				MathsHighscoreKidsActivity.soundWasOn = soundEnabled;
				MathsHighscoreKidsActivity.firstLaunch = false;
				MathsHighscoreKidsActivity.playWrongSound(getApplicationContext());

				// The loss message also shows the unsolved task and its answer.
				String msg = getText(R.string.loseMessage).toString() + "\n\n(PS: " + currentTaskText + " = " + expectedResult + ")";

				if (errorDialog != null) {
					errorDialog.dismiss();
				}
				// OK on this dialog runs MathsPyramidKidsFinishTask.
				errorDialog = new UserFeedbackDialog(this, null, null, msg, false, null, getString(R.string.ok_upper_case),
						new MathsPyramidKidsFinishTask(this), null, null, null, null, false, false);
				errorDialog.show();
			} else if (soundEnabled) {

				// A failure within the limit only plays the fail sound, with the same
				// release-then-create steps as the correct sound.
				try {
					if (mp != null) {
						mp.release();
					}

					mp = new MediaPlayer();
					mp.setDataSource(getApplicationContext(),
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fail_sound));
					mp.setLooping(false);
					mp.prepare();
					mp.start();

				} catch (IOException e1) {
					Log.d("Alex", "MP_ERR (correct_sound");
				}
			}

			updateUi();
		}
	}
	
	/**
	 * Stones in s0 to s9 order, refilled by each onResume; index n is the stone used when
	 * currentTask is n.
	 */
	public ArrayList<TextView> stoneViews = new ArrayList<TextView>();
	
	/**
	 * Called after currentTask changes. At 10 it closes the pyramid: it resets the board, stops
	 * the timer, shows a stage or final dialog and raises stage. Otherwise it puts the next task
	 * on stone currentTask.
	 */
	public void advanceTask(){
		
		if (currentTask > 9){
			
			currentTask = 0;
			
			resetBoard();
			
			saveElapsedTime();
			roundActive = false;
	
			// Before the last stage a short win sound plays here; after the last one the highscore
			// screen is flagged to await a name and its playCorrectSound is called.
			if (stage < stageTotal){
				
				if (soundEnabled) {
	
					try {
						if (mp != null) {
							mp.release();
						}
	
						mp = new MediaPlayer();
						mp.setDataSource(getApplicationContext(),
								Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.win_short));
						mp.setLooping(false);
						mp.prepare();
						mp.start();
	
					} catch (IOException e1) {
						Log.d("Alex", "MP_ERR (correct_sound");
					}
	
				}
			}else{
				
				MathsHighscoreKidsActivity.awaitingName = true;
				MathsHighscoreKidsActivity.soundWasOn = soundEnabled;
				MathsHighscoreKidsActivity.firstLaunch = false;
				MathsHighscoreKidsActivity.playCorrectSound(getApplicationContext());
			}
			String msg = "";
	
			if (stage < stageTotal) {
	
				// With stageTotal 4, after the second pyramid the message carries "2 / 4" between
				// the two texts.
				msg = getText(R.string.stageComplete1).toString() + stage + " / " + stageTotal + getText(R.string.stageComplete2).toString();
	
			} else {
	
				msg = getText(R.string.allComplete1).toString() + stageTotal + getText(R.string.allComplete2).toString();
			}
	
			if (errorDialog != null) {
				errorDialog.dismiss();
			}
			// OK on this dialog runs KidsPyramidSaveAndExitAction.
			errorDialog = new UserFeedbackDialog(this, null, null, msg, false, null, getString(R.string.ok_upper_case),
					new KidsPyramidSaveAndExitAction(this), null, null, null, null, false, false);
			errorDialog.show();
	
			// stage is raised after the message is built, so the message names the pyramid just
			// finished; after the last one stage becomes stageTotal + 1, so onPause saves nothing
			// and updateUi stops changing the stage label.
			stage++;
	
			updateUi();
		} else {
			
			// The stone for the task about to be shown.
			TextView currentStone = stoneViews.get(currentTask);
			updateUi();
							
			// On the first call after resuming mid-pyramid, the saved task text and answer are
			// read back instead of picking a new task; resumeGame is cleared in both branches so
			// later calls pick new tasks.
			if (resumeGame && currentTask != 0) {
				resumeGame = false;
	
				currentTaskText = prefs.getString("kidsSavedCurrentTask", "x");
				expectedResult = prefs.getLong("kidsSavedCurrentTaskResult", 0l);
			} else {

				if (resumeGame && currentTask == 0) {
					resumeGame = false;
				}
	
				// Big mode shifts the case by six: stage 1 uses case 7 and stage 6 uses case 12,
				// so the first six cases apply only in the normal switch below.
				if (bigMode){
					
					switch(stage + 6){
					
					case 1:
						MainActivity.pickKidsTaskOne(false);
						break;
					case 2:
						
						MainActivity.pickKidsTaskTwo(false);
						break; 
					case 3:
	
						MainActivity.pickKidsTaskThree(false);
						break;
					case 4:
						
						MainActivity.pickKidsTaskFour();
						break;
					case 5:
						MainActivity.pickKidsTaskFive(false);
						break;
					case 6:
						
						MainActivity.pickKidsTaskSix(false);
						break;
					case 7:
						
						MainActivity.pickKidsTaskSeven(false);
						break;
					case 8:
						
						MainActivity.pickKidsTaskEight(false);
						break;
					case 9:
						
						MainActivity.pickKidsTaskNine(false);
						break;
					case 10:
						
						MainActivity.pickKidsTaskTen(false);
						break;
					case 11:
						
						MainActivity.pickKidsTaskEleven(false);
						break;
					case 12:
						
						MainActivity.pickKidsTaskTwelve(false);
						break;
					case 13:
						
						MainActivity.pickTaskThirteen(false);
						break;
					default:
	
						break;
					}
				}else{
				
					// Normal mode uses the case equal to the stage number.
					switch(stage){
					
					case 1:
						MainActivity.pickKidsTaskOne(false);
						break;
					case 2:
						
						MainActivity.pickKidsTaskTwo(false);
						break;
					case 3:
	
						MainActivity.pickKidsTaskThree(false);
						break;
					case 4:
						
						MainActivity.pickKidsTaskFour();
						break;
					case 5:
						MainActivity.pickKidsTaskFive(false);
						break;
					case 6:
						
						MainActivity.pickKidsTaskSix(false);
						break;
					case 7:
						
						MainActivity.pickKidsTaskSeven(false);
						break;
					case 8:
						
						MainActivity.pickKidsTaskEight(false);
						break;
					case 9:
						
						MainActivity.pickKidsTaskNine(false);
						break;
					case 10:
						
						MainActivity.pickKidsTaskTen(false);
						break;
					case 11:
						
						MainActivity.pickKidsTaskEleven(false);
						break;
					case 12:
						
						MainActivity.pickKidsTaskTwelve(false);
						break;
					case 13:
						
						MainActivity.pickTaskThirteen(false);
						break;
					default:
	
						break;
					}
				}
			}
	
			// The stone shows currentTaskText as it stands after the picker call.
			currentStone.setText(currentTaskText);
			
			final TextView animateStone = currentStone;
						
			final AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			final AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
			fadeOut.setDuration(1000);
			fadeOut.setFillAfter(true);
						
			// Stones 0, 4, 5, 6 and 9 get the open_right drawable, and stones 1, 2, 3, 7 and 8 the
			// open_left one.
			switch(currentTask){
			
			case 0:
			
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_right);
				break;
			case 1:
				
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_left);
				break;
			case 2:
				
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_left);
				break;
			case 3:
				
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_left);
				break;
			case 4:
				
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_right);
				break;
			case 5:
				
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_right);
				break;
			case 6:
				
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_right);
				break;
			case 7:
				
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_left);
				break;
			case 8:
				
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_left);
				break;
			case 9:
				
				animateStone.setBackgroundResource(R.drawable.stone_white_one_small_open_right);
				break;
			
			}
						
			fadeIn.setDuration(1000);
			fadeIn.setFillAfter(true);
			
			animateStone.startAnimation(fadeOut);
						
			animateStone.startAnimation(fadeIn);
		}
	}
	
	/**
	 * The one player for feedback sounds, released before each new sound and in onDestroy.
	 */
	public MediaPlayer mp;

	/**
	 * Called with the pressed digit; input is ignored outside a round.
	 */
	public void appendDigit(int number) {

		if (!roundActive)
			return;

		String newText = AnimTextHelper.appendDigit(inputView.getText().toString(), number);
		// A result longer than 9 characters is refused with a toast and the entry restarts at "0";
		// the cap keeps the parsed value well within long range.
		if (newText.length() > 9) {
			
			AppHelper.makeTopMiddleToast(this, getText(R.string.value_too_long).toString(), Toast.LENGTH_SHORT).show();

			newText = "0";
		}

		enteredValue = Long.parseLong(newText);

		// The field is rewritten from the parsed number rather than from newText.
		inputView.setText(AnimTextHelper.createBuilder("").append(enteredValue).toString());

	}

	/**
	 * Stops the timer and the ticker, then saves progress for a game that has started, is not
	 * finished and is not already lost.
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Closing the dialog here keeps it from outliving the paused screen.
		if (errorDialog != null) {
			errorDialog.dismiss();
		}

		saveElapsedTime();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		handler.removeCallbacksAndMessages(null);

		// Nothing is saved at the first stone of the first pyramid, nor once stage has passed
		// stageTotal; && binds tighter than ||, so these are two separate cases.
		if (stage == 1 && currentTask == 0 || stage > stageTotal) {

			// nothing to save
		} else {

			// With a limit of 0 the game is saved only while failures is still 0.
			if (allowedNumberOfFailures == 0) {

				if (failures > allowedNumberOfFailures) {

					// too many failures, not saved
				} else {
					
					prefsEditor.putBoolean("kidsMathsGameSaved", true);
					prefsEditor.putInt("kidsMathsSavedStage", stage);
					prefsEditor.putInt("kidsMathsSavedTask", currentTask);
					prefsEditor.putInt("kidsMathsSavedPoints", points);
					prefsEditor.putInt("kidsSessionFails", failures);

					prefsEditor.putString("kidsSavedCurrentTask", currentTaskText);
					prefsEditor.putLong("kidsSavedCurrentTaskResult", expectedResult);

					prefsEditor.commit();
				}
			} else if (allowedNumberOfFailures > 0) {

				// With a positive limit, the game is saved while it is not lost. For example, limit
				// 10 and 10 failures is saved, as the game is lost only at 11.
				if (failures > allowedNumberOfFailures) {

					// too many failures, not saved
				} else {
					
					prefsEditor.putBoolean("kidsMathsGameSaved", true);
					prefsEditor.putInt("kidsMathsSavedStage", stage);
					prefsEditor.putInt("kidsMathsSavedTask", currentTask);
					prefsEditor.putInt("kidsMathsSavedPoints", points);
					prefsEditor.putInt("kidsSessionFails", failures);

					prefsEditor.putString("kidsSavedCurrentTask", currentTaskText);
					prefsEditor.putLong("kidsSavedCurrentTaskResult", expectedResult);

					prefsEditor.commit();
				}
			} else {
				
				// With no limit (-1) an unfinished game is always saved.
				prefsEditor.putBoolean("kidsMathsGameSaved", true);
				prefsEditor.putInt("kidsMathsSavedStage", stage);
				prefsEditor.putInt("kidsMathsSavedTask", currentTask);
				prefsEditor.putInt("kidsMathsSavedPoints", points);
				prefsEditor.putInt("kidsSessionFails", failures);

				prefsEditor.putString("kidsSavedCurrentTask", currentTaskText);
				prefsEditor.putLong("kidsSavedCurrentTaskResult", expectedResult);

				prefsEditor.commit();
			}

		}
	}

	/**
	 * Releases the sound player and clears the shared handler, which drops whatever any instance
	 * has queued on it.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		if (mp != null) {
			mp.release();
		}
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Redraws the input label, stage, points and failures from the current fields, and can be
	 * called any number of times.
	 */
	public void updateUi() {

		if (!roundActive) {
			inputView.setText("START");
		} else {
			inputView.setText("");
		}

		// After the last pyramid stage exceeds stageTotal, and the label keeps its last value.
		if (stage <= stageTotal) {
			stageTextView.setText(getText(R.string.pyramid).toString() + (stage));
		}

		// Percentages divide by points + failures, with 1 in place of 0, so a game with no answers
		// shows 0%; the right share is rounded down and the wrong share up, so 2 points and 1
		// failure give 66% and 34%.
		double prob = points * 1d * 100d / (points + failures == 0 ? 1 : points + failures);
		int roundedProbRight = (int) Math.floor(prob);

		double probFail = failures * 1d * 100d / (points + failures != 0 ? points + failures : 1);
		int roundedProbFail = (int) Math.ceil(probFail);

		pointsTextView.setText(getText(R.string.points).toString() + points + " (" + roundedProbRight + "%)");
				
		// With a limit of 10 the colour follows the failures left: above 5 green, 3 to 5 yellow, 2
		// or fewer red on white; 8 failures leave 2 and turn red.
		if (allowedNumberOfFailures == 10){
			if (allowedNumberOfFailures - failures <= 5){
				if (allowedNumberOfFailures - failures > 2){
					failuresTextView.setBackgroundColor(Color.TRANSPARENT);
					failuresTextView.setTextColor(Color.YELLOW);
				}else{
					failuresTextView.setTextColor(Color.RED);
					failuresTextView.setBackgroundColor(Color.WHITE);
				}
			}else{
				failuresTextView.setBackgroundColor(Color.TRANSPARENT);
				failuresTextView.setTextColor(Color.GREEN);
			}
		}else if (allowedNumberOfFailures == 20){
			// With a limit of 20: more than 10 left is green, 6 to 10 yellow, and 5 or fewer red
			// on white.
			if (allowedNumberOfFailures - failures <= 10){
				if (allowedNumberOfFailures - failures > 5){
					failuresTextView.setBackgroundColor(Color.TRANSPARENT);
					failuresTextView.setTextColor(Color.YELLOW);
				}else{
					failuresTextView.setTextColor(Color.RED);
					failuresTextView.setBackgroundColor(Color.WHITE);
				}
			}else{
				failuresTextView.setBackgroundColor(Color.TRANSPARENT);
				failuresTextView.setTextColor(Color.GREEN);
			}
		}else{
			// Any other limit, and no limit, uses white text.
			failuresTextView.setBackgroundColor(Color.TRANSPARENT);
			failuresTextView.setTextColor(Color.WHITE);
		}		
		
		// A limit shows as failures over limit, as in 3/10; without a limit the failure percentage
		// is shown instead.
		failuresTextView.setText(new StringBuilder().append(getText(R.string.failures).toString()).append(failures)
				.append(allowedNumberOfFailures > -1 ? AnimTextHelper.createBuilder("/").append(allowedNumberOfFailures).toString() : "")
				.append(allowedNumberOfFailures > -1 ? "" : " (" + roundedProbFail + "%)").toString());

	}

	/**
	 * Hands the game's totals to the highscore screen through its static fields and opens it,
	 * passing failures as problemCount. savedTime contains the running span only after
	 * saveElapsedTime has run.
	 */
	public void openHighscore() {

		MathsHighscoreKidsActivity.awaitingName = true;
		MathsHighscoreKidsActivity.durationMillis = savedTime;
		MathsHighscoreKidsActivity.points = points;
		MathsHighscoreKidsActivity.problemCount = failures;
		MathsHighscoreKidsActivity.difficulty = difficultyTextView.getText().toString();
		Intent myIntent = new Intent(getApplicationContext(), MathsHighscoreKidsActivity.class);
		startActivity(myIntent);
	}

	/**
	 * Blanks all ten stones, gives them the plain stone drawable and the shared do-nothing
	 * listener, and marks stone 0 with the _in drawable.
	 */
	public void resetBoard() {

		// Past the first stone of the first pyramid, the texts are cleared and the UI redrawn
		// first; the loop below clears the texts again in every case.
		if (stage > 1 || currentTask > 0){
			
			for (TextView t : stoneViews){
				t.setText("");
			}
			updateUi();
		}
		
		for  (TextView t : stoneViews){
			t.setText("");
			t.setBackgroundResource(R.drawable.stone_white_one_small);
			t.setOnClickListener(EmptyClickListener.instance);
		}
		
		eins.setBackgroundResource(R.drawable.stone_white_one_small_in);
		
		updateUi();
	}

	/**
	 * Adds the running span to both this game's savedTime and the lifetime total, but only while
	 * timerRunning, then stops the timer, so a later call adds nothing again. Example: start
	 * 10,000, now 40,000 adds 30,000 ms to each.
	 */
	public void saveElapsedTime() {
		
		long totalTime = prefs.getLong("kidsMathsTotalDuration", 0l);

		if (timerRunning) {

			long temp = (System.currentTimeMillis() - startTime);
			totalTime += temp;
			savedTime += temp;
			timerRunning = false;
		}

		// Both values are written on every call, even when the timer was not running, so the
		// stored game time always matches savedTime.
		prefsEditor.putLong("kidsMathsSavedDuration", savedTime);
		prefsEditor.putLong("kidsMathsTotalDuration", totalTime);
		prefsEditor.commit();
	}
}
