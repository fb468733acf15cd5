/*
 * Keeps SingleSelectPagerAct's current page index and its "title(n/count)" heading in step with
 * the pager.
 */
package com.alsatix.ilexue.mobile;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class SingleSelectPageListener implements OnPageChangeListener {
	final SingleSelectPagerAct activity;

	private SingleSelectPageListener(SingleSelectPagerAct activity) {
		this.activity = activity;
	}

	SingleSelectPageListener(SingleSelectPagerAct activity, byte unused) {
		this(activity);
	}

	public final void onPageScrollStateChanged(int state) {
		System.out.println(state);
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		activity.currentIndex = position;
		// The index is shown 1-based; position 2 with count 5 gives the activity title followed by
		// "(3/5)".
		activity.titleView.setText(new StringBuilder().append(activity.getTitle()).append("(").append(activity.currentIndex + 1).append("/").append(activity.count).append(")").toString());
	}

}
