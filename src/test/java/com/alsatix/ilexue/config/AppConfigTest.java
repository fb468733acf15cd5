/*
 * Checks AppConfig's level getters. With true they return the saved number, or 0 when nothing
 * usable is saved. With false they return 1 whatever is saved.
 */
package com.alsatix.ilexue.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@Test
	public void levelsAreOneForAGuestAndTheSavedNumberOrZeroForAUser() {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(0, AppConfig.getBookLevel(c, true));
		assertEquals(0, AppConfig.getClassLevel(c, true));
		assertEquals(0, AppConfig.getUnitLevel(c, true));
		AppConfig.setBookLevel(c, 3);
		AppConfig.setClassLevel(c, 5);
		AppConfig.setUnitLevel(c, 2);
		assertEquals(3, AppConfig.getBookLevel(c, true));
		assertEquals(5, AppConfig.getClassLevel(c, true));
		assertEquals(2, AppConfig.getUnitLevel(c, true));
		assertEquals(1, AppConfig.getBookLevel(c, false));
		assertEquals(1, AppConfig.getClassLevel(c, false));
		assertEquals(1, AppConfig.getUnitLevel(c, false));
		// A non-numeric string stored under the same preference key makes the getter fall back to
		// 0.
		c.getSharedPreferences("ilexue", Context.MODE_PRIVATE).edit().putString("book_level", "三").commit();
		assertEquals(0, AppConfig.getBookLevel(c, true));
	}
}
