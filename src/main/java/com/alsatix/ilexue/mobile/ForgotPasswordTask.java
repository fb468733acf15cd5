/*
 * Sends a password-reset request for an email address in the background. onPreExecute shows the
 * loading dialog and relabels the submit button. doInBackground posts the first execute argument
 * as "email" to the forgotpassword endpoint. onPostExecute restores the button, then shows the
 * reply's "msg" in an alert whose confirm button is wired to FinishActivityListener. No reply, or
 * one that cannot be read, only raises a toast.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.alsatix.ilexue.net.HttpUtil;
import com.alsatix.ilexue.config.AppConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ForgotPasswordTask extends AsyncTask {
	final ForgetPasswordAct activity;
	
	private ForgotPasswordTask(ForgetPasswordAct activity) {
		this.activity = activity;
	}
	
	// package-visible entry to the private constructor
	ForgotPasswordTask(ForgetPasswordAct activity, byte marker) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Only the first argument is read; calling execute with no arguments throws when data[0]
		// is taken.
		String[] data = java.util.Arrays.copyOf(params, params.length, String[].class);
		String email = data[0];
				
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("email", email);
		
		String url = String.format("%s/Aapp/user/forgotpassword", AppConfig.getServiceHost());
		return HttpUtil.httpPost(url, query, "UTF-8");
	}

	@Override
	protected void onPostExecute(Object result) {
		String value = (String) result;
		activity.loadingDialog.dismiss();
		activity.submitButton.setText("提交");
		
		if (value == null) {
			activity.showToast("提交失败!请稍后重试!");
		} else {
			try {
				System.out.println("result--->" + value);
				// A reply that is not JSON or has no "msg" counts as a failed request.
				JSONObject json = new JSONObject(value);
				String msg = json.getString("msg");
				new AlertDialog.Builder(activity).setTitle("温馨提示!").setMessage(msg)
				.setPositiveButton("确定", new FinishActivityListener(ForgotPasswordTask.this)).show();
			} catch (JSONException e) {
				e.printStackTrace();
				activity.showToast("提交失败!请稍后重试!");
			}
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
		activity.submitButton.setText("提交中...");
	}

	@Override
	protected void onProgressUpdate(Object... params) {

	}
	
}
