/*
 * Submits the login form through its widgets against the test server started before each case. It
 * covers the demo account, a user name too short to send, and the captcha that appears after the
 * fifth wrong password.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alsatix.ilexue.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private LoginAct act;

	@Before
	public void open() {
		TestSupport.startServer();
		act = Robolectric.buildActivity(LoginAct.class).setup().get();
	}

	/**
	 * Fills both fields and taps login, so validation and the request run just as they would for a
	 * user.
	 */
	private void submit(String user, String password) {
		act.usernameEdit.setText(user);
		act.passwordEdit.setText(password);
		act.findViewById(R.id.login).performClick();
	}

	@Test
	public void demoAccountReachesMain() {
		submit(TestSupport.DEMO_USER, TestSupport.DEMO_PASSWORD);
		assertEquals(MainAct.class.getName(), TestSupport.nextStarted(act).getComponent().getClassName());
		assertEquals("1", act.getUser().getUserId());
	}

	@Test
	public void shortUserNameShakesAndSendsNothing() {
		// A five-character name is refused locally: an animation is set on the form, nothing is
		// started and no user is stored.
		submit("abc12", TestSupport.DEMO_PASSWORD);
		assertNotNull(act.findViewById(R.id.login_information_layout).getAnimation());
		assertNull(shadowOf(act).getNextStartedActivity());
		assertNull(act.getUser());
	}

	@Test
	public void fifthWrongPasswordBringsTheCaptcha() {
		// Each try first checks that the captcha is still hidden, so it stays hidden through four
		// failures and shows only after the fifth.
		for (int i = 1; i <= 5; i++) {
			assertEquals(View.GONE, act.checkCodeLayout.getVisibility());
			submit(TestSupport.DEMO_USER, "wrongpass");
			final int tries = i;
			// Waiting for errorCount to reach the try number keeps each submission from
			// overlapping the previous reply.
			TestSupport.waitFor(() -> act.errorCount == tries);
		}
		assertEquals(View.VISIBLE, act.checkCodeLayout.getVisibility());
		// The generated code has four characters; with no code entered, even the right password
		// gets the captcha error toast and no user.
		assertEquals(4, act.checkCode.length());

		submit(TestSupport.DEMO_USER, TestSupport.DEMO_PASSWORD);
		assertEquals("验证码错误!", TestSupport.latestToast());
		assertNull(act.getUser());
	}
}
