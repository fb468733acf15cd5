/*
 * Fetches the current user's profile in the background while the loading dialog is shown, and
 * hands it to UserSetAct.showUserInfo when it arrives.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.entity.UserInf;
import com.alsatix.ilexue.net.ApiClient;

final class LoadUserInfoTask extends AsyncTask {
	final UserSetAct activity;

	private LoadUserInfoTask(UserSetAct activity) {
		this.activity = activity;
	}

	LoadUserInfoTask(UserSetAct activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return ApiClient.getUserInfo(activity.getUser().getUserId());
	}

	@Override
	protected final void onPostExecute(Object result) {
		UserInf info = (UserInf) result;
		// The dialog is closed with cancel rather than dismiss; a null result closes it and shows
		// nothing, with no failure toast.
		activity.loadingDialog.cancel();
		if (info != null)
			activity.showUserInfo(info);
	}

	@Override
	protected final void onPreExecute() {
		activity.loadingDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}
}
