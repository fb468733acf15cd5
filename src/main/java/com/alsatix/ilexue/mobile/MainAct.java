/*
 * Home menu. Its buttons and the bottom bar open the feature activities. onResume sends the user
 * to SetAct when no book level is set, and otherwise shows the current unit and class names. Back
 * and the left top button share a two-press exit: the first press shows a toast and sets
 * exitPending, a Timer clears the flag after 2000 ms, and a second press inside that window
 * finishes the activity. Only the left-button path also turns auto-login off.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsatix.ilexue.config.AppConfig;

import java.util.Timer;

public class MainAct extends BaseAct implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private View syncCoachButton;
	private View courseButton;
	private View ownTestButton;
	private View evaReportButton;
	private View studyDoubtButton;
	private TextView unitLabel;
	private TextView courseLabel;
	private RadioGroup bottomBarGroup;
	/**
	 * True from the first press until onTimerTick clears it.
	 */
	boolean exitPending;

	private void handleBack(boolean clearAutoLogin) {
		if (!exitPending) {
			showToast("再点击一次退出app");
			exitPending = true;
			// Each first press creates a new java.util.Timer. Its task runs on that timer's own
			// background thread.
			new Timer().schedule(new MainTimerTask(this), 2000L);
		} else {
			if(clearAutoLogin){
				// With auto-login off, LoginAct's onCreate will not log in on its own next time.
				AppConfig.setAutoLogin(this, false);
			}
			MainAct.this.finish();
		}
	}

	/**
	 * Run by MainTimerTask 2000 ms after the first press: ends the two-press exit window.
	 */
	static void onTimerTick(MainAct act) {
		act.exitPending = false;
	}

	public void onBackPressed() {
		handleBack(false);
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.bottom_bar_person:
			startActivity(new Intent(MainAct.this, UserSetAct.class));
			break;
		case R.id.bottom_bar_study:
			startActivity(new Intent(MainAct.this, SyncCoachAct.class));
			break;
		default:
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			startActivity(new Intent(MainAct.this, SetAct.class));
			break;
		case R.id.main_sync_coach:
			startActivity(new Intent(MainAct.this, SyncCoachAct.class));
			break;
		case R.id.main_course:
			startActivity(new Intent(MainAct.this, WorkbookAct.class));
			break;
		case R.id.main_own_test:
			startActivity(new Intent(MainAct.this, TestAct.class));
			break;
		case R.id.main_eva_report:
			startActivity(new Intent(MainAct.this, EvaAct.class));
			break;
		case R.id.main_study_doubt:
			startActivity(new Intent(MainAct.this, MoreAct.class));
			break;
		case R.id.btn_left:
			handleBack(true);
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		syncCoachButton = findViewById(R.id.main_sync_coach);
		courseButton = findViewById(R.id.main_course);
		ownTestButton = findViewById(R.id.main_own_test);
		evaReportButton = findViewById(R.id.main_eva_report);
		studyDoubtButton = findViewById(R.id.main_study_doubt);
		unitLabel = ((TextView) findViewById(R.id.main_unit_label));
		courseLabel = ((TextView) findViewById(R.id.main_course_label));
		bottomBarGroup = ((RadioGroup) findViewById(R.id.bottom_bar_group));
		((Button) findViewById(R.id.btn_left)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_right)).setOnClickListener(this);
		syncCoachButton.setOnClickListener(this);
		courseButton.setOnClickListener(this);
		ownTestButton.setOnClickListener(this);
		evaReportButton.setOnClickListener(this);
		studyDoubtButton.setOnClickListener(this);
		bottomBarGroup.setOnCheckedChangeListener(this);

	}

	protected void onResume() {
		super.onResume();
		((RadioButton) findViewById(R.id.bottom_bar_home)).setChecked(true);
		// A book level of 0 or less counts as not set.
		if(AppConfig.getBookLevel(this, loggedIn)<=0){
			startActivity(new Intent(MainAct.this, SetAct.class));
		}else{
			unitLabel.setText(AppConfig.getUnitName(this));
			// The class name is read by the key "class_N". For example, class level 3 reads the
			// property "class_3".
			courseLabel.setText(AppConfig.getProperty(String.format("class_%d", AppConfig.getClassLevel(this, loggedIn))));
		}
	}
}
