/*
 * Click handler that cancels the given dialog, clears the answers through the activity's adapter
 * and scrolls the question list back to its first row.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class ListenResetClickListener implements View.OnClickListener {
	final ListenAct activity;
	private final AlertDialog dialog;

	ListenResetClickListener(ListenAct activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.cancel();
		this.activity.adapter.reset();
		this.activity.listView.setSelection(0);
	}
}
