/*
 * Handles a tap on a word row's play button. Any audio playing on the shared application player is
 * first stopped and reset. The tap then either clears the row's selection or selects the row and
 * starts an AudioLoadTask for the word's audio URL.
 */
package com.alsatix.ilexue.adapter;

import android.view.View;
import android.widget.Button;

import com.alsatix.ilexue.entity.WordDetail;
import com.alsatix.ilexue.mobile.IlexueApplication;
import com.alsatix.ilexue.task.AudioLoadTask;

final class ImportWordPlayListener implements View.OnClickListener {
    final ImportWordAdapter adapter;
    private final Button playButton;
    private final WordDetail word;
    private final int position;

    ImportWordPlayListener(ImportWordAdapter adapter, int position, Button playButton, WordDetail word) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.playButton = playButton;
        this.word = word;
    }

    @Override
    public final void onClick(View view) {
        // Because stopping comes first, a tap on any row silences the current audio, including a
        // tap that only deselects.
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
            // The task gets the button captured when this row was bound, and it is started after
            // the redraw has set the new selection.
            new AudioLoadTask(playButton).execute(word.getAudioUrl());
        }
    }
}
