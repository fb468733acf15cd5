/*
 * Covers the More screen: its version label and the update check, which offers a download opened
 * through UpgradeSoftwareAct. It also covers sharing through a chooser that wraps a plain-text
 * send, and the feedback, contact and bottom-bar entries. A second case sets the installed
 * versionCode to 2, so the check reports that the app is current and makes no offer.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.widget.LoadingMaskDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Reading the shadow's next intent removes it, so each call returns the class started by its
	 * own click.
	 */
	private static String opened(MoreAct act, int id) {
		TestSupport.click(act, id);
		return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void versionCheckOffersTheUpdateShareSendsAndFeedbackAndContactOpen() {
		TestSupport.loginDemo(1, 1, 1);
		MoreAct act = Robolectric.buildActivity(MoreAct.class).setup().get();
		assertEquals("1.0", ((TextView) act.findViewById(R.id.more_version)).getText().toString());

		TestSupport.click(act, R.id.update_software);
		// While the check runs, a LoadingMaskDialog is the latest alert dialog, so the wait
		// continues until some other alert dialog, the offer, appears.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingMaskDialog));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(offer).getTitle().toString());
		assertEquals("1. 新增听力练习\n2. 修复已知问题", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work the positive button posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent upgrade = shadowOf(act).getNextStartedActivity();
		assertEquals(UpgradeSoftwareAct.class.getName(), upgrade.getComponent().getClassName());
		// The apk address on the service host travels as the "url" extra.
		assertEquals(AppConfig.getServiceHost() + "/download/ilexue.apk", upgrade.getStringExtra("url"));

		TestSupport.click(act, R.id.share);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(act.getString(R.string.app_recommend), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(act.getString(R.string.recommend_content), send.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals(FeedbackAct.class.getName(), opened(act, R.id.advise));
		assertEquals(ContactUsAct.class.getName(), opened(act, R.id.contact));
		// opened only checks the intent, so the contact screen is built here to check that its top
		// bar shows the activity title.
		ContactUsAct contact = Robolectric.buildActivity(ContactUsAct.class).setup().get();
		assertEquals(contact.getTitle().toString(),
				((TextView) contact.findViewById(R.id.top_bar_title)).getText().toString());
		// From this screen the person entry of the bottom bar starts EvaAct.
		assertEquals(EvaAct.class.getName(), opened(act, R.id.bottom_bar_person));
	}

	@Test
	public void noOfferWhenTheInstalledVersionIsTheServers() {
		// The package info is changed before the screen is created, so the version check sees
		// versionCode 2.
		shadowOf(TestSupport.app().getPackageManager())
				.getInternalMutablePackageInfo(TestSupport.app().getPackageName()).versionCode = 2;
		MoreAct act = Robolectric.buildActivity(MoreAct.class).setup().get();
		TestSupport.startServer();
		TestSupport.click(act, R.id.update_software);
		TestSupport.waitFor(() -> "当前已经是最新版本".equals(TestSupport.latestToast()));
		// No offer is created, so the loading mask is still the latest alert dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingMaskDialog);
	}
}
