/*
 * Click handler that cancels the given AlertDialog and does nothing else, so the reading answers
 * and list stay as they are.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class ReaderCancelClickListener implements View.OnClickListener {
	final ReaderAct activity;
	private final AlertDialog dialog;

	ReaderCancelClickListener(ReaderAct activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.cancel();
	}
}
