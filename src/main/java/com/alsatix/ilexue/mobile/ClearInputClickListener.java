/*
 * Click handler that empties the activity's answer input box and then dismisses the popup holding
 * it.
 */
package com.alsatix.ilexue.mobile;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
	final CompositeAct activity;
	
	ClearInputClickListener(CompositeAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.inputEdit.setText("");
		activity.inputPopup.dismiss();
	}
	
}
