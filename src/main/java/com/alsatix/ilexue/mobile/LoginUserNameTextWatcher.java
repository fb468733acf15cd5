/*
 * Keeps the login username field trimmed and shows a tip while the trimmed length is outside 6 to
 * 16 characters.
 */
package com.alsatix.ilexue.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginUserNameTextWatcher implements TextWatcher {
	final LoginAct activity;

	LoginUserNameTextWatcher(LoginAct activity) {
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
		// The field is rewritten only when trimming changed it; setText fires this watcher again,
		// and that second pass finds nothing to trim. For example, "12345 " becomes "12345" and
		// shows the tip.
		if(!editable.toString().equals(text)) {
			this.activity.usernameEdit.setText(text);
		}

		if(text.length() >= 6 && text.length() <= 16) {
			this.activity.usernameTipView.setVisibility(View.GONE);
		} else {
			this.activity.usernameTipView.setVisibility(View.VISIBLE);
			this.activity.usernameTipView.setText("用户名必须是6-16位字符");
		}
	}
}
