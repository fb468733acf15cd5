/*
 * Drives the guide activity's pager through its five pages. It checks that the open button is
 * shown only on the last page and that the last page's image is among the pager's children. It
 * also checks that tapping the button starts the login screen, finishes the guide and leaves
 * AppConfig reporting that the guide was launched. Every page turn goes through turnTo, so the
 * work the page change queued has run before visibility is read.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * Jumps without animation, then advances the paused main looper by 600 ms so page-change
	 * callbacks and delayed posts run before the caller asserts.
	 */
	private static void turnTo(ViewPager pager, int page) {
		pager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void openButtonShowsOnTheLastOfFivePagesAndOpensLogin() {
		GuideAct act = Robolectric.buildActivity(GuideAct.class).setup().get();
		ViewPager pager = (ViewPager) act.findViewById(R.id.contentPager);
		assertEquals(5, pager.getAdapter().getCount());
		// Pages 1 to 3 are visited; page 0 is where the activity starts.
		for (int page = 1; page < 4; page++) {
			turnTo(pager, page);
			assertEquals(View.GONE, act.openButton.getVisibility());
		}
		turnTo(pager, 4);
		assertEquals(View.VISIBLE, act.openButton.getVisibility());
		boolean lastImageShown = false;
		// The pager can hold neighbouring pages as children, so every child is scanned for the
		// drawable made from guide5.
		for (int i = 0; i < pager.getChildCount(); i++)
			lastImageShown |= shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.guide5;
		assertTrue(lastImageShown);

		// Stepping back to page 3 shows that the button is hidden again.
		turnTo(pager, 3);
		assertEquals(View.GONE, act.openButton.getVisibility());
		turnTo(pager, 4);
		TestSupport.click(act, R.id.guide_open);
		assertEquals(LoginAct.class.getName(), TestSupport.nextStarted(act).getComponent().getClassName());
		assertTrue(act.isFinishing());
		assertTrue(AppConfig.isLaunchGuide(act));
	}
}
