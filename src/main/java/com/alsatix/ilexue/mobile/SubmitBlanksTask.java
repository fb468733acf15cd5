/*
 * Submits the blank-filling score for the current paper. doInBackground sends the configured
 * levels, the user id, the right and wrong counts, the paper id and a fixed part type to
 * ApiClient.savePracticeResult. The caller supplies answerCounts when the task is built. When the
 * reply's status is 1, the submit view is hidden and BlankAct.showResultDialog gets the timer text
 * and the counts. Any other status toasts the server's message.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;
import android.view.View;

import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.net.ApiClient;
import com.alsatix.ilexue.config.AppConfig;

final class SubmitBlanksTask extends AsyncTask {
	/**
	 * Index 2 holds the right count and index 1 the sum of right and wrong answers as sent to the
	 * server.
	 */
	private final int[] answerCounts;
	final BlankAct activity;
	
	SubmitBlanksTask(BlankAct activity, int[] answerCounts) {
		this.activity = activity;
		this.answerCounts = answerCounts;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		LoginResult submitResult = null;
		int bookId = AppConfig.getBookLevel(activity, activity.loggedIn);
		int classId = AppConfig.getClassLevel(activity, activity.loggedIn);
		int unitId = AppConfig.getUnitLevel(activity, activity.loggedIn);
		String uid = activity.getUser().getUserId();
		int rightCount = answerCounts[2];
		// falseCount is answerCounts[1] minus answerCounts[2]; with 10 and 8 it sends rightCount 8 and
		// falseCount 2. answerCounts[0] is not used here.
		int falseCount = answerCounts[1] - answerCounts[2];
		int part = activity.paper.getId();
		String parttype = "specialpraOfBlanks";
		
		submitResult = ApiClient.savePracticeResult(bookId, classId, unitId, uid, rightCount, falseCount, part, parttype);
		return submitResult;
	}

	@Override
	protected void onPostExecute(Object result) {
		LoginResult submitResult = (LoginResult) result;
		activity.loadingDialog.dismiss();
		// No reply: the request failed, and the paper can be submitted again.
		if (submitResult == null) {
			activity.showToast("提交失败!请稍后重试!");
			return;
		}
		
		// Status 1 alone counts as success, and only then is the submit view hidden.
		if (submitResult.getStatus() == 1) {
			activity.submitView.setVisibility(View.GONE);
			// The dialog receives answerCounts[2] and answerCounts[1], the right count and the sum
			// it was taken from, not falseCount.
			BlankAct.showResultDialog(activity, activity.timer.getText().toString().trim(), answerCounts[2], answerCounts[1]);
		} else {
			activity.showToast(submitResult.getMsg());
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
		activity.showToast("请稍后...");
	}

	@Override
	protected void onProgressUpdate(Object... params) {
		
	}
	
}
