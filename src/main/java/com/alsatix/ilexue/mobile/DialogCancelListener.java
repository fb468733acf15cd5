/*
 * Cancels the given alert dialog when the view this listener is attached to is clicked.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final TestAct activity;
	private final AlertDialog dialog;

	DialogCancelListener(TestAct activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.cancel();
	}

}
