/*
 * Saves the trimmed popup input as the answer of the selected cloze item, refreshes the list and
 * tells the activity whether that blank was empty before.
 */
package com.alsatix.ilexue.mobile;

import android.view.View;

import com.alsatix.ilexue.entity.ClozeItem;

final class SubmitAnswerClickListener implements View.OnClickListener {
	final CompositeAct activity;
	
	SubmitAnswerClickListener(CompositeAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String input = activity.inputEdit.getText().toString().trim();
		if ("".equals(input)) {
			activity.showToast("您还没有输入答案!");
		} else {
			ClozeItem selectedItem = activity.answers.get(activity.selectedPosition);
			// wasEmpty is computed before setAnswer overwrites the value, so onAnswerEmptyChanged
			// can tell a first answer from a changed one.
			boolean wasEmpty = selectedItem.getAnswer() == null || "".equals(selectedItem.getAnswer());
			selectedItem.setAnswer(input);
			activity.adapter.notifyDataSetChanged();
			activity.onAnswerEmptyChanged(wasEmpty);
			activity.inputEdit.setText("");
			activity.inputPopup.dismiss();
		}
	}
}
