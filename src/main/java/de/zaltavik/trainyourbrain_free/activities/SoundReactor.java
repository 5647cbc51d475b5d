/*
 * Runs a listening reaction game as an Android activity: each round shows some tiles with pictures
 * or plain colors and plays one looping sound, and the player must tap the matching tile before
 * the round's time runs out. Play is driven by a runnable on the static timeoutHandler, posted by
 * scheduleRound. Each run either ends the game because the last round went unanswered, opens a
 * level-complete dialog at set point totals, or deals the next round for the current level and
 * reposts itself. A tap arrives through onTileClicked, which scores and deals again at once, or
 * calls onLose. From level 3 on, hearing mainSoundId means tapping altSoundId instead, while
 * startTimer only paints the time left; onPause and onResume stop and restore rounds, dialogs and
 * the elapsed-time clock, and final scores go into static fields of SoundHighscoreActivity.
 */
package de.zaltavik.trainyourbrain_free.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device.AppHelper;

import app.ui.listeners.SoundReactorLevel3Tile4FadeInListener;
import app.ui.listeners.SoundReactorLevel3Tile5FadeInListener;
import app.ui.listeners.SoundReactorLevel0Tile1FadeInListener;
import app.ui.listeners.SoundReactorLevel0Tile2FadeInListener;
import app.ui.listeners.SoundReactorLevel1Tile1FadeInListener;
import app.ui.listeners.SoundReactorLevel1Tile2FadeInListener;
import app.ui.listeners.SoundReactorTileSlot5Click;
import app.ui.listeners.SoundReactorLevel1Tile3FadeInListener;
import app.ui.listeners.SoundReactorTileSlot1Click;
import app.ui.listeners.SoundReactorLevel2Tile1FadeInListener;
import app.ui.listeners.SoundReactorTileSlot7Click;
import app.ui.listeners.SoundReactorTileSlot3Click;
import app.ui.listeners.SoundReactorTileSlot8Click;
import app.ui.listeners.SoundReactorHighscoreTask;
import app.ui.listeners.SoundReactorTileSlot4Click;
import app.ui.listeners.SoundReactorTileSlot2Click;
import app.ui.listeners.SoundReactorTileSlot0Click;
import app.ui.listeners.SoundReactorLevelTask;
import app.ui.listeners.SoundReactorTileSlot6Click;
import app.ui.listeners.SoundReactorLevel2Tile2FadeInListener;
import app.ui.listeners.SoundReactorLevel2Tile3FadeInListener;
import app.ui.listeners.SoundReactorLevel2Tile4FadeInListener;
import app.ui.listeners.SoundReactorLevel2Tile5FadeInListener;
import app.ui.listeners.SoundReactorLevel3Tile1FadeInListener;
import app.ui.listeners.SoundReactorLevel3Tile2FadeInListener;
import app.ui.listeners.SoundReactorLevel3Tile3FadeInListener;
import app.dialog.DialogHolder;
import app.dialog.UserFeedbackDialog;

import de.zaltavik.trainyourbrain_free.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The static fields (both handlers, roundOver, countdown, lastSoundIndex, backPressCount, resumed)
 * are shared by every instance of this activity, so onCreate resets the ones the game depends on
 * before the first round is dealt.
 */
public class SoundReactor extends Activity
{
	/**
	 * Parent of the instruction texts; showInstruction shakes it up and down each time new
	 * instructions are shown.
	 */
	public RelativeLayout stretchLayout;
	public TextView pointsView;
	public TextView timeView;
	public TextView levelView;
	public TextView countDownView;
	
	/**
	 * The tileSoundIds index the player must tap to win the current round; it is -1 until the
	 * first round is dealt, so no tile can match before then.
	 */
	public int selectedSound;
	
	/**
	 * Position in this list is the tile number used everywhere else: tileViews.get(n) is tileN,
	 * and setTileSlot(n, ...) records what tileN shows.
	 */
	public ArrayList<TextView> tileViews;
	/**
	 * Filled in onCreate so that index 0 to 6 hold picture drawables in the same order playSound
	 * maps its sounds, and 7 to 9 hold color ints. That index is the "sound id" passed around the
	 * game, and an id above 6 always means a color tile with no sound.
	 */
	public ArrayList<Integer> tileSoundIds;
	
	public TextView tile0;
	public TextView tile1;
	public TextView tile2;
	public TextView tile3;
	public TextView tile4;
	public TextView tile5;
	public TextView tile6;
	public TextView tile7;
	public TextView tile8;
	
	public TextView instructionTap;
	public TextView instructionTapWhat;
	public TextView instructionWhen;
	public TextView instructionEar;
	public TextView instructionHearWhat;
	
	//Sound Image Ids
	public int drumsImage = R.drawable.drums;
	public int guitarImage = R.drawable.guitar;
	public int pianoImage = R.drawable.piano;
	public int pirateImage = R.drawable.pirate;
	public int hornImage = R.drawable.horn;
	public int dogImage = R.drawable.dog;
	public int violinImage = R.drawable.violin;
	
	//Color ids
	public int colorRed = Color.RED;
	public int colorYellow = Color.YELLOW;
	public int colorBlue = Color.BLUE;
	
	/**
	 * Player for the looping round sound; playSound releases it and builds a new one for each
	 * round, and it is also released on pause, level end and loss.
	 */
	public MediaPlayer soundPlayer;
	
	/**
	 * Zero-based level; the level label reads one more than this value, so level 0 is shown as
	 * "1".
	 */
	public int level;
	/**
	 * True until scheduleRound's runnable first deals, and set again by onResume when a round was
	 * open, so the level-complete check is skipped on that run.
	 */
	public boolean firstRound;
	/**
	 * Read from the preferences with a default of 2; it shortens the round time in getRoundDelay,
	 * multiplies the final score, and a value of 4 picks the harder level messages.
	 */
	public int difficulty;
	public int points;
	public SharedPreferences preferences;
	/**
	 * Wall-clock start of the current stretch of play, in milliseconds; each pause, loss or level
	 * end adds now minus startTime to elapsedTime.
	 */
	public long startTime;
	public MediaPlayer successPlayer;
	/**
	 * Total milliseconds of play collected across stretches and handed to SoundHighscoreActivity
	 * when the game ends.
	 */
	public long elapsedTime;
	
	public Toast tapBackToast;
	/**
	 * Static, so onCreate sets it back to 0; onBackPressed counts presses and a helper thread
	 * clears it two seconds after each press.
	 */
	public static int backPressCount;
	/**
	 * Set by onLose; onPause then treats rounds as not stopped, so onResume does not deal again
	 * after a loss.
	 */
	public boolean gameOver = false;
	
	//Interaction delay
	public static Handler timeoutHandler = new Handler();
	/**
	 * Both handlers are static, so queued rounds and ticks remain after the activity unless
	 * removed. onLose, onPause and onDestroy clear them.
	 */
	public static Handler tickHandler = new Handler();
	/**
	 * Shared between showInstruction's background thread, which counts it down, and the UI
	 * runnables it posts, which read it when they run.
	 */
	public static int countdown = 5;
	/**
	 * The dialog on screen, if any; each new dialog dismisses the previous one first, and onResume
	 * rebuilds it from its message, positive text and callback.
	 */
	public UserFeedbackDialog currentDialog;

	/**
	 * Picture id that, from level 3 on, is played while the answer becomes altSoundId; 0 until
	 * changed elsewhere.
	 */
	public int mainSoundId;
	public int altSoundId;
	/**
	 * What each of the nine tiles shows this round as a tileSoundIds index, or -1 when the tile is
	 * hidden; resetTiles clears all nine and setTileSlot fills them.
	 */
	public int tileSlot0, tileSlot1, tileSlot2, tileSlot3, tileSlot4;
	public int tileSlot5, tileSlot6, tileSlot7, tileSlot8;

	/**
	 * Volatile because it is a flag that other threads may read; onPause clears it and onResume
	 * sets it.
	 */
	public static volatile boolean resumed;
	/**
	 * Set by onPause: whether the game's dialog was showing, or else whether rounds were running,
	 * so that onResume brings back what was stopped.
	 */
	public boolean dialogShown, roundsStopped;

	/**
	 * A position in the round's sounds list, not a sound id, so the repeat check compares where in
	 * the list the answer was picked.
	 */
	public static int lastSoundIndex;
	
