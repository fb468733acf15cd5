/*
 * Loads multiple-option papers for CompositeAct2 in the background through
 * ApiClient.getMultiOptions, using the configured book, class and unit levels and the current user
 * id. The loading dialog stays up from onPreExecute until onPostExecute. onPostExecute keeps the
 * first paper in activity.paper and hands it to CompositeAct2.showPaper. A null result or an empty
 * list only shows a toast.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.entity.MultiOption;
import com.alsatix.ilexue.net.ApiClient;
import com.alsatix.ilexue.config.AppConfig;

import java.util.ArrayList;

final class LoadComposite2Task extends AsyncTask {
	final CompositeAct2 activity;
	
	private LoadComposite2Task(CompositeAct2 activity) {
		this.activity = activity;
	}
	
	// package-visible entry to the private constructor
	LoadComposite2Task(CompositeAct2 activity, byte marker) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		int bookId = AppConfig.getBookLevel(activity, activity.loggedIn);
		int classId = AppConfig.getClassLevel(activity, activity.loggedIn);
		int unitId = AppConfig.getUnitLevel(activity, activity.loggedIn);
		String uid = activity.getUser().getUserId();
		return ApiClient.getMultiOptions(bookId, classId, unitId, uid);
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.loadingDialog.dismiss();
		
		if (result == null) {
			activity.showToast("请求失败!");
		} else {
			ArrayList<MultiOption> papers = (ArrayList<MultiOption>) result;
			if (papers.size() == 0) {
				activity.showToast("当前设置没有数据!");
			} else {
				// Only index 0 is used, so any further papers in the list are dropped.
				activity.paper = papers.get(0);
				CompositeAct2.showPaper(activity, activity.paper);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... params) {

	}
	
}
