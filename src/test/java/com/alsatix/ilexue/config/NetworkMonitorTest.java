/*
 * Checks how NetworkMonitor turns the active network into a number by setting that network on
 * Robolectric's ConnectivityManager shadow. No network gives -1, Wi-Fi gives 0 and mobile gives 1.
 */
package com.alsatix.ilexue.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

	@Test
	public void typeIsMinusOneWithoutANetworkZeroOnWifiOneOnMobile() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Each case pairs a network type, or null for no active network, with the expected result.
		Object[][] cases = { { null, -1 }, { ConnectivityManager.TYPE_WIFI, 0 }, { ConnectivityManager.TYPE_MOBILE, 1 } };
		for (Object[] c : cases) {
			connectivity.setActiveNetworkInfo(c[0] == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					(Integer) c[0], 0, true, NetworkInfo.State.CONNECTED));
			assertEquals("type " + c[0], c[1], NetworkMonitor.getNetworkType(context));
		}
		// A Wi-Fi network that is present but disconnected also gives -1, so the type alone does
		// not decide the result.
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		assertEquals(-1, NetworkMonitor.getNetworkType(context));
	}
}
