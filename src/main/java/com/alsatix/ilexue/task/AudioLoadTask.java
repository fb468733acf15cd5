/*
 * Plays one audio URL in three steps. onPreExecute marks the button, and doInBackground resets the
 * shared player and prepares it for params[0]. onPostExecute then either starts playback, with
 * this task as completion and error listener, or clears the button at once. The player is shared,
 * so starting another task resets whatever audio was playing.
 */
package com.alsatix.ilexue.task;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.widget.Button;

import com.alsatix.ilexue.mobile.IlexueApplication;

/**
 * Plays one audio URL on the shared player. The button shows as selected while the audio loads
 * and plays, and is cleared when playback ends or fails.
 */
public final class AudioLoadTask extends AsyncTask<String, Void, Boolean> implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private final Button button;

	public AudioLoadTask(Button button) {
		this.button = button;
	}

	@Override
	protected void onPreExecute() {
		button.setSelected(true);
	}

	// reset, set the source and prepare off the UI thread (prepare blocks while it buffers)
	@Override
	protected Boolean doInBackground(String... params) {
		MediaPlayer player = IlexueApplication.getPlayer();
		try {
			player.reset();
			// Only the first parameter is used.
			player.setDataSource(params[0]);
			player.prepare();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean prepared) {
		if (prepared) {
			MediaPlayer player = IlexueApplication.getPlayer();
			// The listeners are set just before start, so completion and errors clear this task's
			// button.
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.start();
		} else {
			// A failed preparation clears the button right away; the exception has already been
			// printed.
			button.setSelected(false);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		button.setSelected(false);
	}

	// true: the error is handled here, so onCompletion is not called as well
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		button.setSelected(false);
		return true;
	}
}
