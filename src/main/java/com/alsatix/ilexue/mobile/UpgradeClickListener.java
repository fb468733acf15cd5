/*
 * Positive-button handler for the update dialog. It starts UpgradeSoftwareAct from the activity
 * that VersionCheckTask holds and passes the URL from VersionInfo in the "url" extra.
 */
package com.alsatix.ilexue.mobile;

import android.content.DialogInterface;
import android.content.Intent;

import com.alsatix.ilexue.entity.VersionInfo;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
	final VersionCheckTask task;
	private final VersionInfo versionInfo;

	UpgradeClickListener(VersionCheckTask task, VersionInfo versionInfo) {
		this.task = task;
		this.versionInfo = versionInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.task.activity, UpgradeSoftwareAct.class);
		intent.putExtra("url", this.versionInfo.getUrl());
		this.task.activity.startActivity(intent);
	}
}
