/*
 * Drives the profile editing screen. It loads the user's info, picks a school through province,
 * city, county and school lists, and picks a home address through province, city and county lists.
 * On submit the fields are checked in a fixed order, and only then is the profile posted to the
 * test server, whose stored record TestSupport.serverUser reads back. Loading is asynchronous, so
 * each case waits for userInfo or the loading dialog before touching widgets. The lists load one
 * level at a time, so every pick is followed by a wait on the next adapter's count.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.entity.UserInf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private static String text(TextView view) {
		return view.getText().toString();
	}

	/**
	 * Blocks until userInfo has arrived, so the fields are filled before anything is asserted.
	 */
	private static UserSetAct loaded() {
		UserSetAct act = Robolectric.buildActivity(UserSetAct.class).setup().get();
		TestSupport.waitFor(() -> act.userInfo != null);
		return act;
	}

	/**
	 * Sets and confirms the picker's date, then idles the looper so the listener has updated the
	 * birthday. The month is zero-based, so 2008, 2, 4 shows as 2008-03-04.
	 */
	private static void pickBirthday(UserSetAct act, int year, int month, int day) {
		TestSupport.click(act, R.id.user_set_birthday);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits for the toast that ends the submission, whether it comes from a local check or from
	 * the server's reply.
	 */
	private static void submitExpecting(UserSetAct act, String toast) {
		TestSupport.click(act, R.id.user_set_submit);
		TestSupport.waitFor(() -> toast.equals(TestSupport.latestToast()));
	}

	@Test
	public void picksSchoolAddressAndBirthdaySavesAndShowsTheProfileAgain() throws Exception {
		// A freshly registered user gets a nickname equal to the name, an example.com email built
		// from it, and today's date as the default birthday.
		String name = TestSupport.register("secret123", 1);
		LoginResult user = TestSupport.login(name, "secret123");
		UserSetAct act = loaded();
		assertEquals(name, text(act.nicknameEdit));
		assertEquals(name + "@example.com", text(act.emailEdit));
		assertEquals("初中", text(act.gradeText));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), act.birthday);

		TestSupport.click(act, R.id.user_set_study_edit);
		// Opening the school edit loads three provinces; each pick loads the next level, giving 2
		// cities, 2 counties and then 1 school.
		TestSupport.waitFor(() -> act.schoolProvinceAdapter.getCount() == 3);
		TestSupport.pick(act, R.id.user_set_school_province, "河北省");
		TestSupport.waitFor(() -> act.schoolCityAdapter.getCount() == 2);
		TestSupport.pick(act, R.id.user_set_school_city, "石家庄市");
		TestSupport.waitFor(() -> act.schoolCountyAdapter.getCount() == 2);
		TestSupport.pick(act, R.id.user_set_school_county, "桥西区");
		TestSupport.waitFor(() -> act.schoolNameAdapter.getCount() == 1);
		TestSupport.pick(act, R.id.user_set_school_name, "石家庄市第一中学");
		assertEquals("石家庄市第一中学", text(act.studySchoolText));

		// Opening the address edit resets the province button to its prompt text, and the wait on
		// that text shows the list is ready.
		TestSupport.click(act, R.id.user_set_area_edit);
		TestSupport.waitFor(() -> "请选择省份".equals(text(act.addrProvinceButton)));
		TestSupport.pick(act, R.id.user_set_addr_province, "广东省");
		TestSupport.waitFor(() -> act.addrCityAdapter.getCount() == 1);
		TestSupport.pick(act, R.id.user_set_addr_city, "广州市");
		TestSupport.waitFor(() -> act.addrCountyAdapter.getCount() == 2);
		TestSupport.pick(act, R.id.user_set_addr_county, "天河区");

		act.truenameEdit.setText("李雷");
		act.addrEdit.setText("天河路1号");
		act.femaleRadio.setChecked(true);
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		// A date one year ahead is refused with the birthday toast before anything is sent.
		pickBirthday(act, nextYear.get(Calendar.YEAR), 0, 15);
		submitExpecting(act, "请选择有效的生日!");
		pickBirthday(act, 2008, 2, 4);
		assertEquals("2008-03-04", text(act.birthdayButton));
		// After the save succeeds, the submit button shows its idle label again.
		submitExpecting(act, "信息保存成功!");
		assertEquals("提交", text(act.submitButton));

		// The county id 440106 starts with the city id 4401, which starts with the province id 44;
		// the female radio is stored as sex "1".
		JSONObject saved = TestSupport.serverUser(user.getUserId());
		assertEquals("1301002", saved.getString("schoolid"));
		assertEquals("440106", saved.getString("countyid"));
		assertEquals("4401", saved.getString("cityid"));
		assertEquals("44", saved.getString("provinceid"));
		assertEquals("2008-03-04", saved.getString("birthday"));
		assertEquals("1", saved.getString("sex"));

		// A new screen loads the saved profile back, including both stored ids.
		UserSetAct again = loaded();
		assertEquals("李雷", text(again.nameText));
		assertEquals("李雷", text(again.truenameEdit));
		assertTrue(again.femaleRadio.isChecked());
		assertEquals("2008-03-04", text(again.birthdayButton));
		assertEquals("石家庄市第一中学", text(again.studySchoolText));
		assertEquals("广东省", text(again.addrProvinceButton));
		assertEquals("广州市", text(again.addrCityButton));
		assertEquals("天河区", text(again.addrCountyButton));
		assertEquals("天河路1号", text(again.addrEdit));
		assertEquals(1301002, again.schoolId);
		assertEquals(440106, again.addrCountyId);

		// Changing only the address leaves the saved birthday as it was.
		again.addrEdit.setText("天河路3号");
		TestSupport.click(again, R.id.user_set_submit);
		TestSupport.waitFor(() -> "天河路3号".equals(TestSupport.serverUser(user.getUserId()).optString("address")));
		assertEquals("2008-03-04", TestSupport.serverUser(user.getUserId()).getString("birthday"));

		// A new province picked without a city or county is saved as province 13 with city and
		// county 0; the earlier 4401 and 440106 are not kept.
		TestSupport.click(again, R.id.user_set_area_edit);
		TestSupport.waitFor(() -> "请选择省份".equals(text(again.addrProvinceButton)));
		TestSupport.pick(again, R.id.user_set_addr_province, "河北省");
		TestSupport.waitFor(() -> again.addrCityAdapter.getCount() == 2);
		TestSupport.click(again, R.id.user_set_submit);
		TestSupport.waitFor(() -> "13".equals(TestSupport.serverUser(user.getUserId()).optString("provinceid")));
		saved = TestSupport.serverUser(user.getUserId());
		assertEquals("0", saved.getString("cityid"));
		assertEquals("0", saved.getString("countyid"));
	}

	@Test
	public void submitChecksNamesBirthdayEmailAndAddressBeforeSending() {
		// The server has no record for user 999999, so loading ends without userInfo, and submit
		// asks for the info to be requested again.
		TestSupport.app().setUser(LoginResult.parse("{\"status\":1,\"data\":{\"userid\":\"999999\"}}"));
		UserSetAct unknown = Robolectric.buildActivity(UserSetAct.class).setup().get();
		TestSupport.waitFor(() -> !unknown.loadingDialog.isShowing());
		submitExpecting(unknown, "请重新请求用户信息!");
		// Each edit button is tapped, awaited and tapped again, so it goes into and back out of
		// edit mode without user info.
		for (int edit : new int[] { R.id.user_set_study_edit, R.id.user_set_area_edit }) {
			TestSupport.click(unknown, edit);
			TestSupport.waitFor(() -> !unknown.loadingDialog.isShowing());
			TestSupport.click(unknown, edit);
		}
		// Showing info directly sets addrCountyId from countyid 110108; the info has no email, so
		// the email check is the one that fails.
		unknown.showUserInfo(UserInf.parse("{\"userid\":\"999999\",\"nickname\":\"n\",\"truename\":\"t\","
				+ "\"provinceid\":\"11\",\"cityid\":\"1101\",\"countyid\":\"110108\"}"));
		assertEquals(110108, unknown.addrCountyId);
		submitExpecting(unknown, "邮箱地址不能为空!");

		// For the demo user the checks run in order: nickname, true name, birthday, email,
		// address, and an all-space nickname or address counts as empty.
		TestSupport.login(TestSupport.DEMO_USER, TestSupport.DEMO_PASSWORD);
		UserSetAct act = loaded();
		assertEquals("小明", text(act.nicknameEdit));
		act.nicknameEdit.setText(" ");
		submitExpecting(act, "昵称不能为空!");
		act.nicknameEdit.setText("小明");
		act.truenameEdit.setText("");
		submitExpecting(act, "真实姓名不能为空!");
		act.truenameEdit.setText("张小明");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Tomorrow's date fails the birthday check and today's passes it, so today is the latest
		// date accepted.
		act.birthday = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
		submitExpecting(act, "请选择有效的生日!");
		act.birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		act.emailEdit.setText("");
		submitExpecting(act, "邮箱地址不能为空!");
		// With the unparseable birthday "unknown", the failure reported is still the empty email.
		act.birthday = "unknown";
		submitExpecting(act, "邮箱地址不能为空!");
		act.emailEdit.setText("demo@example.com");
		act.addrEdit.setText("  ");
		submitExpecting(act, "联系地址不能为空!");
	}

	@Test
	public void areasWithoutCountiesOrSchoolsAndCancelledEdits() {
		// The demo profile starts with school 1001 and an address of city 1101 and county 110108;
		// cancelling an edit brings these back.
		TestSupport.login(TestSupport.DEMO_USER, TestSupport.DEMO_PASSWORD);
		UserSetAct act = loaded();
		TestSupport.click(act, R.id.user_set_study_edit);
		TestSupport.waitFor(() -> act.schoolProvinceAdapter.getCount() == 3);
		TestSupport.pick(act, R.id.user_set_school_province, "河北省");
		TestSupport.waitFor(() -> act.schoolCityAdapter.getCount() == 2);
		TestSupport.pick(act, R.id.user_set_school_city, "保定市");
		// This city has no counties, so the county button is hidden and its two schools load
		// directly from the city pick.
		TestSupport.waitFor(() -> act.schoolNameAdapter.getCount() == 2);
		assertEquals(View.INVISIBLE, act.schoolCountyButton.getVisibility());
		TestSupport.pick(act, R.id.user_set_school_name, "保定市第三中学");
		assertEquals(1306002, act.schoolId);
		// Picking another province in the middle of the edit reloads the cities, and this city has
		// counties, so the county button shows again.
		TestSupport.pick(act, R.id.user_set_school_province, "广东省");
		TestSupport.waitFor(() -> act.schoolCityAdapter.getCount() == 1);
		TestSupport.pick(act, R.id.user_set_school_city, "广州市");
		TestSupport.waitFor(() -> act.schoolCountyAdapter.getCount() == 2);
		assertEquals(View.VISIBLE, act.schoolCountyButton.getVisibility());
		TestSupport.pick(act, R.id.user_set_school_county, "荔湾区");
		// A county with no schools gives the no-school toast and empties the school list.
		TestSupport.waitFor(() -> "该地区没有学校!".equals(TestSupport.latestToast()));
		assertEquals(0, act.schoolNameAdapter.getCount());
		// A second tap on the study edit cancels it and restores the school from before the edit,
		// 1001.
		TestSupport.click(act, R.id.user_set_study_edit);
		assertEquals("北京市第一〇一中学", text(act.studySchoolText));
		assertEquals(1001, act.schoolId);

		TestSupport.click(act, R.id.user_set_area_edit);
		TestSupport.waitFor(() -> "请选择省份".equals(text(act.addrProvinceButton)));
		TestSupport.pick(act, R.id.user_set_addr_province, "河北省");
		TestSupport.waitFor(() -> act.addrCityAdapter.getCount() == 2);
		TestSupport.pick(act, R.id.user_set_addr_city, "保定市");
		// An address city without counties hides the county button and leaves the county id at 0.
		TestSupport.waitFor(() -> act.addrCountyButton.getVisibility() == View.INVISIBLE);
		assertEquals(1306, act.addrCityId);
		assertEquals(0, act.addrCountyId);
		// Cancelling the address edit restores the original province, county and both ids.
		TestSupport.click(act, R.id.user_set_area_edit);
		assertEquals("北京市", text(act.addrProvinceButton));
		assertEquals("海淀区", text(act.addrCountyButton));
		assertEquals(1101, act.addrCityId);
		assertEquals(110108, act.addrCountyId);
	}

	@Test
	public void anAddressTheServerRefusesIsNotSaved() throws Exception {
		LoginResult user = TestSupport.login(TestSupport.register("secret123", 1), "secret123");
		UserSetAct act = loaded();
		act.truenameEdit.setText("韩梅梅");
		act.addrEdit.setText("天河路2号");
		// City 1301 starts with 13, not with province 44, and the server refuses this pair, so the
		// failure toast appears and truename stays empty on the server.
		act.addrProvinceId = 44;
		act.addrCityId = 1301;
		submitExpecting(act, "保存失败,请重新提交!");
		assertEquals("提交", text(act.submitButton));
		assertEquals("", TestSupport.serverUser(user.getUserId()).getString("truename"));
	}
}
