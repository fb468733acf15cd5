/*
 * Opens the password reset screen from the login screen's link. It checks that a blank email is
 * refused locally, and that a real one brings the server's reply in an alert dialog whose OK
 * button closes the screen.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alsatix.ilexue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

	@Test
	public void emailGetsTheServersMessageInADialog() {
		TestSupport.startServer();
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		TestSupport.click(login, R.id.login_findpsd);
		// The screen is built from the intent LoginAct started, so it gets exactly what the link
		// passes.
		ForgetPasswordAct act = Robolectric.buildActivity(ForgetPasswordAct.class, TestSupport.nextStarted(login)).setup().get();
		EditText email = (EditText) act.findViewById(R.id.forget_email);

		email.setText("   ");
		TestSupport.click(act, R.id.forget_submit);
		assertEquals("请输入邮箱地址!", TestSupport.latestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		email.setText(" demo@example.com ");
		TestSupport.click(act, R.id.forget_submit);
		// The loading dialog is itself an AlertDialog, so the wait lasts until a different one
		// becomes the latest.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != act.loadingDialog);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The reply names the address with its surrounding spaces removed.
		assertEquals("重置密码的邮件已发送到 demo@example.com，请查收。", shadowOf(dialog).getMessage().toString());
		assertEquals("提交", act.submitButton.getText().toString());
		assertFalse(act.loadingDialog.isShowing());

		assertFalse(act.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(act::isFinishing);
	}
}
