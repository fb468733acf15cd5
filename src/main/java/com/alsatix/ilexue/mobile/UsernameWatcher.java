/*
 * Keeps RegisterAct's username field trimmed and shows a tip while its length falls outside 6 to
 * 16 characters.
 */
package com.alsatix.ilexue.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UsernameWatcher implements TextWatcher {
	final RegisterAct activity;
	
	UsernameWatcher(RegisterAct activity ) {
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String username=s.toString().trim();
		// Writing the trimmed text back fires this watcher again, but that second pass finds
		// nothing to trim and goes straight to the length check.
		if(!s.toString().equals(username))
			this.activity.usernameEdit.setText(username);
		// The bounds are inclusive: 5 characters show the tip, 6 and 16 hide it, and 17 shows it
		// again.
		if(username.length()<6 || username.length()>16) {
			this.activity.userTip.setVisibility(View.VISIBLE);
			this.activity.userTip.setText("用户名必须是6-16位字符");
		}
		else
			this.activity.userTip.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
