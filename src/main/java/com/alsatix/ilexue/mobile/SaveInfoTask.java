/*
 * Sends the user's profile fields to the server in the background and reports the outcome with a
 * toast. While it runs, the loading dialog is shown and the submit button reads "提交中...";
 * onPostExecute restores the label.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.net.ApiClient;

/**
 * 保存个人信息
 */
final class SaveInfoTask extends AsyncTask {
	final UserSetAct activity;

	private SaveInfoTask(UserSetAct activity) {
		this.activity = activity;
	}

	SaveInfoTask(UserSetAct activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Arrays.copyOf into String[] throws ArrayStoreException if any parameter is not a String.
		String[] fields = java.util.Arrays.copyOf(params, params.length, String[].class);
		// Expects at least eleven strings, in UserSetAct's order (county id at 6, school id at 9).
		// Fewer throws ArrayIndexOutOfBoundsException.
		return ApiClient.saveUserInfo(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[9], fields[7], fields[8], fields[6], fields[10]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer status = (Integer) result;
		activity.loadingDialog.dismiss();
		activity.submitButton.setText("提交");
		// A status of 0 means failure; any other value counts as saved.
		if (status.intValue() == 0)
			activity.showToast("保存失败,请重新提交!");
		else
			activity.showToast("信息保存成功!");
	}

	@Override
	protected final void onPreExecute() {
		activity.loadingDialog.show();
		activity.submitButton.setText("提交中...");
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}
}
