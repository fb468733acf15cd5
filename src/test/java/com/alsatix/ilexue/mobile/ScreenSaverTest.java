/*
 * Checks ScreenSaverAct. It holds a wake lock until it is paused, shows guide images in turn when
 * its handler gets message 1, and finishes on a touch, on a key or on the broadcast its
 * ScreenOffReceiver listens for. When it is destroyed without a touch, its Timer thread also
 * stops. The first image is loaded asynchronously, so open() and the first test wait for
 * currentBitmap before checking anything. assertShowsItsImage ties together the current bitmap,
 * the drawable on screen and the resource chosen by imageIndex.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alsatix.ilexue.TestSupport;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {

	private static ScreenSaverAct open() {
		ScreenSaverAct act = Robolectric.buildActivity(ScreenSaverAct.class).setup().get();
		TestSupport.waitFor(() -> act.currentBitmap != null);
		return act;
	}

	private static void assertShowsItsImage(ScreenSaverAct act) {
		// imageIndex can grow past the array length, and the modulo maps it back. For example,
		// with three images index 4 selects guideImages[1].
		int expected = act.guideImages[act.imageIndex % act.guideImages.length];
		assertSame(act.currentBitmap, ((BitmapDrawable) act.screenImage.getDrawable()).getBitmap());
		// getCreatedFromResId proves the bitmap was decoded from exactly that drawable resource.
		assertEquals(expected, shadowOf(act.currentBitmap).getCreatedFromResId());
	}

	@Test
	public void showsItsImagesInTurnAndEndsOnATouch() {
		ActivityController<ScreenSaverAct> controller = Robolectric.buildActivity(ScreenSaverAct.class).setup();
		ScreenSaverAct act = controller.get();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		TestSupport.waitFor(() -> act.currentBitmap != null);
		assertShowsItsImage(act);
		// The do-while advances at least once and stops when the index is back on a multiple of
		// the length, which is why the first guide image is expected afterwards. Each step must
		// recycle the bitmap it replaced.
		do {
			Bitmap shown = act.currentBitmap;
			act.handler.obtainMessage(1).sendToTarget();
			TestSupport.waitFor(() -> act.currentBitmap != shown);
			assertTrue(shown.isRecycled());
			assertShowsItsImage(act);
		} while (act.imageIndex % act.guideImages.length != 0);
		assertEquals(R.drawable.guide1, shadowOf(act.currentBitmap).getCreatedFromResId());

		// A single ACTION_DOWN at (10, 10) is enough to finish the activity. The wake lock,
		// though, is only released when the controller pauses it.
		act.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(act.isFinishing());
		controller.pause();
		assertFalse(lock.isHeld());
	}

	@Test
	public void endsOnAKeyAndOnItsBroadcast() {
		ScreenSaverAct keyed = open();
		keyed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(keyed.isFinishing());

		ScreenSaverAct act = open();
		ShadowApplication.Wrapper registered = null;
		// The screen-off receiver for this activity is found by its activity field, because the
		// keyed activity opened earlier has its own receiver. If none matches, registered stays
		// null and the broadcast line throws, failing the test.
		for (ShadowApplication.Wrapper wrapper : shadowOf(TestSupport.app()).getRegisteredReceivers())
			if (wrapper.broadcastReceiver instanceof ScreenOffReceiver && ((ScreenOffReceiver) wrapper.broadcastReceiver).activity == act)
				registered = wrapper;
		assertFalse(act.isFinishing());
		// The broadcast reuses the first action of the registered filter, so the test does not
		// name the action itself.
		TestSupport.app().sendBroadcast(new Intent(registered.intentFilter.getAction(0)));
		TestSupport.waitFor(act::isFinishing);
	}

	@Test
	public void destroyedWithoutATouchItsTimerEnds() throws Exception {
		// Threads are captured before setup so the timer can be picked out as the new thread whose
		// name starts with "Timer", the default naming of java.util.Timer threads.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<ScreenSaverAct> controller = Robolectric.buildActivity(ScreenSaverAct.class).setup();
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer")).findFirst().get();
		controller.pause().stop().destroy();
		// Waits up to five seconds. A thread still alive after that means destroy did not stop the
		// timer.
		timer.join(5000);
		assertFalse(timer.isAlive());
	}
}
