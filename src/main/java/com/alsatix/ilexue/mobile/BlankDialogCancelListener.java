/*
 * Click handler whose only action is to cancel the AlertDialog passed to its constructor; cancel()
 * also fires any cancel listener set on that dialog.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.view.View;

final class BlankDialogCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final BlankAct activity;
	
	BlankDialogCancelListener(BlankAct activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
