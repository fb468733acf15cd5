/*
 * Maps pager positions 0 to 4 to the listening, single-choice, reading, cloze and synthesis
 * buttons of TestCenterAct's unit navigation bar.
 */
package com.alsatix.ilexue.mobile;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 页面切换时同步选中对应的单元导航项
 */
public final class TestCenterPageListener implements OnPageChangeListener {
	final TestCenterAct activity;

	public TestCenterPageListener(TestCenterAct activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int index) {
		// A position above 4 matches no case and leaves the checked button unchanged.
		switch (index) {
		case 0:
			activity.unitNavBar.check(R.id.unit_nav_listen);
			break;
		case 1:
			activity.unitNavBar.check(R.id.unit_nav_single);
			break;
		case 2:
			activity.unitNavBar.check(R.id.unit_nav_reading);
			break;
		case 3:
			activity.unitNavBar.check(R.id.unit_nav_cloze);
			break;
		case 4:
			activity.unitNavBar.check(R.id.unit_nav_synthesize);
			break;
		}
	}

}
