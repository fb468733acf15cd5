/*
 * Supplies a fixed number of SentenceOptionFragment pages to the single-select pager, each
 * labelled with its 1-based position.
 */
package com.alsatix.ilexue.mobile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class SingleSelectPagerAdapter extends FragmentStatePagerAdapter {
	final SingleSelectPagerAct activity;
	private final int pageCount;

	public SingleSelectPagerAdapter(SingleSelectPagerAct activity,
			FragmentManager fm, int count) {
		super(fm);
		this.activity = activity;
		this.pageCount = count;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		System.out.println("---->");
		// A new fragment is built for each call; position 0 gets "测试1". FragmentStatePagerAdapter
		// saves the state of pages it drops and calls this again when they come back.
		return SentenceOptionFragment.newInstance("测试"+(position+1));
	}

}
