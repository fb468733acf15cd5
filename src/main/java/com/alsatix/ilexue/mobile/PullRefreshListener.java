/*
 * Refresh callbacks for the evaluation screen's list: both overridden methods start a new
 * RefreshDelayTask for the same activity and list, so each call gets its own one-second delay.
 */
package com.alsatix.ilexue.mobile;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

final class PullRefreshListener implements com.handmark.pulltorefresh.library.k {
	private PullToRefreshListView listView;
	final EvaAct activity;
	
	public PullRefreshListener(EvaAct activity, PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}
	
	@Override
	public void a(PullToRefreshBase refreshView) {
		refreshView.h().a("下拉刷新");
		// A fresh task is built on every call because an AsyncTask instance can be executed only
		// once.
		new RefreshDelayTask(activity, listView).execute(new String[0]);
	}
	
	@Override
	public void a() {
		new RefreshDelayTask(activity, listView).execute(new String[0]);
	}
}
