/*
 * Submits the listening answers built from the adapter's questions for the current user. On
 * success it hides the submit button and shows the result dialog with the timer text and the
 * counts. answerCounts comes from the caller: index 1 is used as the total and index 2 as the
 * right count.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;
import android.view.View;

import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.net.ApiClient;

final class ListenSubmitTask extends AsyncTask {
	final ListenAct activity;
	private final int[] answerCounts;

	ListenSubmitTask(ListenAct activity, int[] answerCounts) {
		this.activity = activity;
		this.answerCounts = answerCounts;
	}

	@Override
	protected final void onPreExecute() {
		this.activity.loadingDialog.show();
		this.activity.showToast("请稍后...");
	}

	@Override
	protected final Object doInBackground(Object ... params) {
		String answers = ListenAct.buildAnswerString(this.activity.adapter.getQuestions());
		return ApiClient.savePractice(this.activity.getUser().getUserId(), "0", answers);
	}

	@Override
	protected final void onProgressUpdate(Object ... values) {
	}

	@Override
	protected final void onPostExecute(Object resultObject) {
		LoginResult result = (LoginResult)resultObject;
		this.activity.loadingDialog.dismiss();
		// No reply: the request failed, and the paper can be submitted again.
		if (result == null) {
			this.activity.showToast("提交失败!请稍后重试!");
			return;
		}
		// Any status other than 1 shows the server's message and keeps the submit button visible,
		// so the paper can be sent again.
		if(result.getStatus() != 1) {
			this.activity.showToast(result.getMsg());
		} else {
			this.activity.submitButton.setVisibility(View.GONE);
			String time = this.activity.timer.getText().toString().trim();
			int rightCount = this.answerCounts[2];
			int totalCount = this.answerCounts[1];
			ListenAct.showResultDialog(this.activity, time, rightCount, totalCount);
		}
	}

}
