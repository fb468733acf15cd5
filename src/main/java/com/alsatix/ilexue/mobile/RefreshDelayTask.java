/*
 * Waits one second on a background thread, then toasts a completion message if the wait ran to its
 * end and calls listView.p().
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

final class RefreshDelayTask extends AsyncTask {
	private PullToRefreshListView listView;
	final EvaAct activity;
	
	public RefreshDelayTask(EvaAct activity, PullToRefreshListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sleepOneSecond();
	}
	
	private static Boolean sleepOneSecond() {
		try {
			Thread.sleep(1000);
			return true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// An interrupted sleep returns false, which skips the toast but still reaches
		// listView.p().
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean delayResult = (Boolean) result;
		if (delayResult) {
			activity.showToast("加载完成!");
		}
		listView.p();
	}
	
}
