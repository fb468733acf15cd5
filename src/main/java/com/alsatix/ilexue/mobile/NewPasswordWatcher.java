/*
 * Checks AlertPasswordAct's new-password field as the text changes, and shows its tip while the
 * trimmed input is shorter than 6 or longer than 16 characters.
 */
package com.alsatix.ilexue.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NewPasswordWatcher implements TextWatcher {
	final AlertPasswordAct activity;
	
	NewPasswordWatcher(AlertPasswordAct activity ) {
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String password=s.toString().trim();
		if(!s.toString().equals(password))
			this.activity.newPasswordTip.setText(password);
		// Length is measured after trimming, so "  abcde  " counts as 5 and shows the tip, while 6
		// to 16 characters hide it.
		if(password.length()<6 || password.length()>16) {
			this.activity.newPasswordTip.setVisibility(View.VISIBLE);
			this.activity.newPasswordTip.setText("新密码必须是6-16位字符");
		}
		else
			this.activity.newPasswordTip.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
