/*
 * Click handler that cancels the given AlertDialog and does nothing else, so the listening answers
 * and list stay as they are.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class ListenCancelClickListener implements View.OnClickListener {
	final ListenAct activity;
	private final AlertDialog dialog;

	ListenCancelClickListener(ListenAct activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.cancel();
	}
}
