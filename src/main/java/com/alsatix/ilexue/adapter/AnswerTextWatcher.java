/*
 * Copies every edit of a blank's answer field into the ClozeItem at this watcher's row position,
 * then tells the adapter's listener whether that answer had been empty before the edit.
 */
package com.alsatix.ilexue.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.alsatix.ilexue.entity.ClozeItem;

final class AnswerTextWatcher implements TextWatcher {
	final CompositeAdapter adapter;
	private int position;

	public AnswerTextWatcher(CompositeAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// The position is fixed at construction, so the adapter must detach this watcher before
		// rebinding a recycled view to another row.
		ClozeItem item = (ClozeItem)adapter.items.get(position);
		// Null and the empty string both count as empty.
		boolean isEmptyBefore = item.getAnswer() == null || "".equals(item.getAnswer());

		item.setAnswer(editable.toString());

		// Report whether the answer was empty before this edit
		adapter.listener.onAnswerEmptyChanged(isEmptyBefore);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
