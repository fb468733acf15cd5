/*
 * Guide-screen button handler: it records that the guide has been shown, opens the login screen
 * and finishes the guide so Back does not return to it.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.view.View;

import com.alsatix.ilexue.config.AppConfig;

final class GuideLoginClickListener implements View.OnClickListener {
	final GuideAct activity;

	GuideLoginClickListener(GuideAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppConfig.setLaunchGuide(this.activity);
		Intent intent = new Intent();
		intent.setClass(this.activity, LoginAct.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
