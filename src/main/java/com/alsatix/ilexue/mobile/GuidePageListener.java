/*
 * Turns guide page selections into messages on the activity's handler: message 0 after 500 ms on
 * reaching the last image's page, and message 1 after 100 ms on leaving it.
 */
package com.alsatix.ilexue.mobile;

import android.support.v4.view.ViewPager;

final class GuidePageListener implements ViewPager.OnPageChangeListener {
	final GuideAct activity;

	GuidePageListener(GuideAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Reaching the last page and leaving it send different messages
		if(position == this.activity.guideImages.length - 1) {
			this.activity.handler.sendEmptyMessageDelayed(0, 500L);
		} else if(this.activity.currentPage == this.activity.guideImages.length - 1) {
			// A show still waiting from the last page must not run after this hide.
			this.activity.handler.removeMessages(0);
			this.activity.handler.sendEmptyMessageDelayed(1, 100L);
		}

		// Stored only after the checks, because the else branch needs the page being left; with
		// three images, moving from page 2 to page 1 posts message 1.
		this.activity.currentPage = position;
	}
}
