/*
 * Dialog click listener that closes the activity held by its ForgotPasswordTask, whichever button
 * was pressed.
 */
package com.alsatix.ilexue.mobile;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	final ForgotPasswordTask host;

	FinishActivityListener(ForgotPasswordTask host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.host.activity.finish();
	}

}