	//true once the current round was answered
	public static boolean roundOver = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sound_reactor);

		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferences.edit();

		// Reads the screen density so that phones above DENSITY_XXHIGH (480 dpi) get the smaller
		// layout; for example a 560 dpi phone gets activity_sound_reactor_smaller, while a 420 dpi
		// phone or any tablet gets the normal one.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;

		setContentView(!AppHelper.isTabletScreen(this) && densityDpi > DisplayMetrics.DENSITY_XXHIGH ? R.layout.activity_sound_reactor_smaller
				: R.layout.activity_sound_reactor);
		
		// Tablets may rotate with the sensor, phones stay in portrait; onPause sets the
		// orientation back to unspecified.
		if (AppHelper.isTabletScreen(this))
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Fresh game state; roundOver is true so the first run of the round runnable deals instead
		// of treating the empty board as a missed round.
		level = 0;
		selectedSound = -1;
		points = 0;
		roundOver = true;
		lastSoundIndex = -1;
		firstRound = true;
		difficulty = preferences.getInt("soundDifficulty", 2);
		mainSoundId = 0;
		elapsedTime = 0;
		
		gameOver = false;
		
		tile0 = (TextView) this.findViewById(R.id.sound1);
		tile1 = (TextView) this.findViewById(R.id.sound2);
		tile2 = (TextView) this.findViewById(R.id.sound3);
		tile3 = (TextView) this.findViewById(R.id.sound4);
		tile4 = (TextView) this.findViewById(R.id.sound5);
		tile5 = (TextView) this.findViewById(R.id.sound6);
		tile6 = (TextView) this.findViewById(R.id.sound7);
		tile7 = (TextView) this.findViewById(R.id.sound8);
		tile8 = (TextView) this.findViewById(R.id.sound9);
		
		stretchLayout = (RelativeLayout) this.findViewById(R.id.stretchLay);
		instructionTap = (TextView) this.findViewById(R.id.instructionTap);
		instructionTapWhat = (TextView) this.findViewById(R.id.instructionTapWhat);
		instructionWhen = (TextView) this.findViewById(R.id.instructionWhen);
		instructionEar = (TextView) this.findViewById(R.id.instructionEar);
		instructionHearWhat = (TextView) this.findViewById(R.id.instructionHearWhat);
		
		// All instruction parts start hidden; showInstruction chooses which of them to show.
		instructionTap.setVisibility(View.GONE);
		instructionTapWhat.setVisibility(View.GONE);
		instructionWhen.setVisibility(View.GONE);
		instructionEar.setVisibility(View.GONE);
		instructionHearWhat.setVisibility(View.GONE);
				
		pointsView = (TextView) this.findViewById(R.id.points);
		timeView = (TextView) this.findViewById(R.id.time);
		levelView = (TextView) this.findViewById(R.id.level);
		countDownView = (TextView) this.findViewById(R.id.countDown);

		pointsView.setText(getText(R.string.points).toString()+points);
		timeView.setText("");
		pointsView.setText(getText(R.string.points).toString());
		levelView.setText(getText(R.string.level).toString()+"1");
				
		tileViews = new ArrayList<TextView>();
		tileViews.add(tile0);
		tileViews.add(tile1);
		tileViews.add(tile2);
		tileViews.add(tile3);
		tileViews.add(tile4);
		tileViews.add(tile5);
		tileViews.add(tile6);
		tileViews.add(tile7);
		tileViews.add(tile8);
		
		// Order matters: each picture's index must match playSound's mapping, and the three colors
		// must stay at 7 to 9 because the game tests for ids above 6 or at least 7 to mean a
		// color.
		tileSoundIds = new ArrayList<Integer>();
		tileSoundIds.add(drumsImage);
		tileSoundIds.add(guitarImage);
		tileSoundIds.add(pianoImage);
		tileSoundIds.add(pirateImage);
		tileSoundIds.add(hornImage);
		tileSoundIds.add(dogImage);
		tileSoundIds.add(violinImage);
		
		tileSoundIds.add(colorRed);
		tileSoundIds.add(colorYellow);
		tileSoundIds.add(colorBlue);
		
		// Hides every tile, sets them fully transparent and marks all nine slots empty before
		// anything is dealt.
		resetTiles();
		
		startTime = System.currentTimeMillis();
		// Shows the plain "tap what you hear" instruction; its countdown waits 2000 ms and then
		// shows 3, 2 and 1 one second apart, ending at about 5000 ms, which is the delay given to
		// the first round on the next line.
		showInstruction(true, getText(R.string.tapWhatYouHear).toString(), "");
		scheduleRound(5000, getRoundDelay());
		
		// click listener for all tiles
		tile0.setOnClickListener(new SoundReactorTileSlot0Click(this));
		tile1.setOnClickListener(new SoundReactorTileSlot1Click(this));
		tile2.setOnClickListener(new SoundReactorTileSlot2Click(this));
		tile3.setOnClickListener(new SoundReactorTileSlot3Click(this));

		tile4.setOnClickListener(new SoundReactorTileSlot4Click(this));
		tile5.setOnClickListener(new SoundReactorTileSlot5Click(this));
		tile6.setOnClickListener(new SoundReactorTileSlot6Click(this));
		tile7.setOnClickListener(new SoundReactorTileSlot7Click(this));
		tile8.setOnClickListener(new SoundReactorTileSlot8Click(this));
		
		// Reset here because the counter is static and a previous instance may have left it at 1.
		backPressCount = 0;
		tapBackToast = Toast.makeText(getApplicationContext(), getText(R.string.tapBack1).toString(), Toast.LENGTH_SHORT);
	}
		
	@Override
	public void onPause()
	{
		super.onPause();
		resumed = false;
		
		// Rounds, ticks and the game's clock wait while the screen is hidden.
		dialogShown = currentDialog != null && DialogHolder.dialog.isShowing();
		// A dialog that was showing, or a finished game, means no rounds were in progress; only
		// live play is marked for restarting in onResume.
		roundsStopped = !dialogShown && !gameOver;
		// Both handlers are cleared before anything else, so no timeout or tick fires while the
		// activity is hidden.
		timeoutHandler.removeCallbacksAndMessages(null);
		tickHandler.removeCallbacksAndMessages(null);
		if(roundsStopped)
		{
			// Only live play adds to elapsedTime here; onResume resets startTime in the same case,
			// so the time spent away is not counted.
			elapsedTime += System.currentTimeMillis()-startTime;
		}
		
		if(currentDialog != null)
		{
			// Dismissing keeps the currentDialog object, and onResume reads its message, positive
			// text and callback to show the dialog again.
			currentDialog.dismiss();
		}
		
		// Stops the looping round sound so it does not keep playing while the screen is hidden.
		releaseSoundPlayer();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	 
	/**
	 * sound is the id shown on the tapped tile. roundOver is set before branching, so a wrong tap
	 * reaches onLose with true and shows the wrong-tile message. A correct tap scores, cancels the
	 * pending timeout and deals the next round at once.
	 */
	public void onTileClicked(int sound)
	{		
		roundOver = true;
		if(sound == selectedSound)
		{	
			try
			{
				// Each correct tap builds a new player for the chime, so the previous one is
				// released first rather than kept.
				if(successPlayer != null)
				{
					successPlayer.release();
				}
		
				successPlayer = new MediaPlayer();
				
				Uri mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.correct_sound);				
				successPlayer.setDataSource(getApplicationContext(), mUri);
		
				successPlayer.setLooping(false);
				// prepare is synchronous, so the chime starts right after loading; a missing or
				// unreadable resource throws IOException and is caught below.
				successPlayer.prepare();
				successPlayer.start();
			}
			catch (IOException exc)
			{
				// A failed chime is only logged; the point is still counted and the next round is
				// still dealt.
				Log.d("Ben", "MP_ERR (correct_sound");
			}
			
			points++;
			pointsView.setText(getText(R.string.points).toString() + points);
			
			// Removes the pending timeout so it cannot fire for the round that was just answered,
			// then scheduleRound with delay 0 runs at once and checks the new point total; going
			// from 19 to 20 points opens the level-complete dialog instead of dealing.
			timeoutHandler.removeCallbacksAndMessages(null);			
			scheduleRound(0, getRoundDelay());
		}else{
			timeoutHandler.removeCallbacksAndMessages(null);
			tickHandler.removeCallbacksAndMessages(null);
			
			onLose(roundOver);
		}
		
		// Stops spinTile's endless RotateAnimation on every tile, hidden ones included, before the
		// next board is shown.
		for(TextView view : tileViews)
		{
			view.clearAnimation();
		}
	}
	
	public void showLevelCompleted()
	{
		// Adds this stretch of play to elapsedTime and clears the board, so no sound or tile is
		// left while the dialog shows.
		elapsedTime += System.currentTimeMillis()-startTime;
		releaseSoundPlayer();
		resetTiles();
		
		// From level 9 on this is the last level, so the score is handed over here as well; for
		// example 250 points at difficulty 3 give 750.
		if(level >= 9)
		{
			SoundHighscoreActivity.score = points * difficulty;
			SoundHighscoreActivity.elapsedTime = elapsedTime;
			SoundHighscoreActivity.difficulty = difficulty;
			SoundHighscoreActivity.soundOnSaved = true;
			SoundHighscoreActivity.newScorePending = true;
			SoundHighscoreActivity.useFirstSound = true;
			
			SoundHighscoreActivity.playCorrectSound(getApplicationContext());
		}
		
		String msg = "";
		
		// Level n shows the message for level n plus one completed; level 0 and any level above 9
		// use the default levelCompleted1 text.
		switch(level)
		{
			case 1:
				msg = getText(R.string.levelCompleted2).toString();
				break;
			case 2:
				msg = getText(R.string.levelCompleted3).toString();
				break;
			case 3:
				if(difficulty == 4)
				{
					msg = getText(R.string.levelCompleted4hard).toString();
				}else{
					msg = getText(R.string.levelCompleted4).toString();
				}
				break;
			case 4:
				msg = getText(R.string.levelCompleted5).toString();
				break;
			case 5:
				msg = getText(R.string.levelCompleted6).toString();
				break;
			case 6:
				msg = getText(R.string.levelCompleted7).toString();
				break;
			case 7:
				msg = getText(R.string.levelCompleted8).toString();
				break;
			case 8:
				msg = getText(R.string.levelCompleted9).toString();
				break;
			case 9:
				msg = getText(R.string.levelCompleted10).toString();
				break;
			default:
				msg = getText(R.string.levelCompleted1).toString();
		}
		
		// At the last level, play below difficulty 4 adds a hint toward a higher difficulty, and
		// difficulty 4 adds the "too easy" text instead.
		if((level == 9 && difficulty < 4))
		{
			msg += "\n\n" + getText(R.string.higherDifficulty).toString();
		}else if((level == 9 && difficulty == 4)){
			msg += "\n\n" + getText(R.string.tooEasy).toString();
		}
		
		if(currentDialog != null)
		{
			currentDialog.dismiss();
		}
						
		// The OK button runs SoundReactorLevelTask; this method schedules no further round itself.
		currentDialog = new UserFeedbackDialog(this, null, null, msg, false, null, getString(R.string.ok_upper_case),
				new SoundReactorLevelTask(this), null, null, null, null, false, false);
		currentDialog.show();
	}
	
	public void onLose(boolean wrongTile)
	{
		// Marks the game finished first, so a later onPause does not treat it as stopped play and
		// onResume does not deal again.
		gameOver = true;
		releaseSoundPlayer();
		elapsedTime += System.currentTimeMillis()-startTime;
		
		// Both handlers are cleared so neither a pending timeout nor a timer tick runs after the
		// game has ended.
		tickHandler.removeCallbacksAndMessages(null);
		timeoutHandler.removeCallbacksAndMessages(null);
		
		// Score is points times difficulty; for example 37 points at difficulty 2 gives 74.
		SoundHighscoreActivity.score = points * difficulty;
		SoundHighscoreActivity.elapsedTime = elapsedTime;
		SoundHighscoreActivity.difficulty = difficulty;
		SoundHighscoreActivity.soundOnSaved = true;
		SoundHighscoreActivity.newScorePending = true;
		// Unlike the level-complete path, this sets useFirstSound false and plays the lose jingle
		// through playWrongSound.
		SoundHighscoreActivity.useFirstSound = false;
		
		SoundHighscoreActivity.playWrongSound(getApplicationContext());	

		// The tick loop has been cleared, so the label is frozen at a fixed "0s".
		timeView.setText("0s");		
		
		if(currentDialog != null)
		{
			currentDialog.dismiss();
		}
		
		// wrongTile true means a wrong tap; false means the round's time ran out in scheduleRound.
		String msg = getString(wrongTile ? R.string.soundLoseMessage : R.string.soundTimeUpMessage);
		// The OK button runs SoundReactorHighscoreTask with this activity.
		currentDialog = new UserFeedbackDialog(this, null, null, msg,
				false, null, getString(R.string.ok_upper_case), new SoundReactorHighscoreTask(this), null,
				null, null, null, false, false);

		currentDialog.show();
	}	
	
	public void resetTiles()
	{
		// Every tile is hidden and set to alpha 0 at once, so the 200 ms fade-in used when dealing
		// always starts from fully transparent.
		for(TextView view : tileViews)
		{
			view.setVisibility(View.GONE);
			view.animate().setDuration(0).alpha(0.0f);
		}
		
		for(TextView view : tileViews)
		{
			// Clears the previous offset and then moves each tile by a random 0 to 49 pixels in x
			// and in y; for example Math.random() giving 0.73 yields an x offset of 36. This
			// jiggles the grid a little each round.
			view.animate().setDuration(0).translationX(0).translationY(0).start();
			
			int xMove = (int) (Math.random() * 50);			
			int yMove = (int) (Math.random() * 50);
			
			view.animate().setDuration(0).translationX(xMove).translationY(yMove).start();
		}
		
		// -1 marks an empty slot, which no tileSoundIds index equals.
		tileSlot0 = -1;
		tileSlot1 = -1;
		tileSlot2 = -1;
		tileSlot3 = -1;
		tileSlot4 = -1;
		tileSlot5 = -1;
		tileSlot6 = -1;
		tileSlot7 = -1;
		tileSlot8 = -1;
	}
	
	public int getRoundDelay()
	{
		// Base time per level: 7000, 6000, 5000, 5000 ms, then 4500 for levels 4 to 10 and 8000
		// for anything else.
		int delay = 0;
		
		switch (level)
		{
			case 0:
				delay = 7000;
				break;
			case 1:
				delay = 6000;
				break;
			case 2:
				delay = 5000;
				break;
			case 3:
				delay = 5000;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				delay = 4500;
				break;
			default:
				delay = 8000;
				break;
		}	
		
		// Difficulty 2 takes 1000 ms off and difficulty 3 takes 2000 ms off, while 4 always gives
		// 2000 ms; for example level 2 gives 4000 ms at difficulty 2 and 3000 ms at difficulty 3.
		// Any other value keeps the base time.
		if(difficulty == 2)
		{
			delay -= 1000;
		}
		
		if(difficulty == 4)
		{
			delay = 2000;
		}else if(difficulty == 3){
			delay -= 2000;
		}
		
		return delay;
	}
	
	public void showInstruction(boolean onlyTap, String what, String hear)
	{	
		// Every part is hidden first, so only the parts chosen below are visible afterwards.
		instructionTap.setVisibility(View.GONE);
		instructionTapWhat.setVisibility(View.GONE);
		instructionWhen.setVisibility(View.GONE);
		instructionEar.setVisibility(View.GONE);
		instructionHearWhat.setVisibility(View.GONE);
		
		// Resets the text to white normal before the level rules below may color it.
		instructionTapWhat.setTextColor(Color.WHITE);
		instructionTapWhat.setTypeface(instructionTapWhat.getTypeface(), Typeface.NORMAL);
		instructionTapWhat.setText(what);
		
		Log.d("Ben", "String what = " + what);
		Log.d("Ben", "ist2.getText() = " + instructionTapWhat.getText());		
		
		// At levels 3 and 4 the text takes the color of altSoundId: 7 is red, 8 is yellow, and any
		// other value gives blue.
		if(level == 3 || level == 4)
		{
			instructionTapWhat.setTextColor((altSoundId == 7) ? colorRed : (altSoundId == 8) ? colorYellow : colorBlue);
		}
		
		//tapColorId
		int tapColorId = 7 + (int) (Math.random() * 3);
		
		if(level >= 5)
		{
			// From level 5 the tap color must differ from altSoundId; with three values to choose
			// from, the loop always finds one.
			while(tapColorId == altSoundId)
			{
				tapColorId = 7 + (int) (Math.random() * 3);
			}
			
			instructionTapWhat.setTextColor((tapColorId == 7) ? colorRed : (tapColorId == 8) ? colorYellow : colorBlue);
		}
		
		//hearColorId
		if(level >= 6)
		{
			int hearColorId = 7 + (int) (Math.random() * 3);
			
			while(hearColorId == altSoundId || hearColorId == tapColorId)
			{	
				hearColorId = 7 + (int) (Math.random() * 3);
			}
		
			instructionHearWhat.setTextColor((hearColorId == 7) ? colorRed : (hearColorId == 8) ? colorYellow : colorBlue);
		}
		
		// Runs on its own thread so it can sleep between numbers without blocking the UI, and
		// posts every view change back with runOnUiThread.
		Thread countdownThread = new Thread(new Runnable()
        {
            public void run()
            {
            	try
        		{
            		Thread.sleep(2000);
                	countdown = 3;
                	
            		// Shows 3, then 2, then 1, each about 1000 ms apart; each posted runnable
            		// reads the static countdown at the moment it runs.
            		while(countdown > 0)
            		{
            			runOnUiThread(new Runnable()
                        {
                            public void run()
                            {  
                            	countDownView.setBackgroundColor(Color.TRANSPARENT);
                            	countDownView.setText("" + countdown);
                            	countDownView.setVisibility(View.VISIBLE);
                            	
								// Each number grows to 1.5 times its size over 400 ms and shrinks
								// back over 400 ms; the listener is then removed so later
								// animate() calls on this view do not run it again.
								countDownView.animate().setDuration(400).scaleX(1.5f).scaleY(1.5f)
										.setListener(new AnimatorListenerAdapter()
								{
                                	@Override
                                	public void onAnimationEnd(Animator animation)
                                	{
                                		super.onAnimationEnd(animation);

                                    	countDownView.animate().setDuration(400).scaleX(1.0f).scaleY(1.0f);										
                                    	countDownView.animate().setListener(null);
	                                }
                                });
                            }
                        });
            			
					    Thread.sleep(1000);
	            		countdown--;
            		}
                }
        		
            	catch(Exception e)
        		{
        			// Any failure, such as an interrupted sleep, is only logged; the hide step
        			// below still runs.
        			Log.d("Ben", "CATCH COUNTDOWN THREAD", e);
        		}
            	
            	// Hides the countdown once the numbers are done, or after a failure.
            	runOnUiThread(new Runnable()
                {
                    public void run()
                    {  
                    	countDownView.setText("");
                    	countDownView.setVisibility(View.GONE);
                    }
                });
            }
         });
         
         countdownThread.start();
		
		//tap what you hear
		if(onlyTap)
		{
			instructionTapWhat.setVisibility(View.VISIBLE);
			instructionTapWhat.setTextColor(Color.WHITE);
			instructionTapWhat.setTypeface(instructionTapWhat.getTypeface(), Typeface.BOLD);				
		}
		
		//otherwise tap colored {...} when you hear {...}
		else
		{
			instructionHearWhat.setText(hear);
			instructionTap.setVisibility(View.VISIBLE);
			instructionTapWhat.setVisibility(View.VISIBLE);
			instructionWhen.setVisibility(View.VISIBLE);
			instructionEar.setVisibility(View.VISIBLE);
			instructionHearWhat.setVisibility(View.VISIBLE);
		}
		
		// Shakes the instruction area 30 px up and down over 1200 ms, passing through eight
		// keyframes, before it settles back at 0.
		ObjectAnimator anim = ObjectAnimator.ofFloat(stretchLayout, "translationY",
				0f, -30f, 30f, -30f, 30f, -30f, 30f, 0f);				
		
		anim.setRepeatCount(0);
        anim.setDuration(1200);
        anim.start();	        	
	}
	
	//sound id between 0-6
	public void playSound(int index)
	{
		Log.d("Ben", "Play Sound: " + index);
		
		try
		{
			// The previous round's sound is released before a new player is built, so at most one
			// round sound plays.
			if (soundPlayer != null)
			{
				soundPlayer.release();
			}
	
			soundPlayer = new MediaPlayer();
			Uri mUri = null;
	
			// Ids 0 to 6 match the picture order in tileSoundIds: drums, guitar, piano, pirate,
			// horn, dog and violin.
			if (index == 0)
			{
				mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.drum);
			}
			else if (index == 1)
			{
				mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.guitar);
			}
			else if (index == 2)
			{
				mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.piano);
			}
			else if (index == 3)
			{
				mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.arrr_two);
			}
			else if (index == 4)
			{
				mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bicyclehorn_two);
			}
			else if (index == 5)
			{
				mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.dog);
			}
			else if (index == 6)
			{
				mUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.violin);
			}else{
				// Color ids stop here after the old player has already been released, so nothing
				// plays for that round.
				return; //color ids have no sound
			}
			
			soundPlayer.setDataSource(getApplicationContext(), mUri);
			// Loops until the next playSound or releaseSoundPlayer, so the sound can be heard for
			// the whole round.
			soundPlayer.setLooping(true);
			soundPlayer.prepare();
			soundPlayer.start();
		}
		catch (IOException exc)
		{
			// A load failure is only logged; the round goes on silently.
			Log.d("Ben", "MP_ERR (correct_sound");
		}
	}
	
	public void startMediumRound()
	{
		//tiles selected to be used - tileviews
		ArrayList<Integer> tiles = new ArrayList<Integer>();
		//sounds selected to be used - tilesoundids
		ArrayList<Integer> sounds = new ArrayList<Integer>();
		
		int sound1 = 0;
		int sound2 = 0;		
		
		resetTiles();
		
		// Rejection sampling: each new tile and id is drawn again until it differs from all
		// earlier ones, giving 6 distinct tiles out of 9 and 6 distinct ids out of 10.
		int tile1 = (int) (Math.random() * tileViews.size());
		sound1 = (int) (Math.random() * tileSoundIds.size());
		
		int tile2 = (int) (Math.random() * tileViews.size());
		sound2 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile2 == tile1)
		{
			tile2 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound2 == sound1)
		{
			sound2 = (int) (Math.random() * tileSoundIds.size());
		}
		
		//now add third tile:
		int tile3 = (int) (Math.random() * tileViews.size());
		int sound3 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile3 == tile1 || tile3 == tile2)
		{
			tile3 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound3 == sound1 || sound3 == sound2)
		{
			sound3 = (int) (Math.random() * tileSoundIds.size());
		}
		
		int tile4 = (int) (Math.random() * tileViews.size());
		int sound4 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile4 == tile1 || tile4 == tile2 || tile4 == tile3)
		{
			tile4 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound4 == sound1 || sound4 == sound2 || sound4 == sound3)
		{
			sound4 = (int) (Math.random() * tileSoundIds.size());
		}
		
		int tile5 = (int) (Math.random() * tileViews.size());
		int sound5 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile5 == tile1 || tile5 == tile2 || tile5 == tile3 || tile5 == tile4)
		{
			tile5 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound5 == sound1 || sound5 == sound2 || sound5 == sound3 || sound5 == sound4)
		{
			sound5 = (int) (Math.random() * tileSoundIds.size());
		}
		
		int tile6 = (int) (Math.random() * tileViews.size());
		int sound6 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile6 == tile1 || tile6 == tile2 || tile6 == tile3 || tile6 == tile4 || tile6 == tile5)
		{
			tile6 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound6 == sound1 || sound6 == sound2 || sound6 == sound3 || sound6 == sound4 || sound6 == sound5)
		{
			sound6 = (int) (Math.random() * tileSoundIds.size());
		}
		
		tiles.add(tile1);
		tiles.add(tile2);
		tiles.add(tile3);
		tiles.add(tile4);
		tiles.add(tile5);
		tiles.add(tile6);
		
		sounds.add(sound1);
		sounds.add(sound2);
		sounds.add(sound3);
		sounds.add(sound4);
		sounds.add(sound5);
		sounds.add(sound6);
		
		int soundIndex;
		
		//repick sound if color sound was chosen
		do
		{
			soundIndex = (int) (Math.random() * sounds.size());
		}while(sounds.get(soundIndex) >= 7);
		
		//repick sound (98% chance) if last sound should not be repeated
		if(soundIndex == lastSoundIndex && Math.random() < 0.98f)
		{
			while(soundIndex == lastSoundIndex || sounds.get(soundIndex) >= 7)
			{
				soundIndex = (int) (Math.random() * sounds.size());
			}
		}
					
		//pick the main sound with 20% chance
		if(sounds.contains(mainSoundId) && Math.random() < 0.2f)
		{
			soundIndex = sounds.indexOf(mainSoundId);
		}
				
		selectedSound = sounds.get(soundIndex);
		
		// Playing the main sound means the answer becomes altSoundId. The ids are swapped so the
		// tile that would show main shows alt, and alt's tile, if any, shows main; for example
		// mainSoundId 0 and altSoundId 8 turn [0, 3, 8, 5, 1, 2] into [8, 3, 0, 5, 1, 2], drums
		// play and yellow is the tile to tap.
		if(selectedSound == mainSoundId)
		{
			boolean addExisted = false;
			int altIndex = 0;
	
			selectedSound = altSoundId;
			
			if (sounds.contains(altSoundId))
			{
				addExisted = true;
				altIndex = sounds.indexOf(altSoundId);
			}
			
			sounds.set(sounds.indexOf(mainSoundId), altSoundId);
			if(addExisted) sounds.set(altIndex, mainSoundId);
			playSound(mainSoundId);
		}
		else
		{
			playSound(sounds.get(soundIndex));
		}
		
		// Slots are written after the swap, so they record what each tile really shows.
		setTileSlot(tile1, sounds.get(0));
		setTileSlot(tile2, sounds.get(1));
		setTileSlot(tile3, sounds.get(2));
		setTileSlot(tile4, sounds.get(3));
		setTileSlot(tile5, sounds.get(4));
		setTileSlot(tile6, sounds.get(5));		
		
		//ids above 6 are colors, the others are drawables
		if(sounds.get(0) > 6)
		{
			tileViews.get(tiles.get(0)).setBackgroundColor(tileSoundIds.get(sounds.get(0)));
		}else{
			tileViews.get(tiles.get(0)).setBackgroundResource(tileSoundIds.get(sounds.get(0)));
		}
		
		if(sounds.get(1) > 6)
		{
			tileViews.get(tiles.get(1)).setBackgroundColor(tileSoundIds.get(sounds.get(1)));
		}else{
			tileViews.get(tiles.get(1)).setBackgroundResource(tileSoundIds.get(sounds.get(1)));
		}
			
		if(sounds.get(2) > 6)
		{
			tileViews.get(tiles.get(2)).setBackgroundColor(tileSoundIds.get(sounds.get(2)));
		}else{
			tileViews.get(tiles.get(2)).setBackgroundResource(tileSoundIds.get(sounds.get(2)));
		}
		
		if(sounds.get(3) > 6)
		{
			tileViews.get(tiles.get(3)).setBackgroundColor(tileSoundIds.get(sounds.get(3)));
		}else{
			tileViews.get(tiles.get(3)).setBackgroundResource(tileSoundIds.get(sounds.get(3)));
		}
		
		if(sounds.get(4) > 6)
		{
			tileViews.get(tiles.get(4)).setBackgroundColor(tileSoundIds.get(sounds.get(4)));
		}else{
			tileViews.get(tiles.get(4)).setBackgroundResource(tileSoundIds.get(sounds.get(4)));
		}
		
		if(sounds.get(5) > 6)
		{
			tileViews.get(tiles.get(5)).setBackgroundColor(tileSoundIds.get(sounds.get(5)));
		}else{
			tileViews.get(tiles.get(5)).setBackgroundResource(tileSoundIds.get(sounds.get(5)));
		}
			
		
		final TextView main = tileViews.get(tile1);
		final TextView alt = tileViews.get(tile2);
		final TextView t3 = tileViews.get(tile3);
		final TextView t4 = tileViews.get(tile4);
		final TextView t5 = tileViews.get(tile5);
		final TextView t6 = tileViews.get(tile6);	

		// At level 7 all nine tiles spin clockwise, hidden ones included.
		if(level == 7)
		{
			for(TextView view : tileViews)
			{
				spinTile(view, false);
			}
		}
		
		main.setVisibility(View.VISIBLE);
		alt.setVisibility(View.VISIBLE);
		t3.setVisibility(View.VISIBLE);
		t4.setVisibility(View.VISIBLE);
		t5.setVisibility(View.VISIBLE);
		t6.setVisibility(View.VISIBLE);
				
		// Fades each tile in over 200 ms; the listener removes itself at the end so later
		// animate() calls on the same view do not run it again.
		main.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		main.animate().setListener(null);
        	}
        });
		
		alt.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		alt.animate().setListener(null);
        	}
        });
		
		t3.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		t3.animate().setListener(null);
        	}
        });
		
		t4.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		t4.animate().setListener(null);
        	}
        });
		
		t5.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
    		@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		t5.animate().setListener(null);
        	}
        });
		
		t6.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		t6.animate().setListener(null);
        	}
        });

		// The shown countdown uses the same getRoundDelay value that scheduleRound normally uses
		// for its repeat interval.
		startTimer(getRoundDelay());
	}
	
	public void startHardRound()
	{
		//tiles selected to be used - tileviews
		ArrayList<Integer> tiles = new ArrayList<Integer>();
		//sounds selected to be used - tilesoundids
		ArrayList<Integer> sounds = new ArrayList<Integer>();
		
		int sound1 = 0;
		int sound2 = 0;		
		
		resetTiles();
		
		// Same dealing as startMediumRound but with 7 tiles and 7 ids; at most 3 of the 7 ids can
		// be colors, so at least 4 are pictures.
		int tile1 = (int) (Math.random() * tileViews.size());
		sound1 = (int) (Math.random() * tileSoundIds.size());
		
		int tile2 = (int) (Math.random() * tileViews.size());
		sound2 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile2 == tile1)
		{
			tile2 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound2 == sound1)
		{
			sound2 = (int) (Math.random() * tileSoundIds.size());
		}
		
		//now add third tile:
		int tile3 = (int) (Math.random() * tileViews.size());
		int sound3 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile3 == tile1 || tile3 == tile2)
		{
			tile3 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound3 == sound1 || sound3 == sound2)
		{
			sound3 = (int) (Math.random() * tileSoundIds.size());
		}
		
		int tile4 = (int) (Math.random() * tileViews.size());
		int sound4 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile4 == tile1 || tile4 == tile2 || tile4 == tile3)
		{
			tile4 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound4 == sound1 || sound4 == sound2 || sound4 == sound3)
		{
			sound4 = (int) (Math.random() * tileSoundIds.size());
		}
		
		int tile5 = (int) (Math.random() * tileViews.size());
		int sound5 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile5 == tile1 || tile5 == tile2 || tile5 == tile3 || tile5 == tile4)
		{
			tile5 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound5 == sound1 || sound5 == sound2 || sound5 == sound3 || sound5 == sound4)
		{
			sound5 = (int) (Math.random() * tileSoundIds.size());
		}
		
		int tile6 = (int) (Math.random() * tileViews.size());
		int sound6 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile6 == tile1 || tile6 == tile2 || tile6 == tile3 || tile6 == tile4 || tile6 == tile5)
		{
			tile6 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound6 == sound1 || sound6 == sound2 || sound6 == sound3 || sound6 == sound4 || sound6 == sound5)
		{
			sound6 = (int) (Math.random() * tileSoundIds.size());
		}
		
		int tile7 = (int) (Math.random() * tileViews.size());
		int sound7 = (int) (Math.random() * tileSoundIds.size());
		
		while(tile7 == tile1 || tile7 == tile2 || tile7 == tile3 || tile7 == tile4 || tile7 == tile5 || tile7 == tile6)
		{
			tile7 = (int) (Math.random() * tileViews.size());
		}
		
		while(sound7 == sound1 || sound7 == sound2 || sound7 == sound3 || sound7 == sound4 || sound7 == sound5 || sound7 == sound6)
		{
			sound7 = (int) (Math.random() * tileSoundIds.size());
		}
		
		tiles.add(tile1);
		tiles.add(tile2);
		tiles.add(tile3);
		tiles.add(tile4);
		tiles.add(tile5);
		tiles.add(tile6);
		tiles.add(tile7);
		
		sounds.add(sound1);
		sounds.add(sound2);
		sounds.add(sound3);
		sounds.add(sound4);
		sounds.add(sound5);
		sounds.add(sound6);
		sounds.add(sound7);
		
		int soundIndex = (int) (Math.random() * sounds.size());
		
		//repick sound if color sound was chosen
		while(sounds.get(soundIndex) >= 7)
		{
			soundIndex = (int) (Math.random() * sounds.size());
		}
		
		//repick sound (98% chance) if last sound should not be repeated
		if(soundIndex == lastSoundIndex && Math.random() < 0.98f)
		{
			while(soundIndex == lastSoundIndex || sounds.get(soundIndex) >= 7)
			{
				soundIndex = (int) (Math.random() * sounds.size());
			}
		}						
					
		//pick the main sound with 20% chance
		if(sounds.contains(mainSoundId) && Math.random() < 0.2f)
		{
			soundIndex = sounds.indexOf(mainSoundId);
		}
				
		selectedSound = sounds.get(soundIndex);
		
		// Same swap as in startMediumRound: the main sound is played and altSoundId becomes the
		// answer.
		if(selectedSound == mainSoundId)
		{
			boolean addExisted = false;
			int altIndex = 0;
	
			selectedSound = altSoundId;
			
			if (sounds.contains(altSoundId))
			{
				addExisted = true;
				altIndex = sounds.indexOf(altSoundId);
			}
			
			sounds.set(sounds.indexOf(mainSoundId), altSoundId);
			if(addExisted) sounds.set(altIndex, mainSoundId);
			playSound(mainSoundId);
		}
		else
		{
			playSound(sounds.get(soundIndex));
		}
		
		setTileSlot(tile1, sounds.get(0));
		setTileSlot(tile2, sounds.get(1));
		setTileSlot(tile3, sounds.get(2));
		setTileSlot(tile4, sounds.get(3));
		setTileSlot(tile5, sounds.get(4));
		setTileSlot(tile6, sounds.get(5));		
		setTileSlot(tile7, sounds.get(6));
		
		//ids above 6 are colors, the others are drawables
		if(sounds.get(0) > 6)
		{
			tileViews.get(tiles.get(0)).setBackgroundColor(tileSoundIds.get(sounds.get(0)));
		}else{
			tileViews.get(tiles.get(0)).setBackgroundResource(tileSoundIds.get(sounds.get(0)));
		}
		
		if(sounds.get(1) > 6)
		{
			tileViews.get(tiles.get(1)).setBackgroundColor(tileSoundIds.get(sounds.get(1)));
		}else{
			tileViews.get(tiles.get(1)).setBackgroundResource(tileSoundIds.get(sounds.get(1)));
		}
			
		if(sounds.get(2) > 6)
		{
			tileViews.get(tiles.get(2)).setBackgroundColor(tileSoundIds.get(sounds.get(2)));
		}else{
			tileViews.get(tiles.get(2)).setBackgroundResource(tileSoundIds.get(sounds.get(2)));
		}
		
		if(sounds.get(3) > 6)
		{
			tileViews.get(tiles.get(3)).setBackgroundColor(tileSoundIds.get(sounds.get(3)));
		}else{
			tileViews.get(tiles.get(3)).setBackgroundResource(tileSoundIds.get(sounds.get(3)));
		}
		
		if(sounds.get(4) > 6)
		{
			tileViews.get(tiles.get(4)).setBackgroundColor(tileSoundIds.get(sounds.get(4)));
		}else{
			tileViews.get(tiles.get(4)).setBackgroundResource(tileSoundIds.get(sounds.get(4)));
		}
		
		if(sounds.get(5) > 6)
		{
			tileViews.get(tiles.get(5)).setBackgroundColor(tileSoundIds.get(sounds.get(5)));
		}else{
			tileViews.get(tiles.get(5)).setBackgroundResource(tileSoundIds.get(sounds.get(5)));
		}
		
		if(sounds.get(6) > 6)
		{
			tileViews.get(tiles.get(6)).setBackgroundColor(tileSoundIds.get(sounds.get(6)));
		}else{
			tileViews.get(tiles.get(6)).setBackgroundResource(tileSoundIds.get(sounds.get(6)));
		}		
			
		
		final TextView main = tileViews.get(tile1);
		final TextView alt = tileViews.get(tile2);
		final TextView t3 = tileViews.get(tile3);
		final TextView t4 = tileViews.get(tile4);
		final TextView t5 = tileViews.get(tile5);
		final TextView t6 = tileViews.get(tile6);	
		final TextView t7 = tileViews.get(tile7);

		// Levels 8 and 9 spin every tile in a random direction; spinTile also gives level 9 a
		// random starting angle and faster turns.
		if(level == 8)
		{
			for(TextView view : tileViews)
			{
				spinTile(view, true);
			}
		}
		
		if(level == 9)
		{
			for(TextView view : tileViews)
			{
				spinTile(view, true);
			}
		}
		
		main.setVisibility(View.VISIBLE);
		alt.setVisibility(View.VISIBLE);
		t3.setVisibility(View.VISIBLE);
		t4.setVisibility(View.VISIBLE);
		t5.setVisibility(View.VISIBLE);
		t6.setVisibility(View.VISIBLE);
		t7.setVisibility(View.VISIBLE);
				
		main.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		main.animate().setListener(null);
        	}
        });
		
		alt.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		alt.animate().setListener(null);
        	}
        });
		
		t3.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		t3.animate().setListener(null);
        	}
        });
		
		t4.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		t4.animate().setListener(null);
        	}
        });
		
		t5.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
    		@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		t5.animate().setListener(null);
        	}
        });
		
		t6.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		t6.animate().setListener(null);
        	}
        });
		
		t7.animate().setDuration(200).alpha(1.0f).setListener(new AnimatorListenerAdapter()
		{
        	@Override
        	public void onAnimationEnd(Animator animation)
        	{
        		super.onAnimationEnd(animation);
        		t7.animate().setListener(null);
        	}
        });

		startTimer(getRoundDelay());
	}

	public void setTileSlot(int index, int soundIndex)
	{
		// Maps tile number 0 to 8 onto its slot field; any other number changes nothing.
		if(index == 0)
		{
			tileSlot0 = soundIndex;
		}
		
		if(index == 1)
		{
			tileSlot1 = soundIndex;
		}
		
		if(index == 2)
		{
			tileSlot2 = soundIndex;
		}
		
		if(index == 3)
		{
			tileSlot3 = soundIndex;
		}
		
		if(index == 4)
		{
			tileSlot4 = soundIndex;
		}
		
		if(index == 5)
		{
			tileSlot5 = soundIndex;
		}
		
		if(index == 6)
		{
			tileSlot6 = soundIndex;
		}
		
		if(index == 7)
		{
			tileSlot7 = soundIndex;
		}
		
		if(index == 8)
		{
			tileSlot8 = soundIndex;
		}
	}

	public void spinTile(TextView tile, boolean plusMinus)
	{
        // plusMinus true picks a random direction (0 or 1); false always turns clockwise.
        int dir = plusMinus ? (int) (Math.random() * 2) : 1; //0 = left, 1 = right
		
		RotateAnimation rotate = null;
        if(dir == 1)
        {
             rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }else{
             rotate = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
         
        // Clockwise takes 9000 ms per turn and counter-clockwise 7000 ms; at level 9 these become
        // 7000 and 5000 ms.
        long duration = (dir == 1) ? 9000 : 7000;
        
        if(level == 9){
        	// Gives each tile a random base rotation of 0 to 359 degrees at level 9, so the tiles
        	// do not line up.
        	tile.animate().rotation((int) (Math.random() * 360)).setDuration(0);
        	duration = (dir == 1) ? 7000 : 5000;
        }
        
        rotate.setDuration(duration);
        // Repeats forever until clearAnimation is called, as onTileClicked does after each tap.
        rotate.setRepeatCount(Animation.INFINITE);
        
        tile.startAnimation(rotate);
    }
	
	/**
	 * delay sets when the first run happens and roundDelay sets how often the runnable repeats
	 * after that; roundDelay is fixed when this is called, so a level change only takes effect
	 * once scheduleRound is called again.
	 */
	public void scheduleRound(long delay, final long roundDelay)
	{		
		//first run after delay, then repeats every roundDelay
		timeoutHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(!roundOver)
				{
					// roundOver is false here, so onLose shows the time-up message rather than
					// the wrong-tile one.
					onLose(roundOver);
					// The game is over, so the runnable is not reposted and no more rounds are
					// dealt.
					timeoutHandler.removeCallbacksAndMessages(null);
				}else{
					// Ten point totals end a level, 20 points apart up to 100 and 30 apart after
					// that; for example reaching 40 at level 1 shows level 1's completion message.
					// firstRound skips this on the first run, so a total already on a milestone is
					// not ended again.
					if(!firstRound && (points == 20 || points == 40 || points == 60 || points == 80 || points == 100 || points == 130 || points == 160
							|| points == 190 || points == 220 || points == 250))
					{
						timeoutHandler.removeCallbacksAndMessages(null);
						tickHandler.removeCallbacksAndMessages(null);
						
						showLevelCompleted();
						
						// Returns without reposting, so rounds stay stopped while the level dialog
						// is shown.
						return;
					}
					
					if(firstRound)
					{
						firstRound = false;
					}
					
					// Cleared before dealing; if no tap sets it back to true, the next run finds
					// it false and ends the game as a timeout.
					roundOver = false;
					
					if(!gameOver)
					{
						switch (level)
						{
							// Level 0: two tiles, both pictures with distinct ids, and the answer
							// is one of the two.
							case 0:
							{
								//tiles selected to be used - tileviews
								ArrayList<Integer> tiles = new ArrayList<Integer>();
								//sounds selected to be used - tilesoundids
								ArrayList<Integer> sounds = new ArrayList<Integer>();
								
								int sound1 = 0;
								int sound2 = 0;		
								
								resetTiles();
								
								int tile1 = (int) (Math.random() * tileViews.size());
								
								// The first id is drawn until it is a picture (0 to 6); the second
								// must also be a picture and differ from the first.
								do
								{
									sound1 = (int) (Math.random() * tileSoundIds.size());
								}while(sound1 > 6);
								
								int tile2 = (int) (Math.random() * tileViews.size());
								sound2 = (int) (Math.random() * tileSoundIds.size());
								
								while(tile2 == tile1)
								{
									tile2 = (int) (Math.random() * tileViews.size());
								}
																
								while(sound2 == sound1 || sound2 > 6)
								{
									sound2 = (int) (Math.random() * tileSoundIds.size());
								}
								
								tileViews.get(tile1).setBackgroundResource(tileSoundIds.get(sound1));
								tileViews.get(tile2).setBackgroundResource(tileSoundIds.get(sound2));
								
								tiles.add(tile1);
								tiles.add(tile2);
								
								sounds.add(sound1);
								sounds.add(sound2);
								
								setTileSlot(tile1, sound1);
								setTileSlot(tile2, sound2);								
								
								// soundIndex is a position in this round's list, compared with
								// lastSoundIndex so the same position is avoided with 98% chance.
								int soundIndex = (int) (Math.random() * sounds.size());
								
								//repick sound (98% chance) if last sound should not be repeated
								if(soundIndex == lastSoundIndex && Math.random() < 0.98f)
								{
									while(soundIndex == lastSoundIndex)
									{
										soundIndex = (int) (Math.random() * sounds.size());
									}
								}
												
								selectedSound = sounds.get(soundIndex);												
								playSound(sounds.get(soundIndex));
								
								final TextView main = tileViews.get(tile1);
								final TextView alt = tileViews.get(tile2);

								main.setVisibility(View.VISIBLE);
								alt.setVisibility(View.VISIBLE);
								
								// Fade-in listeners are level- and tile-specific classes built
								// with this activity and the view.
								main.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel0Tile1FadeInListener(SoundReactor.this, main));
								alt.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel0Tile2FadeInListener(SoundReactor.this, alt));

								startTimer(getRoundDelay());
								
								break;
							}
							
							// Level 1: three distinct picture tiles; this level also stores the
							// chosen position in lastSoundIndex.
							case 1:
							{
								//tiles selected to be used - tileviews
								ArrayList<Integer> tiles = new ArrayList<Integer>();
								//sounds selected to be used - tilesoundids
								ArrayList<Integer> sounds = new ArrayList<Integer>();
								
								int sound1 = 0;
								int sound2 = 0;		
								int sound3 = 0;
								
								resetTiles();
								
								int tile1 = (int) (Math.random() * tileViews.size());
								
								do
								{
									sound1 = (int) (Math.random() * tileSoundIds.size());
								}while(sound1 > 6);
								
								int tile2 = (int) (Math.random() * tileViews.size());
								sound2 = (int) (Math.random() * tileSoundIds.size());
								
								while(tile2 == tile1)
								{
									tile2 = (int) (Math.random() * tileViews.size());
								}
																
								while(sound2 == sound1 || sound2 > 6)
								{
									sound2 = (int) (Math.random() * tileSoundIds.size());
								}
								
								int tile3 = (int) (Math.random() * tileViews.size());
								sound3 = (int) (Math.random() * tileSoundIds.size());
								
								while(tile3 == tile1 || tile3 == tile2)
								{
									tile3 = (int) (Math.random() * tileViews.size());
								}
																				
								while(sound3 == sound1 || sound3 == sound2 || sound3 > 6)
								{
									sound3 = (int) (Math.random() * tileSoundIds.size());
								}
								
								tileViews.get(tile1).setBackgroundResource(tileSoundIds.get(sound1));
								tileViews.get(tile2).setBackgroundResource(tileSoundIds.get(sound2));
								tileViews.get(tile3).setBackgroundResource(tileSoundIds.get(sound3));
								
								tiles.add(tile1);
								tiles.add(tile2);
								tiles.add(tile3);
								
								sounds.add(sound1);
								sounds.add(sound2);
								sounds.add(sound3);
								
								setTileSlot(tile1, sound1);
								setTileSlot(tile2, sound2);
								setTileSlot(tile3, sound3);								
								
								int soundIndex = (int) (Math.random() * sounds.size());
								
								//repick sound (98% chance) if last sound should not be repeated
								if(soundIndex == lastSoundIndex && Math.random() < 0.98f)
								{
									while(soundIndex == lastSoundIndex)
									{
										soundIndex = (int) (Math.random() * sounds.size());
									}
								}
												
								lastSoundIndex = soundIndex;
								selectedSound = sounds.get(soundIndex);												
								playSound(sounds.get(soundIndex));
								
								final TextView main = tileViews.get(tile1);
								final TextView alt = tileViews.get(tile2);
								final TextView t3 = tileViews.get(tile3);
								
								main.setVisibility(View.VISIBLE);
								alt.setVisibility(View.VISIBLE);
								t3.setVisibility(View.VISIBLE);
								
								//animation for main tile								
								main.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel1Tile1FadeInListener(SoundReactor.this, main));								
								alt.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel1Tile2FadeInListener(SoundReactor.this, alt));
								t3.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel1Tile3FadeInListener(SoundReactor.this, t3));
								
								startTimer(getRoundDelay());
								
								break;
							}
							
							// Level 2: five distinct picture tiles, with backgrounds set directly
							// from the drawables.
							case 2:
							{
								//tiles selected to be used - tileviews
								ArrayList<Integer> tiles = new ArrayList<Integer>();
								//sounds selected to be used - tilesoundids
								ArrayList<Integer> sounds = new ArrayList<Integer>();
								
								int sound1 = 0;
								int sound2 = 0;		
								int sound3 = 0;
								int sound4 = 0;
								int sound5 = 0;
								
								resetTiles();
								
								int tile1 = (int) (Math.random() * tileViews.size());
								
								do
								{
									sound1 = (int) (Math.random() * tileSoundIds.size());
								}while(sound1 > 6);
								
								int tile2 = (int) (Math.random() * tileViews.size());
								sound2 = (int) (Math.random() * tileSoundIds.size());
								
								while(tile2 == tile1)
								{
									tile2 = (int) (Math.random() * tileViews.size());
								}
																
								while(sound2 == sound1 || sound2 > 6)
								{
									sound2 = (int) (Math.random() * tileSoundIds.size());
								}
								
								int tile3 = (int) (Math.random() * tileViews.size());
								sound3 = (int) (Math.random() * tileSoundIds.size());
								
								while(tile3 == tile1 || tile3 == tile2)
								{
									tile3 = (int) (Math.random() * tileViews.size());
								}
								
								while(sound3 == sound1 || sound3 == sound2 || sound3 > 6)
								{
									sound3 = (int) (Math.random() * tileSoundIds.size());
								}
								
								int tile4 = (int) (Math.random() * tileViews.size());
								sound4 = (int) (Math.random() * tileSoundIds.size());
								
								while(tile4 == tile1 || tile4 == tile2 || tile4 == tile3)
								{
									tile4 = (int) (Math.random() * tileViews.size());
								}
								
								while(sound4 == sound1 || sound4 == sound2 || sound4 == sound3 || sound4 > 6)
								{
									sound4 = (int) (Math.random() * tileSoundIds.size());
								}
									
								int tile5 = (int) (Math.random() * tileViews.size());
								sound5 = (int) (Math.random() * tileSoundIds.size());
									
								while(tile5 == tile1 || tile5 == tile2 || tile5 == tile3 || tile5 == tile4)
								{
									tile5 = (int) (Math.random() * tileViews.size());
								}
							
								while(sound5 == sound1 || sound5 == sound2 || sound5 == sound3 || sound5 == sound4 || sound5 > 6)
								{
									sound5 = (int) (Math.random() * tileSoundIds.size());
								}
								
								tileViews.get(tile1).setBackgroundResource(tileSoundIds.get(sound1));
								tileViews.get(tile2).setBackgroundResource(tileSoundIds.get(sound2));
								tileViews.get(tile3).setBackgroundResource(tileSoundIds.get(sound3));
								tileViews.get(tile4).setBackgroundResource(tileSoundIds.get(sound4));
								tileViews.get(tile5).setBackgroundResource(tileSoundIds.get(sound5));
								
								tiles.add(tile1);
								tiles.add(tile2);
								tiles.add(tile3);
								tiles.add(tile4);
								tiles.add(tile5);
								
								sounds.add(sound1);
								sounds.add(sound2);
								sounds.add(sound3);
								sounds.add(sound4);
								sounds.add(sound5);
								
								setTileSlot(tile1, sound1);
								setTileSlot(tile2, sound2);
								setTileSlot(tile3, sound3);		
								setTileSlot(tile4, sound4);
								setTileSlot(tile5, sound5);
								
								int soundIndex = (int) (Math.random() * sounds.size());
																	
								//repick sound (98% chance) if last sound should not be repeated
								if(soundIndex == lastSoundIndex && Math.random() < 0.98f)
								{
									while(soundIndex == lastSoundIndex)
									{
										soundIndex = (int) (Math.random() * sounds.size());
									}
								}
													
								selectedSound = sounds.get(soundIndex);												
								playSound(sounds.get(soundIndex));
									
								
								final TextView main = tileViews.get(tile1);
								final TextView alt = tileViews.get(tile2);
								final TextView t3 = tileViews.get(tile3);
								final TextView t4 = tileViews.get(tile4);
								final TextView t5 = tileViews.get(tile5);
								
								main.setVisibility(View.VISIBLE);
								alt.setVisibility(View.VISIBLE);
								t3.setVisibility(View.VISIBLE);
								t4.setVisibility(View.VISIBLE);
								t5.setVisibility(View.VISIBLE);
								
								//animation for main tile								
								main.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel2Tile1FadeInListener(SoundReactor.this, main));								
								alt.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel2Tile2FadeInListener(SoundReactor.this, alt));
								t3.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel2Tile3FadeInListener(SoundReactor.this, t3));
								t4.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel2Tile4FadeInListener(SoundReactor.this, t4));
								t5.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel2Tile5FadeInListener(SoundReactor.this, t5));
																					
								startTimer(getRoundDelay());
								
								break;
							}
							
							// Level 3: five tiles where colors may appear, plus the
							// main-and-alternate swap described in startMediumRound.
							case 3:
							{
								//tiles selected to be used - tileviews
								ArrayList<Integer> tiles = new ArrayList<Integer>();
								//sounds selected to be used - tilesoundids
								ArrayList<Integer> sounds = new ArrayList<Integer>();
								
								int sound1 = 0;
								int sound2 = 0;		
								int sound3 = 0;
								int sound4 = 0;
								int sound5 = 0;
								
								resetTiles();
								
								int tile1 = (int) (Math.random() * tileViews.size());
								sound1 = (int) (Math.random() * tileSoundIds.size());
								
								int tile2 = (int) (Math.random() * tileViews.size());
								sound2 = (int) (Math.random() * tileSoundIds.size());
								
								while(tile2 == tile1)
								{
									tile2 = (int) (Math.random() * tileViews.size());
								}
																
								while(sound2 == sound1)
								{
									sound2 = (int) (Math.random() * tileSoundIds.size());
								}
								
								int tile3 = (int) (Math.random() * tileViews.size());
								sound3 = (int) (Math.random() * tileSoundIds.size());
								
								while(tile3 == tile1 || tile3 == tile2)
								{
									tile3 = (int) (Math.random() * tileViews.size());
								}
								
								while(sound3 == sound1 || sound3 == sound2)
								{
									sound3 = (int) (Math.random() * tileSoundIds.size());
								}
								
								int tile4 = (int) (Math.random() * tileViews.size());
								sound4 = (int) (Math.random() * tileSoundIds.size());
								
								while(tile4 == tile1 || tile4 == tile2 || tile4 == tile3)
								{
									tile4 = (int) (Math.random() * tileViews.size());
								}
								
								while(sound4 == sound1 || sound4 == sound2 || sound4 == sound3)
								{
									sound4 = (int) (Math.random() * tileSoundIds.size());
								}
									
								int tile5 = (int) (Math.random() * tileViews.size());
								sound5 = (int) (Math.random() * tileSoundIds.size());
									
								while(tile5 == tile1 || tile5 == tile2 || tile5 == tile3 || tile5 == tile4)
								{
									tile5 = (int) (Math.random() * tileViews.size());
								}
							
								while(sound5 == sound1 || sound5 == sound2 || sound5 == sound3 || sound5 == sound4)
								{
									sound5 = (int) (Math.random() * tileSoundIds.size());
								}
								
								tiles.add(tile1);
								tiles.add(tile2);
								tiles.add(tile3);
								tiles.add(tile4);
								tiles.add(tile5);
								
								sounds.add(sound1);
								sounds.add(sound2);
								sounds.add(sound3);
								sounds.add(sound4);
								sounds.add(sound5);
								
								int soundIndex;
								
								//repick sound if color sound was chosen
								do
								{
									soundIndex = (int) (Math.random() * sounds.size());
								}while(sounds.get(soundIndex) >= 7);
								
								//repick sound (98% chance) if last sound should not be repeated
								if(soundIndex == lastSoundIndex && Math.random() < 0.98f)
								{
									while(soundIndex == lastSoundIndex || sounds.get(soundIndex) >= 7)
									{
										soundIndex = (int) (Math.random() * sounds.size());
									}
								}						
																
								if(sounds.contains(mainSoundId) && Math.random() < 0.2f)
								{
									soundIndex = sounds.indexOf(mainSoundId);
								}
												
								selectedSound = sounds.get(soundIndex);
								
								if(selectedSound == mainSoundId)
								{
									boolean addExisted = false;
									int altIndex = 0;
									
									selectedSound = altSoundId;
									
									if (sounds.contains(altSoundId))
									{
										addExisted = true;
										altIndex = sounds.indexOf(altSoundId);
									}
									
									sounds.set(sounds.indexOf(mainSoundId), altSoundId);
									
									if (addExisted)
									{
										sounds.set(altIndex, mainSoundId);
									}
									
									playSound(mainSoundId);
								}
								else
								{
									playSound(sounds.get(soundIndex));
								}
							
								setTileSlot(tile1, sounds.get(0));
								setTileSlot(tile2, sounds.get(1));
								setTileSlot(tile3, sounds.get(2));		
								setTileSlot(tile4, sounds.get(3));
								setTileSlot(tile5, sounds.get(4));
									
								//ids above 6 are colors, the others are drawables
								if(sounds.get(0) > 6)
								{
									tileViews.get(tiles.get(0)).setBackgroundColor(tileSoundIds.get(sounds.get(0)));
								}else{
									tileViews.get(tiles.get(0)).setBackgroundResource(tileSoundIds.get(sounds.get(0)));
								}
									
								if(sounds.get(1) > 6)
								{
									tileViews.get(tiles.get(1)).setBackgroundColor(tileSoundIds.get(sounds.get(1)));
								}else{
									tileViews.get(tiles.get(1)).setBackgroundResource(tileSoundIds.get(sounds.get(1)));
								}
										
								if(sounds.get(2) > 6)
								{
									tileViews.get(tiles.get(2)).setBackgroundColor(tileSoundIds.get(sounds.get(2)));
								}else{
									tileViews.get(tiles.get(2)).setBackgroundResource(tileSoundIds.get(sounds.get(2)));
								}
										
								if(sounds.get(3) > 6)
								{
									tileViews.get(tiles.get(3)).setBackgroundColor(tileSoundIds.get(sounds.get(3)));
								}else{
									tileViews.get(tiles.get(3)).setBackgroundResource(tileSoundIds.get(sounds.get(3)));
								}
										
								if(sounds.get(4) > 6)
								{
									tileViews.get(tiles.get(4)).setBackgroundColor(tileSoundIds.get(sounds.get(4)));
								}else{
									tileViews.get(tiles.get(4)).setBackgroundResource(tileSoundIds.get(sounds.get(4)));
								}
																							
								final TextView main = tileViews.get(tile1);
								final TextView alt = tileViews.get(tile2);
								final TextView t3 = tileViews.get(tile3);
								final TextView t4 = tileViews.get(tile4);
								final TextView t5 = tileViews.get(tile5);
									
								main.setVisibility(View.VISIBLE);
								alt.setVisibility(View.VISIBLE);
								t3.setVisibility(View.VISIBLE);
								t4.setVisibility(View.VISIBLE);
								t5.setVisibility(View.VISIBLE);
									
								main.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel3Tile1FadeInListener(SoundReactor.this, main));
								
								alt.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel3Tile2FadeInListener(SoundReactor.this, alt));
										
								t3.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel3Tile3FadeInListener(SoundReactor.this, t3));
										
								t4.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel3Tile4FadeInListener(SoundReactor.this, t4));
											
								t5.animate().setDuration(200).alpha(1.0f).setListener(new SoundReactorLevel3Tile5FadeInListener(SoundReactor.this, t5));

								startTimer(getRoundDelay());
								
								break;
							}
							
							// Levels 4 to 7 deal six tiles through startMediumRound.
							case 4:
							case 5:
							case 6:
							case 7:
							{
								startMediumRound();
								break;
							}
							
							// Levels 8 and 9 deal seven tiles through startHardRound.
							case 8:
							case 9:
							{
								startHardRound();
								break;
							}
							
							// Any other level deals nothing, but the runnable is still reposted
							// below.
							default:
								break;
						}
					}
					
					// Reposts after roundDelay; for example at level 2 and difficulty 2 the next
					// check comes 4000 ms later and ends the game unless a tap has set roundOver
					// back to true.
					timeoutHandler.postDelayed(this, roundDelay);
				}
			}
		}, delay);
	}
	
	/**
	 * Shows the time left for a round, refreshed every 100 ms. It only displays time; the round is
	 * ended by scheduleRound. Example: with 2345 ms left, secondsLeft is 2 and ms is the tenths
	 * digit "3", so the view reads "2.3s", yellow, scaled to 1.2. Over 3 s is green, over 1 s is
	 * yellow, anything less is red.
	 */
	public void startTimer(int delay)
	{
		// The end time is fixed when the timer starts; each tick counts down to it from the
		// current clock.
		final long endTime = System.currentTimeMillis() + delay;

		// Drops the ticks of the previous round, so only one tick loop runs at a time.
		tickHandler.removeCallbacksAndMessages(null);		
		
		Runnable taskAction = new Runnable()
		{
			public void run()
			{				
				runOnUiThread(new Runnable()
				{
					public void run()
					{						
						long secondsLeft = (endTime - System.currentTimeMillis()) / 1000;
					
						String secs = "" + secondsLeft;
						String ms = "" + Math.max(0, endTime - System.currentTimeMillis()) % 1000 / 100;
						
						if(ms.length() > 1){
							ms = ms.substring(0, 1);
						}
						
						String s = secs + "." + ms + "s";	
						
						timeView.setTextColor(secondsLeft > 3 ? Color.GREEN : secondsLeft > 1 ? Color.YELLOW : Color.RED);										
						timeView.setText(s);
						
						if(secondsLeft > 3)
						{
							timeView.animate().setDuration(50).scaleY(1.0f).scaleX(1.0f);
						}
						else if(secondsLeft > 1)
						{
							timeView.animate().setDuration(100).scaleY(1.2f).scaleX(1.2f);
						}else{
							timeView.animate().setDuration(100).scaleY(1.5f).scaleX(1.5f);
						}
					}
				});
				
				// Reposts itself every 100 ms, and keeps going until tickHandler is cleared by a
				// wrong tap, a loss, a level end, a pause or the next startTimer.
				tickHandler.postDelayed(this, 100);
			}
		};
		
		// The first tick runs at once, so the time appears as soon as the round is dealt.
		tickHandler.post(taskAction);
	}
	
	//Release the sound player if there is one
	public void releaseSoundPlayer()
	{
		// playSound and onPause rely on this to stop the looping round sound.
		if (soundPlayer != null)
		{
			soundPlayer.release();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		backPressCount++;
		
		// A second press before the count is reset leaves the activity; a first press only shows
		// the toast.
		if (backPressCount == 2)
		{
			backPressCount = 0;
			tapBackToast.cancel();
			
			super.onBackPressed();
		}
		else
		{
			tapBackToast.show();
		}
		
		// Clears the count two seconds after each press; for example presses at 0 and 1.5 s leave
		// the activity, while presses at 0 and 2.5 s show the toast again.
		Thread countdownThread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(2000);
				}
				catch (Exception e)
				{
					Log.d("Ben", "SND BACK CATCH");
				}
				
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						backPressCount = 0;
					}
				});
			}
		});
		 
		countdownThread.start();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// The handlers are static, so their queued runnables are removed here to stop them firing
		// after the activity is gone.
		timeoutHandler.removeCallbacksAndMessages(null);
		tickHandler.removeCallbacksAndMessages(null);
		releaseSoundPlayer();
		
		if(soundPlayer != null)
		{
			soundPlayer.release();
		}
		
		if(successPlayer != null)
		{
			successPlayer.release();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Locks the orientation through AppHelper when the screen comes back.
		AppHelper.lockOrientation(this, null);
		resumed = true;
		
		// Brings back what onPause stopped: the dialog it dismissed is built again with the same
		// message and OK action, or a fresh round is dealt, as the open round's sound was released.
		// A round that was open counts as its level's first, so the level's end is not shown again.
		if(dialogShown)
		{
			currentDialog = new UserFeedbackDialog(this, null, null, currentDialog.message, false, null,
					currentDialog.positiveText, currentDialog.positiveCallback, null, null, null, null, false, false);
			currentDialog.show();
		}
		else if(roundsStopped)
		{
			// Starts a new stretch of play time, matching the time onPause added to elapsedTime.
			startTime = System.currentTimeMillis();
			if(!roundOver)
			{
				firstRound = true;
			}
			roundOver = true;
			// Delay 0 deals a round at once; its sound was released in onPause, so the board is
			// dealt again.
			scheduleRound(0, getRoundDelay());
		}
	}
}
