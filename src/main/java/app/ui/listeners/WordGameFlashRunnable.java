/*
 * Runnable that makes the word game's letters bounce one after another. It posts a
 * WordGameFlashStep to the UI thread for each letter, waiting 100 ms between posts.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.WordGame;

public class WordGameFlashRunnable implements Runnable {

	public final WordGame game;

	public WordGameFlashRunnable(final WordGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		// Indexes letterViews by currentWord's length, so letterViews must hold at least that many
		// views.
		for (int i = 0; i < game.currentWord.length(); i++) {
			final TextView tv = game.letterViews.get(i);
			// View animations must start on the UI thread, so each step is posted there rather
			// than run in this thread.
			game.runOnUiThread(
					new WordGameFlashStep(this, tv)
			);
			try {
				// Blocks this thread, so run belongs on a worker thread. A 5-letter word starts
				// its letters 100 ms apart, about 500 ms in all.
				Thread.sleep(100);
			} catch (final Exception e) {
				// An interrupt only logs; the loop goes on to the next letter.
				Log.d("Kim", "THREAD CATCH");
			}
		}
	}
}
