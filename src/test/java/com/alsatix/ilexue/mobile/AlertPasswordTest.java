/*
 * Drives AlertPasswordAct through the TestSupport helpers and awaits each submission by polling
 * the latest toast. The end-to-end test opens the screen from the profile screen's right button
 * and checks the change by logging in again. The other test opens it directly to check the
 * per-field length tips.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertPasswordTest {
	private AlertPasswordAct act;

	private void fill(String old, String fresh, String confirm) {
		((EditText) act.findViewById(R.id.alert_old_psd)).setText(old);
		((EditText) act.findViewById(R.id.alert_new_psd)).setText(fresh);
		((EditText) act.findViewById(R.id.alert_new_psd_2)).setText(confirm);
	}

	private void submitAndWaitFor(String toast) {
		TestSupport.click(act, R.id.alert_submit);
		// The submission completes asynchronously, so the test waits until the latest toast is the
		// expected one.
		TestSupport.waitFor(() -> toast.equals(TestSupport.latestToast()));
	}

	@Test
	public void newPasswordLogsInAfterwardsAndAWrongOldOneIsRefused() {
		String name = TestSupport.register("oldpass1", 1);
		TestSupport.login(name, "oldpass1");
		UserSetAct profile = Robolectric.buildActivity(UserSetAct.class).setup().get();
		TestSupport.click(profile, R.id.btn_right);
		act = Robolectric.buildActivity(AlertPasswordAct.class, TestSupport.nextStarted(profile)).setup().get();

		fill("", "newpass12", "newpass12");
		submitAndWaitFor("请输入旧密码!");
		fill("wrongpass", "newpass12", "newpass12");
		submitAndWaitFor("原密码错误!");
		fill("oldpass1", "newpass12", "newpass12");
		submitAndWaitFor("密码修改成功!");
		// After success the button text is restored and the loading dialog is closed.
		assertEquals("修改密码", act.submitButton.getText().toString());
		assertFalse(act.loadingDialog.isShowing());

		assertEquals(1, TestSupport.login(name, "newpass12").getStatus());
		// The old password is now refused with status -5.
		assertEquals(-5, TestSupport.login(name, "oldpass1").getStatus());
	}

	@Test
	public void tipsShowOutsideSixToSixteenAndEmptyFieldsAreNamed() {
		TestSupport.login(TestSupport.DEMO_USER, TestSupport.DEMO_PASSWORD);
		act = Robolectric.buildActivity(AlertPasswordAct.class).setup().get();
		TextView[] tips = { act.oldPasswordTip, act.newPasswordTip, act.confirmPasswordTip };
		String[] texts = { "密码必须是6-16位字符", "新密码必须是6-16位字符", "确认密码必须是6-16位字符" };
		// Each case is an input put into all three fields and whether its tips show. Inputs of 5
		// and 17 characters show them; 8 characters with the spaces, and 16, do not.
		String[][] cases = { { "12345", "x" }, { " 123456 ", null }, { "1234567890123456", null }, { "12345678901234567", "x" } };
		for (String[] c : cases) {
			fill(c[0], c[0], c[0]);
			for (int i = 0; i < 3; i++) {
				assertEquals(c[0] + " " + i, c[1] == null ? View.GONE : View.VISIBLE, tips[i].getVisibility());
				if (c[1] != null)
					assertEquals(texts[i], tips[i].getText().toString());
			}
		}
		// A single space in the new field counts as empty and brings the missing-new-password
		// toast.
		fill("demo123456", " ", "newpass12");
		submitAndWaitFor("请输入新密码!");
		fill("demo123456", "newpass12", "");
		submitAndWaitFor("请输入确认密码!");
	}
}
