/*
 * Raises one letter view by 50 px over 200 ms, and its listener then brings it back. The
 * flashRunnable argument is not stored.
 */
package app.ui.listeners;

import android.widget.TextView;

public class WordGameFlashStep implements Runnable {

	public final TextView view;

	public WordGameFlashStep(final WordGameFlashRunnable flashRunnable,
							 final TextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.animate().translationY(-50).setDuration(200).setListener(new WordGameFlashStepListener(this));
	}
}
