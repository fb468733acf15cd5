/*
 * Shows a learner's evaluation page: a profile header, a score line chart, a pull-to-refresh
 * summary list and a bottom navigation bar. onCreate binds the views, backs the list adapter with
 * errorRates, initialises the ImageLoader and starts LoadEvaReportTask. The static helpers take
 * their data as arguments: buildChart turns a score list into a chart object, and showUserInfo
 * fills in the header text.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsatix.ilexue.adapter.SummaryAdapter;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.config.DateHelper;
import com.alsatix.ilexue.entity.UserInf;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.wallinter.chartengine.client.GraphicalView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvaAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener{

	ImageView headView;
	TextView nameView;
	TextView versionView;
	TextView gradeView;
	TextView unitView;
	
	RadioGroup bottomBar;
	
	GraphicalView chartView;
	private TextView summarySpinner;
	private PullToRefreshListView summaryList;
	
	SummaryAdapter summaryAdapter;
	
	/**
	 * Raw lists with no element type; errorRates is also the list that backs summaryAdapter.
	 */
	ArrayList points = new ArrayList();
	ArrayList errorRates = new ArrayList();
	ArrayList games = new ArrayList();
	
	/**
	 * Set by showUserInfo and null until then, which onClick checks.
	 */
	UserInf userInfo;
	
	ImageLoader imageLoader = null;
	/**
	 * Set in onCreate; the options cache images both in memory and on disk.
	 */
	DisplayImageOptions displayOptions = null;
	
	//生成分数折线图，横轴为最近的日期
	static com.wallinter.chartengine.a.a_2 buildChart(ArrayList scores){
		// Each score must be an Integer object, or the cast throws; the scores are copied into one
		// double array that forms the single y series.
		double[] values = new double[scores.size()];
		String[] titles = {"分值"};
		List xValues = new ArrayList();
		// Adds one date per score as a single Date[] entry, so titles, xValues and yValues each
		// describe exactly one series.
		xValues.add(DateHelper.getRecentDates(scores.size()));
		List yValues = new ArrayList();
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Integer) scores.get(i)).intValue();
		}
		yValues.add(values);
		int[] colors = {Color.RED};
		com.wallinter.chartengine.a.d[] styles = {com.wallinter.chartengine.a.d.CIRCLE};
		com.wallinter.chartengine.c.d renderer = new com.wallinter.chartengine.c.d();
		renderer.c();
		renderer.Q();
		renderer.c();
		renderer.m();
		renderer.y();
		renderer.aj();
		renderer.a(colors, styles);
		renderer.ao();
		renderer.ap();
		renderer.W();
		renderer.X();
		renderer.l(3);
		renderer.r();
		renderer.b(2.0);
		renderer.a(2.0);
		int[] margins = new int[] {20, 30, 0, 10};
		renderer.a(margins);
		renderer.a("");
		renderer.b("");
		renderer.c("分数");
		//横轴两端各留出一天
		double minX = ((Date[]) xValues.get(0))[0].getTime() - DateUtils.DAY_IN_MILLIS;
		double maxX = ((Date[]) xValues.get(0))[((Date[]) xValues.get(0)).length - 1].getTime() + DateUtils.DAY_IN_MILLIS;
		renderer.a(minX, 0);
		renderer.b(maxX, 0);
		renderer.a(0.0);
		renderer.b(100.0);
		renderer.i();
		renderer.k();
		Paint.Align xAlign = Paint.Align.CENTER;
		Paint.Align yAlign = Paint.Align.RIGHT;
		renderer.S();
		renderer.l(5);
		renderer.a(xAlign);
		renderer.b(yAlign);
		renderer.r();
		renderer.E();
		com.wallinter.chartengine.b.c dataset = new com.wallinter.chartengine.b.c();
		// The dataset pairs the one title with the date series and the score series.
		dataset.a(titles, xValues, yValues);
		com.wallinter.chartengine.a.g chart = new com.wallinter.chartengine.a.g(dataset, renderer);
		chart.a("M/d");
		return chart;
	}
	
	//显示用户名及版本、年级、单元
	static void showUserInfo(EvaAct act, UserInf userInfo){
		// Stored first so that the edit button in onClick can open user settings.
		act.userInfo = userInfo;
		act.nameView.setText(userInfo.getName());
		// Keys are built from the stored levels: book level 2 looks up "book_2", and class level 3
		// looks up "class_3".
		String version = AppConfig.getProperty(String.format("book_%d", AppConfig.getBookLevel(act, act.loggedIn)));
		String grade = AppConfig.getProperty(String.format("class_%d", AppConfig.getClassLevel(act, act.loggedIn)));
		String unit = AppConfig.getUnitName(act);
		// Only version is tested. When it is missing, all three labels show their not-set texts,
		// even if grade or unit was found.
		if(version == null){
			version = "未设置版本";
			grade = "未设置年级";
			unit = "未设置单元";
		}
		act.versionView.setText(version);
		act.gradeView.setText(grade);
		act.unitView.setText(unit);
		// Registers the same bottom-bar listener again; onCreate has already set it.
		act.bottomBar.setOnCheckedChangeListener(act);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab starts a new activity and leaves this one in place.
		switch(checkedId){
		case R.id.bottom_bar_home:
			startActivity(new Intent(this, MainAct.class));
			break;
		case R.id.bottom_bar_study:
			startActivity(new Intent(this, SyncCoachAct.class));
			break;
		case R.id.bottom_bar_person:
			startActivity(new Intent(this, UserSetAct.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			// User settings open only after showUserInfo has stored userInfo; before that, a toast
			// reports the failure.
			if(userInfo != null){
				startActivity(new Intent(this, UserSetAct.class));
			} else {
				showToast("获取用户信息失败!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_eva);
		
		refreshTitle();
		Button rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setOnClickListener(this);
		rightButton.setBackgroundResource(R.drawable.user_edit);
		
		headView = (ImageView) findViewById(R.id.user_head);
		nameView = (TextView) findViewById(R.id.user_name);
		versionView = (TextView) findViewById(R.id.user_version);
		gradeView = (TextView) findViewById(R.id.user_grade);
		unitView = (TextView) findViewById(R.id.user_unit);
		bottomBar = (RadioGroup) findViewById(R.id.bottom_bar_group);
		
		chartView = (GraphicalView) findViewById(R.id.evaluation_chart);
		summarySpinner = (TextView) findViewById(R.id.user_summary_spinner);
		summaryList = (PullToRefreshListView) findViewById(R.id.user_summary_listview);
		
		// The adapter starts with the empty errorRates list; LoadEvaReportTask later passes it the
		// parsed rows via setItems.
		summaryAdapter = new SummaryAdapter(this, errorRates);
		summaryList.a(summaryAdapter);
		
		summarySpinner.setOnClickListener(this);
		summaryList.a(this);
		
		bottomBar.setOnCheckedChangeListener(this);
		
		summaryList.a(com.handmark.pulltorefresh.library.g.BOTH);
		// The refresh listener is given both the activity and the list it serves.
		summaryList.a(new PullRefreshListener(this, summaryList));
		
		// getInstance returns the library's shared loader, and init gives it a default
		// configuration built from this context.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
		
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	
		// Report data is loaded only after every view and the adapter exist.
		new LoadEvaReportTask(this, (byte)0).execute();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}

}
