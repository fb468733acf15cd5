package com.alsatix.ilexue.adapter;

import android.view.View;

import com.alsatix.ilexue.entity.ListenQuestion;

final class ListenOptionDListener implements View.OnClickListener {
	final ListenAdapter adapter;
	private final int position;

	ListenOptionDListener(ListenAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		// isFirst is true only for the first answer to this question, so updateCountHint can tell a
		// new answer from a change.
		boolean isFirst = ((ListenQuestion) this.adapter.questions
				.get(this.position)).getUserAnswer() == null;
		((ListenQuestion) this.adapter.questions
				.get(this.position)).setUserAnswer("D");

		this.adapter.notifyDataSetChanged();
		adapter.activity.updateCountHint(isFirst);
	}
}
