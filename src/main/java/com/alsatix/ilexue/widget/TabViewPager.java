/*
 * ViewPager subclass that turns off swiping by refusing touch events while swipeEnabled is false.
 */
package com.alsatix.ilexue.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TabViewPager extends ViewPager {

	/**
	 * Starts false and this class never assigns it, so both touch overrides return false.
	 */
	private boolean swipeEnabled;

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here leaves the gesture to child views instead of the pager.
		if (swipeEnabled == false) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (swipeEnabled == false) {
			return false;
		}
		return onTouchEvent(ev);
	}

}
