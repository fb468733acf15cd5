/*
 * Hosts five tabs, each an activity launched by intent, and switches between them from a
 * RadioGroup instead of the tab indicators. onCheckedChanged maps each radio id to a tab index,
 * following the order in which onCreate adds the tabs.
 */
package com.alsatix.ilexue.mobile;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

/**
 * 同步辅导界面
 * 
 */

public class SyncCoachAct extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	private TabHost tabHost;
	private RadioGroup tabGroup;
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id not listed here leaves the current tab unchanged.
		switch (checkedId) {
			case R.id.tab_WordPrepare:
				tabHost.setCurrentTab(0);
				break;
			case R.id.tab_ImportWord:
				tabHost.setCurrentTab(1);
				break;
			// tab_Juxin selects index 2, which is the tab holding ClauseAct.
			case R.id.tab_Juxin:
				tabHost.setCurrentTab(2);
				break;
			case R.id.tab_Grammer:
				tabHost.setCurrentTab(3);
				break;
			case R.id.tab_MediaRoom:
				tabHost.setCurrentTab(4);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_host);
		tabHost = getTabHost();
		// The tabs must be added in this order, because selection is by index.
		tabHost.addTab(tabHost.newTabSpec("WordPrepare").setIndicator("词汇预习")
				.setContent(new Intent(this, VocabularyAct.class)));
		tabHost.addTab(tabHost.newTabSpec("ImportWord").setIndicator("重点单词")
				.setContent(new Intent(this, ImportWordAct.class)));
		
		tabHost.addTab(tabHost.newTabSpec("Clause").setIndicator("句型总结")
				.setContent(new Intent(this, ClauseAct.class)));
		
		tabHost.addTab(tabHost.newTabSpec("Grammer").setIndicator("语法精讲")
				.setContent(new Intent(this, GrammerAct.class)));
		tabHost.addTab(tabHost.newTabSpec("MediaRoom").setIndicator("媒体教室")
				.setContent(new Intent(this, MediaRoomAct.class)));
		
		tabGroup = (RadioGroup)findViewById(R.id.tab_group);
		// The listener is registered only after all five tabs are added, so indices 0 to 4 exist
		// whenever it fires.
		tabGroup.setOnCheckedChangeListener(this);
	}
}
