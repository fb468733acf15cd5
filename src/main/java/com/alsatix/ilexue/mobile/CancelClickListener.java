/*
 * Click handler for a dialog button that only cancels the given AlertDialog; the SingleChoiceAct
 * reference is stored alongside it.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final SingleChoiceAct activity;

	CancelClickListener(SingleChoiceAct activity,final AlertDialog dialog) {
		this.activity=activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.cancel();
	}
}
