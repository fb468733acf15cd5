/*
 * Checks the broadcast-driven parts of the app. A boot broadcast must launch StartAct in a new
 * task. While NetworkMonitorService exists, connectivity broadcasts must update the application's
 * networkType, which LoginAct consults before sending a login.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.service.NetworkMonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BootAndNetworkTest {

	/**
	 * Sets the shadow's active network, broadcasts the connectivity change and idles the main
	 * looper so receivers have run before the caller asserts; passing null simulates having no
	 * network.
	 */
	private static void network(ShadowConnectivityManager connectivity, NetworkInfo active) {
		connectivity.setActiveNetworkInfo(active);
		TestSupport.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bootCompletedStartsStartAct() {
		TestSupport.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(TestSupport.app()).getNextStartedActivity();
		assertEquals(StartAct.class.getName(), started.getComponent().getClassName());
		// Starting an activity from a broadcast receiver's context needs FLAG_ACTIVITY_NEW_TASK,
		// so its presence is asserted.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void withTheNetworkDownALoginSaysSoInsteadOfSending() {
		TestSupport.startServer();
		ShadowConnectivityManager connectivity = shadowOf(
				(ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE));
		ServiceController<NetworkMonitorService> monitor = Robolectric.buildService(NetworkMonitorService.class).create();
		// With the service created networkType reads 1, and losing the active network sets it to
		// -1.
		assertEquals(1, TestSupport.app().networkType);
		network(connectivity, null);
		assertEquals(-1, TestSupport.app().networkType);

		LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
		act.usernameEdit.setText(TestSupport.DEMO_USER);
		act.passwordEdit.setText(TestSupport.DEMO_PASSWORD);
		TestSupport.click(act, R.id.login);
		// With networkType at -1 the login is refused locally: a no-connection toast, the button
		// keeps its label, no screen starts and no user is stored.
		assertEquals("您的网络似乎没有连接!", TestSupport.latestToast());
		assertEquals("登录", act.loginButton.getText().toString());
		assertNull(shadowOf(act).getNextStartedActivity());
		assertNull(act.getUser());

		network(connectivity, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A connected Wi-Fi info sets 0, and the same tap then opens MainAct.
		assertEquals(0, TestSupport.app().networkType);
		TestSupport.click(act, R.id.login);
		assertEquals(MainAct.class.getName(), TestSupport.nextStarted(act).getComponent().getClassName());

		monitor.destroy();
		network(connectivity, null);
		// After destroy the null broadcast leaves 0 in place, so the service's receiver must be
		// gone with it.
		assertEquals(0, TestSupport.app().networkType);
	}
}
