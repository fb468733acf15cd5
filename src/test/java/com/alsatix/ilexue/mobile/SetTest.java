/*
 * Exercises SetAct's book, class and unit pickers for a freshly registered and logged-in user.
 * loaded() waits until the unit list has arrived from the server, because each list is fetched
 * after the choice above it. The first test changes all three choices, confirms, and then checks
 * both the server's user record and the copy in AppConfig. It then reopens the screen to check
 * that the saved choice shows right away and to press btn_right. The second test drives the
 * confirm checks directly through the selection indexes.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.BookItem;
import com.alsatix.ilexue.entity.LoginResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetTest {

	private static String text(android.widget.Button button) {
		return button.getText().toString();
	}

	private static SetAct loaded() {
		SetAct act = Robolectric.buildActivity(SetAct.class).setup().get();
		TestSupport.waitFor(() -> act.units.size() > 0);
		return act;
	}

	@Test
	public void booksOfTheUsersGradeThenGradesAndUnitsFromTheServerAreSavedAndShown() throws Exception {
		// Registering with grade 4 gives the senior-school books. The first version, class and
		// unit are selected by default.
		String name = TestSupport.register("secret123", 4);
		LoginResult user = TestSupport.login(name, "secret123");
		SetAct act = loaded();
		assertEquals(2, act.bookVersionAdapter.getCount());
		assertEquals("高中英语A版", text(act.bookVersionButton));
		assertEquals("高中英语B版", ((BookItem) act.bookVersionAdapter.getItem(1)).getName());
		assertEquals("高一", text(act.classButton));
		assertEquals("Unit 1 Friendship", text(act.unitButton));

		// Changing the book reloads classes and units asynchronously, so the test waits for the
		// unit label to change. The B version then offers three classes.
		TestSupport.pick(act, R.id.set_bookversion, "高中英语B版");
		TestSupport.waitFor(() -> "Unit 1 School life".equals(text(act.unitButton)));
		assertEquals(3, act.classAdapter.getCount());
		TestSupport.pick(act, R.id.set_class, "高二");
		TestSupport.waitFor(() -> "Unit 1 Tales of the unexplained".equals(text(act.unitButton)));
		TestSupport.pick(act, R.id.set_unit, "Unit 2 Wish you were here");
		TestSupport.click(act, R.id.set_confirmset);
		TestSupport.waitFor(act::isFinishing);
		assertEquals("参数保存成功!", TestSupport.latestToast());

		JSONObject saved = TestSupport.serverUser(user.getUserId());
		// The confirmed choice is stored as book 4, class 5 and unit 2, both on the server and in
		// AppConfig's local settings.
		assertEquals(4, saved.getInt("book_version"));
		assertEquals(5, saved.getInt("class_level"));
		assertEquals(2, saved.getInt("unit_level"));
		assertEquals(4, AppConfig.getBookLevel(act, true));
		assertEquals(5, AppConfig.getClassLevel(act, true));
		assertEquals(2, AppConfig.getUnitLevel(act, true));

		// The new screen shows the saved choice without any waiting.
		SetAct again = Robolectric.buildActivity(SetAct.class).setup().get();
		assertEquals("高中英语B版", text(again.bookVersionButton));
		assertEquals("高二", text(again.classButton));
		assertEquals("Unit 2 Wish you were here", text(again.unitButton));
		// The first press of btn_right shows the first class and its first unit, reached
		// asynchronously. A second press brings the label back to the saved unit.
		TestSupport.click(again, R.id.btn_right);
		TestSupport.waitFor(() -> "Unit 1 School life".equals(text(again.unitButton)));
		assertEquals("高中英语B版", text(again.bookVersionButton));
		assertEquals("高一", text(again.classButton));
		TestSupport.click(again, R.id.btn_right);
		assertEquals("Unit 2 Wish you were here", text(again.unitButton));
	}

	@Test
	public void confirmNeedsBookClassAndUnitAndKeepsTheOldChoiceWhenTheServerRefuses() {
		// Grade 1 gives the junior-school books instead.
		TestSupport.login(TestSupport.register("secret123", 1), "secret123");
		SetAct act = loaded();
		assertEquals("初中英语A版", text(act.bookVersionButton));
		// -1 means nothing is chosen. Each index is cleared on top of the previous one, and the
		// toast moves up from unit to class to book, so the checks run book first, then class,
		// then unit.
		act.selectedUnit = -1;
		TestSupport.click(act, R.id.set_confirmset);
		assertEquals("请选择单元!", TestSupport.latestToast());
		act.selectedClass = -1;
		TestSupport.click(act, R.id.set_confirmset);
		assertEquals("请选择年级!", TestSupport.latestToast());
		act.selectedBook = -1;
		TestSupport.click(act, R.id.set_confirmset);
		assertEquals("请选择教材版本!", TestSupport.latestToast());

		act.selectedBook = 0;
		act.selectedClass = 0;
		// A unit whose id 9 the server does not know makes it refuse the save. The screen stays
		// open and the local book level stays 0.
		BookItem missing = new BookItem();
		missing.setId(9);
		act.units.add(missing);
		act.selectedUnit = act.units.size() - 1;
		TestSupport.click(act, R.id.set_confirmset);
		TestSupport.waitFor(() -> "参数保存失败!".equals(TestSupport.latestToast()));
		assertFalse(act.isFinishing());
		assertEquals(0, AppConfig.getBookLevel(act, true));
	}
}
