/*
 * On click, flips a vocabulary word's counts, stamps it with the current time in milliseconds,
 * saves it through the application's vocabulary DAO and redraws the list.
 */
package com.alsatix.ilexue.adapter;

import android.view.View;

import com.alsatix.ilexue.entity.WordItem;
import com.alsatix.ilexue.mobile.IlexueApplication;

import java.util.Date;

final class WordCollectListener implements View.OnClickListener {
	final VocabularyAdapter adapter;
	private final WordItem word;

	WordCollectListener(VocabularyAdapter adapter, WordItem word) {
		super();
		this.adapter = adapter;
		this.word = word;
	}

	@Override
	public final void onClick(View view) {
		// Toggle the collected state and persist it
		word.setCounts(word.getCounts() == 0 ? 1 : 0);
		// Counts of 0 became 1, and any nonzero value, 2 for example, became 0.
		word.setTimestamp(new Date().getTime());
		IlexueApplication app = (IlexueApplication) adapter.activity.getApplication();
		app.getVocabularyDao().updateVocabulary(word);
		// The redraw lets the collect button show the new counts.
		adapter.notifyDataSetChanged();
	}
}
