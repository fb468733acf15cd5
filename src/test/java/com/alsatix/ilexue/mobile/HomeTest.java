/*
 * Exercises the main screen: its unit and course labels, and the screens its tiles, top-bar
 * buttons and bottom bar start. It also covers the redirect to SetAct while a newly registered
 * user has no book chosen, and the exit rules for back and the left button. The helpers read
 * started intents from the Robolectric shadow, which removes each intent as it is read, so every
 * check sees only the intent from its own click.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static String label(MainAct act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * If the click starts nothing, the shadow returns null and getComponent throws, so an earlier
	 * intent can never be matched by mistake.
	 */
	private static void opens(MainAct act, int id, Class<?> screen) {
		TestSupport.click(act, id);
		assertEquals(screen.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tilesAndBottomBarOpenTheirScreens() {
		// The demo login's three numbers follow the book, class level and unit order that
		// MediaRoomTest passes, and with them set no SetAct redirect is expected.
		TestSupport.loginDemo(1, 1, 1);
		AppConfig.setUnitName(TestSupport.app(), "Unit 1 My name's Gina");
		MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
		assertNull(shadowOf(act).getNextStartedActivity());
		assertEquals("Unit 1 My name's Gina", label(act, R.id.main_unit_label));
		assertEquals("七年级", label(act, R.id.main_course_label));

		opens(act, R.id.main_sync_coach, SyncCoachAct.class);
		opens(act, R.id.main_course, WorkbookAct.class);
		opens(act, R.id.main_own_test, TestAct.class);
		opens(act, R.id.main_eva_report, EvaAct.class);
		opens(act, R.id.main_study_doubt, MoreAct.class);
		opens(act, R.id.btn_right, SetAct.class);
		opens(act, R.id.bottom_bar_person, UserSetAct.class);
		opens(act, R.id.bottom_bar_study, SyncCoachAct.class);
		// After the study screen is opened from the bottom bar, its radio button is left checked.
		assertTrue(((RadioButton) act.findViewById(R.id.bottom_bar_study)).isChecked());
	}

	@Test
	public void setActOpensUntilABookIsChosenThenLabelsShowIt() {
		// A newly registered account makes MainAct start SetAct on creation and again on resume,
		// until a unit has been saved.
		String name = TestSupport.register("secret123", 1);
		TestSupport.login(name, "secret123");
		ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).setup();
		Intent set = TestSupport.nextStarted(main.get());
		assertEquals(SetAct.class.getName(), set.getComponent().getClassName());
		// Pausing and resuming repeats the check that ran at creation.
		main.pause().resume();
		assertEquals(SetAct.class.getName(), TestSupport.nextStarted(main.get()).getComponent().getClassName());

		// The intent captured from MainAct is reused, so SetAct is built exactly as the app
		// launched it.
		SetAct setAct = Robolectric.buildActivity(SetAct.class, set).setup().get();
		// Units load asynchronously, and picking a class before they arrive would have nothing to
		// update.
		TestSupport.waitFor(() -> setAct.units.size() > 0);
		TestSupport.pick(setAct, R.id.set_class, "八年级");
		TestSupport.waitFor(() -> "Unit 1 How often do you exercise?".equals(setAct.unitButton.getText().toString()));
		TestSupport.click(setAct, R.id.set_confirmset);
		TestSupport.waitFor(setAct::isFinishing);

		// Once SetAct has confirmed and finished, resuming MainAct starts nothing and the labels
		// show the saved unit and class.
		main.pause().resume();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		assertEquals("Unit 1 How often do you exercise?", label(main.get(), R.id.main_unit_label));
		assertEquals("八年级", label(main.get(), R.id.main_course_label));
	}

	@Test
	public void backTwiceLeavesAndOnlyTheLeftButtonEndsAutoLogin() {
		TestSupport.loginDemo(1, 1, 1);
		AppConfig.setAutoLogin(TestSupport.app(), true);
		MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
		// The first back press only shows the confirm toast; waiting until exitPending clears lets
		// the press window run out.
		act.onBackPressed();
		assertEquals("再点击一次退出app", TestSupport.latestToast());
		assertFalse(act.isFinishing());
		TestSupport.waitFor(() -> !act.exitPending);
		// With the window expired, one press only re-arms it, and a second press inside it
		// finishes the activity.
		act.onBackPressed();
		assertFalse(act.isFinishing());
		act.onBackPressed();
		assertTrue(act.isFinishing());
		// Leaving by back keeps auto-login set.
		assertTrue(AppConfig.isAutoLogin(TestSupport.app()));

		MainAct left = Robolectric.buildActivity(MainAct.class).setup().get();
		// Two taps on the left button finish the screen and, unlike back, clear auto-login.
		TestSupport.click(left, R.id.btn_left);
		TestSupport.click(left, R.id.btn_left);
		assertTrue(left.isFinishing());
		assertFalse(AppConfig.isAutoLogin(TestSupport.app()));
	}

	@Test
	public void aGuestHasLevelOneAndNeverGetsSetAct() {
		// With no login at all, the screen starts nothing and shows the same course label as unit
		// set 1,1,1.
		MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
		assertNull(shadowOf(act).getNextStartedActivity());
		assertEquals("七年级", label(act, R.id.main_course_label));
	}
}
