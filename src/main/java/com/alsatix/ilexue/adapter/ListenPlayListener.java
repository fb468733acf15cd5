/*
 * Handles a row's play button. It first stops and resets the shared player if it is playing, then
 * either clears the playing row or makes this row the playing one and starts an AudioLoadTask with
 * the question's audio URL.
 */
package com.alsatix.ilexue.adapter;

import android.view.View;
import android.widget.Button;

import com.alsatix.ilexue.entity.ListenQuestion;
import com.alsatix.ilexue.mobile.IlexueApplication;
import com.alsatix.ilexue.task.AudioLoadTask;

final class ListenPlayListener implements View.OnClickListener {
	final ListenAdapter adapter;
	private final Button button;
	private final ListenQuestion question;
	private final int position;

	ListenPlayListener(ListenAdapter adapter, int position, Button button,
			ListenQuestion question) {
		this.adapter = adapter;
		this.position = position;
		this.button = button;
		this.question = question;
	}

	public final void onClick(View view) {
		if (IlexueApplication.getPlayer().isPlaying()) {
			IlexueApplication.getPlayer().stop();
			IlexueApplication.getPlayer().reset();
		}

		// Tapping the playing row again only stops it: with playingPosition 2, a tap on row 2 sets
		// -1, while a tap on row 4 sets 4 and loads row 4's audio.
		if (this.adapter.playingPosition == this.position) {
			this.adapter.playingPosition = -1;
			this.adapter.notifyDataSetChanged();
		} else {
			this.adapter.playingPosition = this.position;
			new AudioLoadTask(this.button)
					.execute(new String[] { this.question.getAudioUrl() });

			this.adapter.notifyDataSetChanged();
		}
	}
}
