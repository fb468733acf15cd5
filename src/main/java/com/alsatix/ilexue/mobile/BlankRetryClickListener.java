/*
 * Retry handler for the blank-filling screen: it closes the dialog, resets the activity's adapter
 * and moves the list back to its first row.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class BlankRetryClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final BlankAct activity;
	
	BlankRetryClickListener(BlankAct activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
        activity.adapter.reset();
        activity.listView.setSelection(0);
	}
}
