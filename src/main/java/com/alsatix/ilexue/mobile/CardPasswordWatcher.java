/*
 * Checks RegisterAct's card-password field after each edit, and shows a toast when it is empty
 * while the card option is selected.
 */
package com.alsatix.ilexue.mobile;

import android.text.Editable;
import android.text.TextWatcher;

final class CardPasswordWatcher implements TextWatcher {
	final RegisterAct activity;
	
	CardPasswordWatcher(RegisterAct activity ) {
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed before the length test, so spaces alone still trigger the toast;
		// with the card radio unchecked, no check is made.
		String cardPassword=s.toString().trim();
		if(this.activity.hasCardRadio.isChecked() && cardPassword.length()==0) {
			this.activity.showToast("密码不能为空!");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
