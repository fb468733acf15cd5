/*
 * Checks UpgradeSoftwareAct and DownloadApkTask. With a url extra, the release file is downloaded
 * to the app cache path on external storage, after which an install view intent for it is fired
 * and the progress reads 100%. With no url, the screen shows the failure toast and starts nothing.
 * The second test also runs the task on its own, recording the percent text and the handler
 * messages to check that progress only rises.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.task.DownloadApkTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	/**
	 * The download address is built from the same service host the app uses.
	 */
	private static final String APK_URL = AppConfig.getServiceHost() + "/download/ilexue.apk";

	@Test
	public void downloadsTheReleaseIntoTheCacheDirAndFiresTheInstall() throws Exception {
		TestSupport.startServer();
		File apk = new File(Environment.getExternalStorageDirectory(), "ilexue/ilexue.apk");
		// getAppCacheDir plus the file name must equal the external-storage path, so the cache dir
		// has to end with a separator.
		assertEquals(apk.getAbsolutePath(), AppConfig.getAppCacheDir() + AppConfig.getApkFilename());
		Intent start = new Intent(RuntimeEnvironment.getApplication(), UpgradeSoftwareAct.class).putExtra("url", APK_URL);
		UpgradeSoftwareAct act = Robolectric.buildActivity(UpgradeSoftwareAct.class, start).setup().get();

		Intent install = TestSupport.nextStarted(act);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		// The served file is 20480 bytes and starts with a text line, which shows the body was
		// written in full.
		assertEquals(20480, apk.length());
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("ilexue release 2\n"));
		assertEquals(100, ((ProgressBar) act.findViewById(R.id.upgrade_pb)).getProgress());
		assertEquals("100%", ((TextView) act.findViewById(R.id.upgrade_precent)).getText().toString());
	}

	@Test
	public void progressRisesStepByStepAndAMissingUrlFails() {
		TestSupport.startServer();
		UpgradeSoftwareAct act = Robolectric.buildActivity(UpgradeSoftwareAct.class).setup().get();
		TestSupport.waitFor(() -> "下载失败!".equals(TestSupport.latestToast()));
		assertNull(shadowOf(act).getNextStartedActivity());

		// The watcher records every text the task sets, and the handler records each message's
		// what value, so both can be inspected afterwards.
		TextView percent = new TextView(act);
		List<String> seen = new ArrayList<String>();
		percent.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				seen.add(s.toString());
			}
		});
		List<Integer> results = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				results.add(msg.what);
			}
		};
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
		// The arguments are the directory, the file name and the url, in that order.
		new DownloadApkTask(percent, new ProgressBar(act), handler).execute(dir + "/", "a.apk", APK_URL);
		TestSupport.waitFor(() -> results.size() == 1);
		// The task reports exactly one message when it finishes, with what equal to 1.
		assertEquals(Integer.valueOf(1), results.get(0));
		assertTrue(seen.size() > 2);
		assertEquals("100%", seen.get(seen.size() - 1));
		// Each middle value must be higher than the one before it, while the last is checked by
		// equality above. For example, with ["0%", "35%", "100%"], i = 1 compares 35 with 0.
		for (int i = 1; i < seen.size() - 1; i++)
			assertTrue(seen.toString(), Integer.parseInt(seen.get(i).replace("%", "")) > Integer.parseInt(seen.get(i - 1).replace("%", "")));
	}
}
