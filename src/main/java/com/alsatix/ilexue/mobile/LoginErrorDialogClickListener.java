/*
 * Positive-button handler for the login error dialog; a click does nothing beyond the dialog's
 * default dismissal.
 */
package com.alsatix.ilexue.mobile;

import android.content.DialogInterface;

final class LoginErrorDialogClickListener implements DialogInterface.OnClickListener {
	final LoginTask task;

	LoginErrorDialogClickListener(LoginTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
