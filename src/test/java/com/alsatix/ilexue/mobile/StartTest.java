/*
 * Checks where StartAct sends the user: GuideAct on the first launch, and LoginAct once
 * AppConfig.setLaunchGuide has marked the guide as seen. It also checks that NetworkMonitorService
 * has already been started.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.service.NetworkMonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunOpensGuideThenLoginOnceGuideWasSeen() {
		// This runs before any activity is built, so the service start must come from the
		// application itself.
		assertEquals(NetworkMonitorService.class.getName(),
				shadowOf(TestSupport.app()).getNextStartedService().getComponent().getClassName());

		StartAct first = Robolectric.buildActivity(StartAct.class).setup().get();
		Intent guide = TestSupport.nextStarted(first);
		assertEquals(GuideAct.class.getName(), guide.getComponent().getClassName());

		AppConfig.setLaunchGuide(TestSupport.app());
		StartAct again = Robolectric.buildActivity(StartAct.class).setup().get();
		assertEquals(LoginAct.class.getName(), TestSupport.nextStarted(again).getComponent().getClassName());
	}
}
