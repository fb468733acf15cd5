/*
 * Caches the views of one vocabulary row for reuse by VocabularyAdapter.getView.
 */
package com.alsatix.ilexue.adapter;

import android.widget.Button;
import android.widget.TextView;

final class WordViewHolder {
	Button playButton;
	TextView nameView;
	TextView soundmarkView;
	TextView propertyView;
	TextView meanView;
	Button collectButton;
	final VocabularyAdapter adapter;

	private WordViewHolder(VocabularyAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	WordViewHolder(VocabularyAdapter adapter, byte unused) {
		this(adapter);
	}
}
