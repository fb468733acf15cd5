/*
 * Checks EmailValidator on two well-formed addresses and on a set of malformed ones, each with a
 * single fault, plus null.
 */
package com.alsatix.ilexue.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EmailValidatorTest {

	@Test
	public void acceptsAddressesWithADotAfterTheAt() {
		assertTrue(EmailValidator.isValidEmail("demo@example.com"));
		assertTrue(EmailValidator.isValidEmail("first.last@mail.example.cn"));
	}

	@Test
	public void rejectsEachMalformedShape() {
		String[] bad = { null, "a..b@example.com", "demo.example.com", "demo.x@example", "demo@.com", "demo@example.com.",
				"demo@example.com@", ".demo@example.com", "@example.com" };
		// The address is the assertion message, so a failure names the case that slipped through.
		for (String email : bad)
			assertFalse(email, EmailValidator.isValidEmail(email));
	}
}
