/*
 * Checks the trimmed text of a field on the change-password screen against the 6 to 16 character
 * rule and shows or hides oldPasswordTip with the length message.
 */
package com.alsatix.ilexue.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher {
	final AlertPasswordAct activity;

	PasswordTextWatcher(AlertPasswordAct activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String text = editable.toString().trim();
		if(!editable.toString().equals(text)) {
			this.activity.oldPasswordTip.setText(text);
		}

		// Both bounds are inclusive: 6 or 16 characters hide the tip, while 5 or 17 characters
		// show it.
		if(text.length() >= 6 && text.length() <= 16) {
			this.activity.oldPasswordTip.setVisibility(View.GONE);
		} else {
			this.activity.oldPasswordTip.setVisibility(View.VISIBLE);
			this.activity.oldPasswordTip.setText("密码必须是6-16位字符");
		}
	}
}
