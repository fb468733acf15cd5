/*
 * Feeds a fixed list of prebuilt views to a ViewPager. Each page object is the view itself: it is
 * added on instantiate and removed on destroy, so isViewFromObject is a plain identity check.
 */
package com.alsatix.ilexue.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class PageListAdapter extends PagerAdapter {
	private List pages;

	public PageListAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public final void destroyItem(View view, int position, Object object) {
		((ViewPager)view).removeView((View)pages.get(position));
	}

	@Override
	public final int getCount() {
		return this.pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		((ViewPager)container).addView((View)pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
