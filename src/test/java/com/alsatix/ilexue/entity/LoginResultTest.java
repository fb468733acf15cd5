/*
 * Checks that LoginResult.parse returns null only for null input. Otherwise it returns an object
 * whose fields fall back to 0 or null when the text is not JSON or lacks them.
 */
package com.alsatix.ilexue.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginResultTest {

	@Test
	public void missingPartsKeepTheirDefaults() {
		assertNull(LoginResult.parse(null));
		LoginResult garbage = LoginResult.parse("<html>busy</html>");
		assertEquals(0, garbage.getStatus());
		assertNull(garbage.getInfo());

		LoginResult refused = LoginResult.parse("{\"status\":-2,\"info\":\"taken\"}");
		assertEquals(-2, refused.getStatus());
		assertEquals("taken", refused.getInfo());
		assertNull(refused.getUserId());
		assertEquals(0, refused.getGrade());

		// User fields come from the nested data object, while status and msg are read at the top
		// level.
		LoginResult user = LoginResult.parse("{\"status\":1,\"msg\":\"ok\",\"data\":{\"userid\":\"7\",\"grade\":4,\"has_card\":0,\"userflag\":1}}");
		assertEquals(1, user.getStatus());
		assertEquals("ok", user.getMsg());
		assertEquals("7", user.getUserId());
		assertEquals(4, user.getGrade());
	}
}
