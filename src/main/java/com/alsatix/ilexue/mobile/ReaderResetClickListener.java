/*
 * Click handler that cancels the given dialog, clears the answers through the activity's
 * questionAdapter and scrolls the question list back to its first row.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class ReaderResetClickListener implements View.OnClickListener {
	final ReaderAct activity;
	private final AlertDialog dialog;

	ReaderResetClickListener(ReaderAct activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.cancel();
		this.activity.questionAdapter.reset();
		this.activity.listView.setSelection(0);
	}
}
