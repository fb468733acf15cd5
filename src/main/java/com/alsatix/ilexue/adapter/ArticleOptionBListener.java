/*
 * Handles a tap on option B: it notes whether the question had no answer yet, stores "B",
 * refreshes the list and reports that flag to the callback.
 */
package com.alsatix.ilexue.adapter;

import android.view.View;

import com.alsatix.ilexue.entity.Question;

final class ArticleOptionBListener implements View.OnClickListener {
	final ArticleAdapter adapter;
	private final int position;

	ArticleOptionBListener(ArticleAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		// Taken before setUserAnswer, so a repeated or changed answer reports false.
		boolean isFirst = ((Question) this.adapter.questions
				.get(this.position)).getUserAnswer() == null;
		((Question) this.adapter.questions.get(this.position)).setUserAnswer(
				"B");

		this.adapter.notifyDataSetChanged();
		adapter.callback.onAnswered(isFirst);
	}
}
