/*
 * Keeps one ClozeItem's answer in step with its text field on CompositeAct2. After each edit it
 * tells the activity whether the answer was empty before that edit.
 */
package com.alsatix.ilexue.mobile;

import android.text.Editable;
import android.text.TextWatcher;

import com.alsatix.ilexue.entity.ClozeItem;

/**
 * Copies each edit of a CompositeAct2 answer field into its item, as AnswerTextWatcher does for
 * CompositeAdapter.
 */
final class Composite2AnswerWatcher implements TextWatcher {
	final CompositeAct2 activity;
	private final ClozeItem item;

	Composite2AnswerWatcher(CompositeAct2 activity, ClozeItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Read before setAnswer overwrites it.
		boolean isEmptyBefore = item.getAnswer() == null || "".equals(item.getAnswer());
		item.setAnswer(s.toString());
		// Called after the new answer is stored. For example, the first letter typed into an empty
		// field passes true, and each later letter passes false.
		activity.onAnswerEmptyChanged(isEmptyBefore);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
