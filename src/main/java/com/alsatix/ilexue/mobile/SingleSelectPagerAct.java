/*
 * Pages through a fixed count of five single-select pages in a ViewPager, with the title showing
 * the position and a next button advancing the pager. The adapter receives the same count, and a
 * SingleSelectPageListener is attached to the pager.
 */
package com.alsatix.ilexue.mobile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SingleSelectPagerAct extends BaseAct implements View.OnClickListener{
 private  SingleSelectPagerAdapter pagerAdapter;
 private  ViewPager optionPager;
 TextView titleView;
 int currentIndex;//当前选项的索引
 int count = 5;//选项总数
 private Button nextButton;
 /**
  * 打印得到的答案
  * */
 public static void printAnswer(int answer){
	 System.out.println("得到答案-->"+answer);
 }
 @Override
 public void onClick(View v) {
	 // currentIndex is incremented before the modulo. From index 4, the next click sets
	 // currentIndex to 5 and shows page 0.
	 optionPager.setCurrentItem(++currentIndex % count);
	 // The title shows the one-based currentIndex beside the count.
	 titleView.setText(getTitle() + "("+ (currentIndex + 1) + "/"+count+")");
	 showToast("点击下一题");
 }
 @Override
 public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   setContentView(R.layout.act_single_fragment);
   refreshTitle();
   optionPager = (ViewPager)findViewById(R.id.option_pager);
   titleView     = (TextView)findViewById(R.id.top_bar_title);
   // Before any click, the title starts at 1 of count.
   titleView.setText(getTitle() + "("+1+"/"+count+")");
   nextButton = (Button)findViewById(R.id.next_subject);
   nextButton.setOnClickListener(this);
   pagerAdapter = new SingleSelectPagerAdapter(this, getSupportFragmentManager(), count);
   optionPager.setAdapter(pagerAdapter);
   optionPager.setOnPageChangeListener(new SingleSelectPageListener(this, (byte)0));
  }
}
