/*
 * Keeps RegisterAct's password field free of surrounding spaces, and shows a tip while its length
 * falls outside 6 to 16 characters.
 */
package com.alsatix.ilexue.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordWatcher implements TextWatcher {
	final RegisterAct activity;
	
	PasswordWatcher(RegisterAct activity ) {
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String password=s.toString().trim();
		// Setting the trimmed text fires this watcher again; on that pass the text already equals
		// its trimmed form, so no further rewrite happens.
		if(!s.toString().equals(password))
			this.activity.passwordEdit.setText(password);
		// Both bounds are inclusive: 5 or 17 characters show the tip, while 6 through 16 hide it.
		if(password.length()<6 || password.length()>16) {
			this.activity.passwordTip.setVisibility(View.VISIBLE);
			this.activity.passwordTip.setText("密码必须是6-16位字符");
		}
		else
			this.activity.passwordTip.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
