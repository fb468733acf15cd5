/*
 * Records the tapped row as the chosen feedback type, shows that type's name on the types button
 * and closes the popup.
 */
package com.alsatix.ilexue.mobile;

import android.view.View;
import android.widget.AdapterView;

final class FeedbackTypeItemClickListener implements AdapterView.OnItemClickListener {
	final FeedbackAct activity;
	
	FeedbackTypeItemClickListener(FeedbackAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes activity.types directly, so the popup rows must be in the same order as
		// that list.
		activity.typeIndex = position;
		activity.typesButton.setText(activity.types.get(activity.typeIndex).getName());
		activity.typesPopup.dismiss();
	}
}
