/*
 * Checks the confirm-password field after each edit and shows a length warning in
 * confirmPasswordTip unless the trimmed text is 6 to 16 characters long.
 */
package com.alsatix.ilexue.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher2 implements TextWatcher {
	final AlertPasswordAct activity;

	PasswordTextWatcher2(AlertPasswordAct activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
		String inputStr = editable.toString().trim();
		if (!editable.toString().equals(inputStr))
			activity.confirmPasswordTip.setText(inputStr);
		// The bounds are inclusive and apply to the trimmed text; "  abcde " trims to 5
		// characters, so the tip stays visible with the warning.
		if ((inputStr.length() >= 6) && (inputStr.length() <= 16))
			activity.confirmPasswordTip.setVisibility(View.GONE);
		else {
			activity.confirmPasswordTip.setVisibility(View.VISIBLE);
			activity.confirmPasswordTip.setText("确认密码必须是6-16位字符");
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
