/*
 * Toggles the guide activity's open button from messages: what 0 makes it visible, what 1 sets it
 * GONE so it takes no layout space, and other codes are ignored.
 */
package com.alsatix.ilexue.mobile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class GuideVisibilityHandler extends Handler {
	final GuideAct activity;

	GuideVisibilityHandler(GuideAct activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			this.activity.openButton.setVisibility(View.VISIBLE);
		} else if (msg.what == 1) {
			this.activity.openButton.setVisibility(View.GONE);
		}
	}
}
