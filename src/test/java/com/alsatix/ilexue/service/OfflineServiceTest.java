/*
 * Checks that creating OfflineService leaves a static notification with the expected look, whose
 * content intent opens OfflineNotifyAct. It also checks that onBind returns a binder whose service
 * field is the bound instance, including a second instance created after the first is destroyed.
 */
package com.alsatix.ilexue.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.mobile.OfflineNotifyAct;
import com.alsatix.ilexue.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class OfflineServiceTest {

	@Test
	public void notificationOpensOfflineNotify() throws Exception {
		// Only onCreate runs here, so the test relies on the notification being built during
		// creation.
		Robolectric.buildService(OfflineService.class).create();
		Notification notification = OfflineService.notification;
		assertEquals(R.drawable.ic_launcher, notification.icon);
		assertEquals("点击查看详情", notification.tickerText);
		// The flags are compared as one ORed value, so a missing flag or an extra one fails.
		assertEquals(Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE,
				notification.flags);
		assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
		assertEquals(R.layout.offline_download, notification.contentView.getLayoutId());
		assertEquals("离线下载", ((TextView) notification.contentView.apply(TestSupport.app(), null)).getText().toString());

		notification.contentIntent.send();
		// Robolectric records started activities instead of launching them. If send started
		// nothing, this returns null and getComponent throws.
		Intent opened = shadowOf(TestSupport.app()).getNextStartedActivity();
		assertEquals(OfflineNotifyAct.class.getName(), opened.getComponent().getClassName());
		Robolectric.buildActivity(OfflineNotifyAct.class, opened).setup();
	}

	@Test
	public void aServiceCreatedAgainBindsToItself() {
		ServiceController<OfflineService> first = Robolectric.buildService(OfflineService.class).create();
		assertSame(first.get(), ((OfflineServiceBinder) first.get().onBind(null)).service);
		// A binder that still points at the destroyed first service would fail the second
		// assertSame.
		first.destroy();
		OfflineService second = Robolectric.buildService(OfflineService.class).create().get();
		assertSame(second, ((OfflineServiceBinder) second.onBind(null)).service);
	}
}
