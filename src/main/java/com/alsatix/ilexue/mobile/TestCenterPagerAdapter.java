/*
 * Serves TestCenterAct's pages from the fragment list given at construction.
 */
package com.alsatix.ilexue.mobile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TestCenterPagerAdapter extends FragmentPagerAdapter {
	final TestCenterAct activity;
	/**
	 * The list reference is kept as given, so getCount and getItem always read its current
	 * contents.
	 */
	private ArrayList fragments;

	public TestCenterPagerAdapter(TestCenterAct activity, FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}
	
	/**
	 * Defers to the PagerAdapter default, which reports every item as unchanged, so
	 * notifyDataSetChanged does not rebuild pages already created.
	 */
	public int getItemPosition(Object obj){
		return super.getItemPosition(obj);
	}
}
