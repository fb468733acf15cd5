/*
 * Runs one start-up check. It starts the stub server and runs StartAct through its full lifecycle.
 * It then waits for the activity StartAct launches, builds that activity from the same Intent and
 * prints its class name and title.
 */
package com.alsatix.ilexue;

import android.app.Activity;
import android.content.Intent;

import com.alsatix.ilexue.mobile.StartAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, against the stub server: `mvn -q test -Dtest=AppHost`.
 * StartAct runs with IlexueApplication as on a device; the screen it leads to is opened and named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
		Intent next = TestSupport.nextStarted(start);
		// The target class comes from the Intent's component name, so whichever screen StartAct
		// chooses is opened without naming it here.
		Activity reached = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("The app started and reached " + reached.getClass().getSimpleName()
				+ " (" + reached.getTitle() + ")");
	}
}
