/*
 * Dismiss callback that clears the activity's input box, so the popup starts empty the next time
 * it opens.
 */
package com.alsatix.ilexue.mobile;

import android.widget.PopupWindow;

final class InputDismissListener implements PopupWindow.OnDismissListener {
	final CompositeAct activity;
	
	InputDismissListener(CompositeAct activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.inputEdit.setText("");
	}
	
}
