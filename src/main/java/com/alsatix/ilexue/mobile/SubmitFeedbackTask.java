/*
 * Submits user feedback through ApiClient.saveFeedback. The caller passes type, title, advice and
 * email to execute in that order, and the user id comes from the activity. The submit button is
 * disabled while the request runs. Afterwards the returned text is toasted, or a failure text if
 * it is null.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.net.ApiClient;

final class SubmitFeedbackTask extends AsyncTask {
	final FeedbackAct activity;
	
	private SubmitFeedbackTask(FeedbackAct activity) {
		this.activity = activity;
	}
	
	// package-visible entry to the private constructor
	SubmitFeedbackTask(FeedbackAct activity, byte marker) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		// Fewer than four arguments throws when data[3] is read.
		String[] data = java.util.Arrays.copyOf(params, params.length, String[].class);
		String type = data[0];
		String title = data[1];
		String advice = data[2];
		String email = data[3];
		String uid = activity.getUser().getUserId();
		
		result = ApiClient.saveFeedback(uid, type, title, advice, email);
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		String msg = (String) result;
		// The button is re-enabled on every outcome, so a failed submission can be retried.
		activity.submitButton.setEnabled(true);
        activity.submitButton.setText("提交建议");
        
        if (msg != null) {
        	activity.showToast(msg);
        } else {
        	activity.showToast("提交失败!");
        }
	}

	@Override
	protected void onPreExecute() {
		activity.submitButton.setEnabled(false);
        activity.submitButton.setText("提交中...");
	}
	
}
