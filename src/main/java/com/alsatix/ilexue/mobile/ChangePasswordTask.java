/*
 * Changes the logged-in user's password on a background thread. onPreExecute shows the loading
 * dialog and relabels the submit button. doInBackground posts the user id with the old, new and
 * repeated password to the service's changepw endpoint. onPostExecute restores the button and
 * toasts the server's "msg", or a generic failure text. The user id is taken from the
 * application's current user rather than passed to execute.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.net.HttpUtil;
import com.alsatix.ilexue.config.AppConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordTask extends AsyncTask {
	final AlertPasswordAct activity;
	
	private ChangePasswordTask(AlertPasswordAct activity) {
		this.activity = activity;
	}
	
	// package-visible entry to the private constructor
	ChangePasswordTask(AlertPasswordAct activity, byte marker) {
		this(activity);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		// params hold the old, new and repeated password in that order;
		// fewer than three elements throws.
		String[] passwords = java.util.Arrays.copyOf(params, params.length, String[].class);
		// The uid is read on the worker thread from the application object, so the caller supplies
		// only the three passwords.
		String uid = ((IlexueApplication) activity.getApplication()).getUser().getUserId();
		String oldPassword = passwords[0];
		String newPassword = passwords[1];
		String confirmPassword = passwords[2];
		
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("uid", uid);
		query.put("pw", oldPassword);
		query.put("newpw", newPassword);
		query.put("newpwrepeat", confirmPassword);
		
		String url = String.format("%s/Aapp/user/changepw", AppConfig.getServiceHost());
		// Fields go as a UTF-8 form POST; a null return from httpPost reaches onPostExecute and is
		// shown as a failure.
		result = HttpUtil.httpPost(url, query, "UTF-8");
		
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		String value = (String) result;
		activity.loadingDialog.dismiss();
		activity.submitButton.setText("修改密码");
		
		if (value == null) {
			activity.showToast("密码修改失败!请稍后重试!");
		} else {
			try {
				// A reply that is not JSON or has no "msg" counts as a failed change.
				JSONObject json = new JSONObject(value);
				String msg = json.getString("msg");
				activity.showToast(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				activity.showToast("密码修改失败!请稍后重试!");
			}
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
		activity.submitButton.setText("修改中...");
	}

	@Override
	protected void onProgressUpdate(Object... params) {

	}
	
}
