/*
 * Handles messages from the APK download: what -1 shows a download failure toast, what 1 installs
 * the APK from the app cache directory, and any other value is ignored.
 */
package com.alsatix.ilexue.mobile;

import android.os.Handler;
import android.os.Message;

import com.alsatix.ilexue.config.AppConfig;

final class UpgradeHandler extends Handler {
	final UpgradeSoftwareAct activity;

	UpgradeHandler(UpgradeSoftwareAct activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			activity.showToast("下载失败!");
			break;
		case 1:
			UpgradeSoftwareAct.installApk(activity, AppConfig.getAppCacheDir(), AppConfig.getApkFilename());
			break;
		}
	}
}
