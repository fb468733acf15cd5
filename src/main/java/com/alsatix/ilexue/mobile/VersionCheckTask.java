/*
 * Asks the service for the latest version info with an empty parameter map and compares its number
 * with the installed version code. A newer number opens an update dialog whose positive button
 * launches the upgrade screen. An equal or lower number shows the up-to-date toast, and a null
 * parse shows the network toast.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.VersionInfo;
import com.alsatix.ilexue.net.HttpUtil;

import java.util.HashMap;

final class VersionCheckTask extends AsyncTask {
	final MoreAct activity;

	VersionCheckTask(MoreAct activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		this.activity.loadingDialog.show();
	}

	@Override
	protected final Object doInBackground(Object ... params) {
		HashMap map = new HashMap();
		String response = HttpUtil.httpGetWithParams(String.format("%s/Aapp/public/getVersion", AppConfig.getServiceHost()), map);
		return VersionInfo.parse(response);
	}

	@Override
	protected final void onPostExecute(Object result) {
		VersionInfo versionInfo = (VersionInfo)result;
		this.activity.loadingDialog.cancel();
		if(versionInfo != null) {
			// The comparison is strictly greater: with installed code 5, a reply of 5 counts as
			// current and only 6 or more offers the update.
			if(versionInfo.getVersionNo() > this.activity.getVersionCode()) {
				new AlertDialog.Builder(this.activity).setTitle("软件更新").setMessage(versionInfo.getUpdateContent())
						.setPositiveButton("更新", new UpgradeClickListener(this, versionInfo))
						.setNegativeButton("不更新", null).show();
			} else {
				this.activity.showToast("当前已经是最新版本");
			}
		} else {
			this.activity.showToast("请检查您的网络!");
		}
	}

}
