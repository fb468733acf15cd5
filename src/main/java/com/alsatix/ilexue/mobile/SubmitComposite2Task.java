/*
 * Sends the CompositeAct2 answers for the current paper through ApiClient.savePractice and reports
 * only failures: a null reply or a status other than 1 raises a toast, while success leaves the
 * screen unchanged.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.net.ApiClient;

final class SubmitComposite2Task extends AsyncTask {
	final CompositeAct2 activity;
	
	SubmitComposite2Task(CompositeAct2 activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		String uid = activity.getUser().getUserId();
		String part = activity.paper.getId() + "";
		String answers = part + "#";
		for (int i = 0; i < activity.answers.size(); i++) {
			// The string is the paper id, then '#', then each answer with '|' between them and
			// none after the last; paper 7 with answers a and b gives "7#a|b".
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
		
		if (submitResult.getStatus() != 1) {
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
