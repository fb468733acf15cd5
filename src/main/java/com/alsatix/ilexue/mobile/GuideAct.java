/*
 * Shows a swipeable introduction. Each drawable in guideImages becomes a full-screen ImageView
 * page, and PageListAdapter puts the pages in a ViewPager. GuidePageListener and
 * GuideLoginClickListener are both given this activity. The class extends Activity directly, not
 * BaseAct.
 */
package com.alsatix.ilexue.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.alsatix.ilexue.adapter.PageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideAct extends Activity{
	
	int[] guideImages = new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4, R.drawable.guide5 };

	private ViewPager pager;
	private List pages = new ArrayList();

	int currentPage = 0;
	
	Button openButton;
	
	/**
	 * Handler bound to this activity instance when the activity is constructed.
	 */
	Handler handler = new GuideVisibilityHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window-feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_guide);
		for (int i = 0; i < guideImages.length; i++) {
			ImageView img = new ImageView(this);
			img.setImageResource(guideImages[i]);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// FIT_XY stretches each image to fill the page and ignores its aspect ratio.
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			pages.add(img);
		}
		openButton = (Button) findViewById(R.id.guide_open);
		openButton.setOnClickListener(new GuideLoginClickListener(this));
		PageListAdapter adapter = new PageListAdapter(pages);
		pager = (ViewPager) findViewById(R.id.contentPager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new GuidePageListener(this));
	}
}
