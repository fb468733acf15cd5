/*
 * Shows five exercise-type fragments in a ViewPager, driven by a RadioGroup nav bar with a sliding
 * indicator image. Checking a radio button selects the page at the same index and animates the
 * indicator from its last position to that button's left edge. indicatorOffset carries that
 * position from one call to the next. At creation, the indicator's width is set to an equal share
 * of the screen width.
 */
package com.alsatix.ilexue.mobile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alsatix.ilexue.fragment.ClozeFragment;
import com.alsatix.ilexue.fragment.ListenFragment;
import com.alsatix.ilexue.fragment.ReadingFragment;
import com.alsatix.ilexue.fragment.SingleSelectFragment;
import com.alsatix.ilexue.fragment.SynthesizeFragment;

import java.util.ArrayList;

/**
 * 
 * <p>Function:习题类型入口
 * <p>TestCenterAct.java<BR>
 * 
 */
public class TestCenterAct extends BaseAct implements RadioGroup.OnCheckedChangeListener {
	RadioGroup     unitNavBar;
	private ImageView      indicator;
	private ViewPager unitPager;
	/**
	 * The indicator's x position after the last animation, used as the start of the next one. It
	 * begins at 0.
	 */
	private int           indicatorOffset;
	private ArrayList     fragments = new ArrayList();
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		//习题的类型
		int index = 0;
		// An unmatched id leaves index at 0, the listen page.
		switch(checkedId){
		    case R.id.unit_nav_listen:
		    	index = 0;
		    	break;
		    case R.id.unit_nav_single: 
		    	index = 1; 
		    	break;
		    case R.id.unit_nav_reading:
		    	index = 2;
		    	break;
		    case R.id.unit_nav_cloze:
		    	index = 3; 
		    	break;
		    case R.id.unit_nav_synthesize:
		    	index = 4;
		    	break;
		}
		//页面跳转
		unitPager.setCurrentItem(index,true);
		//入口切换动画
		final TranslateAnimation animation = new TranslateAnimation(indicatorOffset,((RadioButton)unitNavBar.getChildAt(index)).getLeft(),0,0);
		LinearInterpolator interpolator = new LinearInterpolator();
		animation.setInterpolator(interpolator);
		long duration = 300;
		animation.setDuration(duration);
		// Without fillAfter the indicator would snap back after the 300 ms, because a translate
		// animation does not move the view's layout position.
		animation.setFillAfter(true);
		indicator.startAnimation(animation);
		// Saved so that the next animation starts where this one ended.
		indicatorOffset = ((RadioButton)unitNavBar.getChildAt(index)).getLeft();
	}
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_testcenter);
		refreshTitle();
		unitPager    = (ViewPager)findViewById(R.id.unit_pager);
		unitNavBar   = (RadioGroup)findViewById(R.id.unit_nav_bar);
		indicator    = (ImageView)findViewById(R.id.unit_nav_indicator);
		//获取屏幕分辩
	    DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		int pageCount = unitNavBar.getChildCount();
		// The screen width is divided evenly by the number of nav children. A 1080-pixel screen
		// with five buttons gives 216 pixels.
		int indicatorWidth = screenW/pageCount;//设置动画的长度
		//动画条的宽度
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		params.width = indicatorWidth;
		indicator.setLayoutParams(params);
		unitNavBar.setOnCheckedChangeListener(this);
		ListenFragment listenFragment  = new ListenFragment();
		SingleSelectFragment singleSFragment = new SingleSelectFragment();
		ReadingFragment rFragment = new ReadingFragment();
		ClozeFragment cFragment = new ClozeFragment();
		SynthesizeFragment sFragment = new SynthesizeFragment();
		// The insertion order must match the index mapping in onCheckedChanged: listen, single,
		// reading, cloze, synthesize.
		fragments.add(listenFragment);
		fragments.add(singleSFragment);
		fragments.add(rFragment);
		fragments.add(cFragment);
		fragments.add(sFragment);		
		unitPager.setAdapter(new TestCenterPagerAdapter(this,getSupportFragmentManager(),this.fragments));
		unitPager.setCurrentItem(0);
		unitPager.setOnPageChangeListener(new TestCenterPageListener(this));
	   }
}
