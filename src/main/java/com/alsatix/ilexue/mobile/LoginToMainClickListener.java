/*
 * Click handler that opens the main screen from login without finishing the login activity, so
 * back returns to it.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.view.View;

final class LoginToMainClickListener implements View.OnClickListener {
	final LoginAct activity;

	LoginToMainClickListener(LoginAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.startActivity(new Intent(this.activity, MainAct.class));
	}
}
