/*
 * Uploads SingleChoiceAct's answers and shows the result dialog when the server accepts them.
 * formatAnswers serializes the answers, the first question's sid keys the submission, and the
 * answer counts handed to the constructor are kept for the dialog.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;
import android.view.View;

import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.net.ApiClient;

final class SubmitAnswerTask extends AsyncTask<Object, Object, Object> {
	
	final SingleChoiceAct activity;
	
	/**
	 * Counts supplied by the caller; the array needs at least three entries, since indexes 1 and 2
	 * are read.
	 */
	private final int answerCounts[];
	
	SubmitAnswerTask(SingleChoiceAct activity,int answerCounts[]) {
		this.activity=activity;
		this.answerCounts=answerCounts;
	}
	
	@Override
	protected void onPreExecute() {
		this.activity.loadingDialog.show();
		this.activity.showToast("请稍后...");
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String upload = SingleChoiceAct.formatAnswers(this.activity.questions);
		System.out.println("上传参数--->"+upload);
		// questions must not be empty, because its first element supplies the sid.
		return ApiClient.savePractice(this.activity.getUser().getUserId(), String.valueOf(this.activity.questions.get(0).getSid()), upload);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {		
	}
	
	@Override
	protected void onPostExecute(Object result) {
		LoginResult ret=(LoginResult)result;
		this.activity.loadingDialog.dismiss();
		// No reply: the request failed, and the paper can be submitted again.
		if (ret == null) {
			this.activity.showToast("提交失败!请稍后重试!");
			return;
		}
		if(ret.getStatus()==1) {
			// Hiding the submit button after success keeps the paper from being sent twice; a
			// status other than 1 shows the server's message and leaves the button visible.
			this.activity.submitButton.setVisibility(View.GONE);
			// answerCounts[2] and answerCounts[1] are passed through to showResultDialog unchanged.
			SingleChoiceAct.showResultDialog(this.activity, this.activity.timer.getText().toString().trim(), this.answerCounts[2], this.answerCounts[1]);
		}
		else
			this.activity.showToast(ret.getMsg());
	}

}
