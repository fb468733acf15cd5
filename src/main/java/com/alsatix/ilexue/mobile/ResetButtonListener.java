/*
 * Closes the dialog, resets all answers in TestAct's adapter and scrolls the choice list back to
 * its first item.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class ResetButtonListener implements View.OnClickListener {
	final TestAct activity;
	private final AlertDialog dialog;

	ResetButtonListener(TestAct activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.cancel();
		activity.adapter.reset();
		activity.choiceListView.setSelection(0);
	}
}
