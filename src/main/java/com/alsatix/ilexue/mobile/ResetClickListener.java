/*
 * Dialog button handler that cancels the dialog, calls reset on the activity's adapter and scrolls
 * the choice list back to its first item.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final SingleChoiceAct activity;

	ResetClickListener(SingleChoiceAct activity, final AlertDialog dialog) {
		this.activity=activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.cancel();
		this.activity.adapter.reset();
		this.activity.choiceListView.setSelection(0);
	}
}
