/*
 * Sends CompositeAct's answers for its current paper through ApiClient.savePractice, with the
 * loading dialog shown meanwhile. When the reply's status is 1, the submit view is hidden and the
 * adapter's showAnalysis is called. A null reply or any other status leaves the submit view
 * visible and shows a toast.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;
import android.view.View;

import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.net.ApiClient;

final class SubmitCompositeTask extends AsyncTask {
	final CompositeAct activity;
	
	SubmitCompositeTask(CompositeAct activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		String uid = activity.getUser().getUserId();
		String part = activity.paper.getId() + "";
		String answers = part + "#";
		for (int i = 0; i < activity.answers.size(); i++) {
			// The paper id and '#' come first, then the answers joined by '|'; an item whose
			// answer is null adds the literal text "null", so paper 3 with answers x and null
			// gives "3#x|null".
			answers = i != activity.answers.size() - 1 ? answers + activity.answers.get(i).getAnswer() + "|" : answers + activity.answers.get(i).getAnswer();
		}
		
		result = ApiClient.savePractice(uid, part, answers);
		
		return result;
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
		
		if (submitResult.getStatus() == 1) {
			activity.submitView.setVisibility(View.GONE);
			activity.adapter.showAnalysis();
		} else {
			activity.showToast(submitResult.getMsg());
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... params) {
		
	}
	
}
