/*
 * Shows or hides RegisterAct's email tip as the text changes, based on EmailValidator's verdict on
 * the trimmed input.
 */
package com.alsatix.ilexue.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alsatix.ilexue.config.EmailValidator;

final class EmailWatcher implements TextWatcher {
	final RegisterAct activity;
	
	EmailWatcher(RegisterAct activity ) {
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String email=s.toString().trim();
		// Invalid input makes the tip visible and sets its message; valid input hides it with
		// GONE, so the tip takes no layout space.
		if(!EmailValidator.isValidEmail(email)) {
			this.activity.emailTip.setVisibility(View.VISIBLE);
			this.activity.emailTip.setText("请输入合法的邮箱地址");
		}
		else
			this.activity.emailTip.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
