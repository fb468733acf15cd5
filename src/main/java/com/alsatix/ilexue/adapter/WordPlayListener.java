package com.alsatix.ilexue.adapter;

import android.view.View;
import android.widget.Button;

import com.alsatix.ilexue.entity.WordItem;
import com.alsatix.ilexue.mobile.IlexueApplication;
import com.alsatix.ilexue.task.AudioLoadTask;

/**
 * Handles the play button of one bound vocabulary row.
 */
final class WordPlayListener implements View.OnClickListener {
	final VocabularyAdapter adapter;
	private final Button playButton;
	private final WordItem word;
	private final int position;

	WordPlayListener(VocabularyAdapter adapter, int position, Button playButton, WordItem word) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.playButton = playButton;
		this.word = word;
	}

	@Override
	public final void onClick(View view) {
		// Any playing audio is stopped and reset first, so a tap on either branch silences the
		// shared player.
		if (IlexueApplication.getPlayer().isPlaying()) {
			IlexueApplication.getPlayer().stop();
			IlexueApplication.getPlayer().reset();
		}

		// Tapping the playing row again deselects it; otherwise start loading its audio
		if (adapter.selectedPosition == position) {
			adapter.selectedPosition = -1;
			adapter.notifyDataSetChanged();
		} else {
			adapter.selectedPosition = position;
			// Redraws the rows, so a row selected before shows as not selected any more.
			adapter.notifyDataSetChanged();
			// The task receives this row's button and the word's audio address.
			new AudioLoadTask(playButton).execute(word.getAudioUrl());
		}
	}
}
