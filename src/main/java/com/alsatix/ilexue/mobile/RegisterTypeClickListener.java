/*
 * Applies the choice from the grade popup list to RegisterAct: it sets the grade code, labels the
 * button from gradeItems at the same position, and closes the popup.
 */
package com.alsatix.ilexue.mobile;

import android.view.View;
import android.widget.AdapterView;

final class RegisterTypeClickListener implements AdapterView.OnItemClickListener {
	final RegisterAct activity;
	
	RegisterTypeClickListener(RegisterAct activity) {
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Only the first row maps to grade 1; every other position maps to 4.
		if(position==0)
			this.activity.grade=1;
		else
			this.activity.grade=4;
		this.activity.gradeButton.setText(this.activity.gradeItems.get(position).getName());
		this.activity.gradePopup.dismiss();
	}

}
