/*
 * Drives RegisterAct through its form with Robolectric, against the server that
 * TestSupport.startServer brings up. Each test gets a fresh activity from open() and then fills
 * the fields through the helpers, which all use the shared act field, so they only work after
 * open() has run. After a submit, the test checks the toast, the next started activity or a shake
 * animation on a frame. freshName keeps registrations in one run from colliding. shaken clears the
 * animation it finds, so the next check only sees what the latest submit did.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private RegisterAct act;

	@Before
	public void open() {
		TestSupport.startServer();
		act = Robolectric.buildActivity(RegisterAct.class).setup().get();
	}

	private static String freshName() {
		// nanoTime modulo 100,000,000 is written in base 36, which takes at most six digits
		// because 36^6 = 2,176,782,336 exceeds 10^8. A name is therefore "reg" plus up to six
		// characters, nine at most.
		return "reg" + Long.toString(System.nanoTime() % 100000000L, 36);
	}

	private void fill(String user, String password, String email) {
		act.usernameEdit.setText(user);
		act.passwordEdit.setText(password);
		((EditText) act.findViewById(R.id.et_email)).setText(email);
	}

	private void fillCard(String number, String password) {
		((EditText) act.findViewById(R.id.et_cardno)).setText(number);
		((EditText) act.findViewById(R.id.et_cardpwd)).setText(password);
	}

	private void submit() {
		act.registerButton.performClick();
	}

	private void submitAndWaitForRefusal() {
		submit();
		// The server's refusal arrives after submit returns, so the check polls until the toast
		// has the refusal prefix. String.valueOf turns a null toast into the text "null", so
		// startsWith never throws while no toast has appeared yet.
		TestSupport.waitFor(() -> String.valueOf(TestSupport.latestToast()).startsWith("注册失败!"));
	}

	/**
	 * A shake shows up only as an animation left on the view. Clearing it here means a later call
	 * reports true only if a new submit shook the view again.
	 */
	private boolean shaken(int id) {
		View view = act.findViewById(id);
		boolean shaken = view.getAnimation() != null;
		view.clearAnimation();
		return shaken;
	}

	@Test
	public void newAccountWithTheChosenGradeReachesSet() {
		String name = freshName();
		fill(name, "secret123", name + "@example.com");
		TestSupport.click(act, R.id.reg_grade);
		assertTrue(act.gradePopup.isShowing());
		ListView grades = (ListView) act.gradePopup.getContentView();
		// The grade popup lists exactly two entries. Picking position 1 sets the button label and,
		// as the later check shows, stores grade 4 on the user.
		assertEquals(2, grades.getAdapter().getCount());
		// performItemClick needs a row view, so the adapter builds row 1. Position 1 and id 1 are
		// passed so the listener sees the same item either way.
		grades.performItemClick(grades.getAdapter().getView(1, null, grades), 1, 1);
		assertEquals("高中", act.gradeButton.getText().toString());
		assertFalse(act.gradePopup.isShowing());

		submit();
		// On success the activity starts SetAct, finishes itself and shows the success toast. The
		// new name and password then log in with status 1.
		assertEquals(SetAct.class.getName(), TestSupport.nextStarted(act).getComponent().getClassName());
		assertTrue(act.isFinishing());
		assertEquals("注册成功~", TestSupport.latestToast());
		assertNotNull(act.getUser().getUserId());
		assertEquals(4, act.getUser().getGrade());
		assertEquals(1, TestSupport.login(name, "secret123").getStatus());
	}

	@Test
	public void takenNameAndStudyCardAreRefusedWithTheServersMessage() {
		// The demo name is already registered, so only the server can refuse it. After the refusal
		// the button returns to its normal label, so the form can be sent again.
		fill(TestSupport.DEMO_USER, "secret123", freshName() + "@example.com");
		submitAndWaitForRefusal();
		assertEquals("注册失败! 用户名已被注册", TestSupport.latestToast());
		assertEquals("注册", act.registerButton.getText().toString());

		String name = freshName();
		fill(name, "secret123", name + "@example.com");
		// Turning on the study-card option shows et_lay. An empty card number is caught on the
		// device: the card frame shakes and a toast appears at once, with no wait for the server.
		act.hasCardRadio.performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.et_lay).getVisibility());
		fillCard("", "cardpass");
		submit();
		assertTrue(shaken(R.id.ll_card_frame));
		assertEquals("卡号不能为空!", TestSupport.latestToast());

		// A non-empty card that the server does not accept is refused like a taken name. No
		// activity is started and getUser stays null.
		fillCard("20240001", "cardpass");
		submitAndWaitForRefusal();
		assertEquals("注册失败! 学习卡号或密码错误，请核对后重试", TestSupport.latestToast());
		assertNull(shadowOf(act).getNextStartedActivity());
		assertNull(act.getUser());
	}

	@Test
	public void formChecksShakeTheFormAndSendNothing() {
		// Each row breaks one rule: a five-character username, an email with no dot after the @, a
		// 17-character password, and an empty password. Every one of them must shake the main
		// register frame.
		String[][] bad = { { "short", "secret123", "a@example.com" }, { "longenough", "secret123", "a@example" },
				{ "longenough", "12345678901234567", "a@example.com" }, { "longenough", "", "a@example.com" } };
		for (String[] form : bad) {
			fill(form[0], form[1], form[2]);
			submit();
			assertTrue(form[0] + " " + form[1] + " " + form[2], shaken(R.id.ll_register_frame));
		}
		// With the card option on and a valid form, an empty card password shakes only the card
		// frame. This shows the card check runs separately from the frame-level form checks.
		act.hasCardRadio.performClick();
		fillCard("20240001", "");
		fill("longenough", "secret123", "a@example.com");
		submit();
		assertTrue(shaken(R.id.ll_card_frame));
		assertFalse(shaken(R.id.ll_register_frame));
		// Choosing no card hides the card fields again and leaves the button label unchanged, and
		// no screen has been started by any of the refused submits.
		act.findViewById(R.id.reg_nocard).performClick();
		assertEquals(View.GONE, act.findViewById(R.id.et_lay).getVisibility());
		assertEquals("注册", act.registerButton.getText().toString());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void watchersTrimAndShowTipsOutsideTheRules() {
		TextView emailTip = act.emailTip;
		// The watchers trim as the text is set, so "  abcdef  " reads back as six characters and
		// passes. Five password characters and "a@b" each fail and show their tips.
		fill("  abcdef  ", "12345", "a@b");
		assertEquals("abcdef", act.usernameEdit.getText().toString());
		assertEquals(View.GONE, act.userTip.getVisibility());
		assertEquals(View.VISIBLE, act.passwordTip.getVisibility());
		assertEquals("密码必须是6-16位字符", act.passwordTip.getText().toString());
		assertEquals(View.VISIBLE, emailTip.getVisibility());
		assertEquals("请输入合法的邮箱地址", emailTip.getText().toString());

		// 17 characters is over the 16 limit, so the username tip shows. The padded password trims
		// to exactly 16 characters, which is inside the range, so its tip hides.
		fill("abcdefghijklmnopq", " 1234567890123456 ", "a@b.cn");
		assertEquals(View.VISIBLE, act.userTip.getVisibility());
		assertEquals("用户名必须是6-16位字符", act.userTip.getText().toString());
		assertEquals("1234567890123456", act.passwordEdit.getText().toString());
		assertEquals(View.GONE, act.passwordTip.getVisibility());
		assertEquals(View.GONE, emailTip.getVisibility());

		// While the card option is off, card fields raise no toast at all, so the latest toast is
		// still null here. Once the option is on, each empty card field produces its own toast.
		fillCard("", "");
		assertNull(TestSupport.latestToast());
		act.hasCardRadio.performClick();
		fillCard("1", "");
		assertEquals("密码不能为空!", TestSupport.latestToast());
		fillCard(" ", "1");
		assertEquals("卡号不能为空!", TestSupport.latestToast());
	}
}
