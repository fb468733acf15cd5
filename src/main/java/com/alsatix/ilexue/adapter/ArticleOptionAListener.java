/*
 * Handles a tap on option A: it records whether the question was unanswered, stores "A", redraws
 * the list, then passes that flag to the adapter's callback.
 */
package com.alsatix.ilexue.adapter;

import android.view.View;

import com.alsatix.ilexue.entity.Question;

final class ArticleOptionAListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	private final int position;

	ArticleOptionAListener(ArticleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		// Read before the write below, otherwise it would always be false.
		boolean isFirst = ((Question) adapter.questions.get(this.position))
				.getUserAnswer() == null;

		((Question) this.adapter.questions.get(this.position))
				.setUserAnswer("A");

		this.adapter.notifyDataSetChanged();
		adapter.callback.onAnswered(isFirst);
	}
}
