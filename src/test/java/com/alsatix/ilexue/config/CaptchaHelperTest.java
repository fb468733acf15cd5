package com.alsatix.ilexue.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptchaHelperTest {

	@Test
	public void eachImageKeepsItsOwnFourCharacterCodeWithoutLookalikes() {
		CaptchaHelper helper = CaptchaHelper.getInstance();
		Set<String> codes = new HashSet<String>();
		for (int i = 0; i < 5; i++) {
			Bitmap image = helper.getImage();
			assertEquals(100, image.getWidth());
			assertEquals(40, image.getHeight());
			String code = helper.getCode();
			assertEquals(code, helper.getCode());
			assertTrue(code, code.matches("[2-9A-HJ-NP-Za-hjkm-np-z]{4}"));
			codes.add(code);
		}
		assertEquals(5, codes.size());
	}
}
