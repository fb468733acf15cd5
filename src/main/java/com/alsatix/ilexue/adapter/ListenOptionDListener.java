package com.alsatix.ilexue.adapter;

import android.view.View;

import com.alsatix.ilexue.entity.ListenQuestion;

final class ListenOptionDListener implements View.OnClickListener {
	final ListenAdapter adapter;
	private final int position;

	ListenOptionDListener(ListenAdapter paramListenAdapter, int paramInt) {
		this.adapter = paramListenAdapter;
		this.position = paramInt;
	}

	public final void onClick(View paramView) {
		// flag is true only for the first answer to this question, so updateCountHint can tell a
		// new answer from a change.
		boolean flag = ((ListenQuestion) this.adapter.questions
				.get(this.position)).getUserAnswer() == null;
		((ListenQuestion) this.adapter.questions
				.get(this.position)).setUserAnswer("D");

		this.adapter.notifyDataSetChanged();
		adapter.activity.updateCountHint(flag);
	}
}
