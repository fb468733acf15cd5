/*
 * Calls ApiClient directly after TestSupport.startServer. Book and class ids are passed as
 * strings. Known books give parsed class and unit lists, while unknown ids and a down server give
 * empty lists rather than null. getUserInfo returns null for an unknown user, and UserInf.parse
 * returns null for a JSON array.
 */
package com.alsatix.ilexue.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.entity.BookItem;
import com.alsatix.ilexue.entity.ClassInfo;
import com.alsatix.ilexue.entity.UserInf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	@Test
	public void classesAndUnitsOfABookAreParsedAndUnknownOnesAreEmpty() {
		TestSupport.startServer();
		// Book 3 has three classes with levels starting at 4, and each class carries the book it
		// belongs to.
		ArrayList<ClassInfo> classes = ApiClient.getClasses("3");
		assertEquals(3, classes.size());
		assertEquals(4, classes.get(0).getClassLevel());
		assertEquals("高一", classes.get(0).getName());
		assertEquals(3, classes.get(2).getBookVersion());
		assertEquals("高三", classes.get(2).getName());
		assertTrue(ApiClient.getClasses("7").isEmpty());

		ArrayList<BookItem> units = ApiClient.getUnits("3", "5");
		assertEquals(2, units.size());
		assertEquals(1, units.get(0).getId());
		assertEquals("Unit 1 Cultural relics", units.get(0).getName());
		assertEquals(2, units.get(1).getId());
		assertTrue(ApiClient.getUnits("1", "6").isEmpty());
		// With the server down, both calls return empty lists instead of throwing.
		TestSupport.withServerDown(() -> {
			assertTrue(ApiClient.getClasses("3").isEmpty());
			assertTrue(ApiClient.getUnits("3", "5").isEmpty());
		});
	}

	@Test
	public void userInfoCarriesNamesAndIdsAndAnUnknownUserGivesNull() {
		TestSupport.startServer();
		UserInf demo = ApiClient.getUserInfo("1");
		assertEquals("张小明", demo.getName());
		assertEquals("小明", demo.getNickname());
		assertEquals("0", demo.getGender());
		assertEquals("北京市第一〇一中学", demo.getSchoolName());
		assertEquals("1001", demo.getSchoolId());
		assertEquals("海淀区", demo.getCounty());
		assertEquals("110108", demo.getCountyId());
		assertEquals("3", demo.getAvatar());
		// An unknown user gives null, and so does parsing a JSON array. An object without the
		// school fields parses, but those getters return null.
		assertNull(ApiClient.getUserInfo("999999"));
		assertNull(UserInf.parse("[]"));
		assertNull(UserInf.parse("{\"userid\":\"5\"}").getSchoolId());
	}
}
