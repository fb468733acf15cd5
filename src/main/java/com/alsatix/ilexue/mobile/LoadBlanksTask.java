/*
 * Fetches blank-filling papers for the book, class and unit levels from AppConfig plus the current
 * user id, and parses them with Paper.parseList. The loading dialog brackets the request from
 * onPreExecute to onPostExecute. On success the first paper fills the activity's paper, questions,
 * adapter title and rows, and count hint, and its timer starts. A null result or an empty list
 * only raises a toast.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.entity.Paper;
import com.alsatix.ilexue.net.HttpUtil;
import com.alsatix.ilexue.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

final class LoadBlanksTask extends AsyncTask {
	final BlankAct activity;
	
	private LoadBlanksTask(BlankAct activity) {
		this.activity = activity;
	}
	
	// package-visible entry to the private constructor
	LoadBlanksTask(BlankAct activity, byte marker) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		int book_version = AppConfig.getBookLevel(activity, activity.loggedIn);
		int class_level = AppConfig.getClassLevel(activity, activity.loggedIn);
		int unit_level = AppConfig.getUnitLevel(activity, activity.loggedIn);
		String uid = activity.getUser().getUserId();
		
		HashMap<String, String> query = new HashMap<String, String>();
		// Levels go out as decimal strings, and the same map is passed to Paper.parseList with the
		// response.
		query.put("book_version", "" + book_version);
		query.put("class_level", "" + class_level);
		query.put("unit_level", "" + unit_level);
		query.put("uid", uid);
		
		String url = String.format("%s/Aapp/practice/getBlanks", AppConfig.getServiceHost());
		String data = HttpUtil.httpGetWithParams(url, query);
		return Paper.parseList(data, query, 1);
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.loadingDialog.dismiss();
		
		if (result == null) {
			activity.showToast("请求失败!");
		} else {
			ArrayList<Paper> papers = (ArrayList<Paper>) result;
			if (papers.size() == 0) {
				activity.showToast("当前设置没有数据!");
			} else {
				// Only the first paper is used; any further ones in the list are ignored.
				activity.paper = papers.get(0);
				activity.questions = activity.paper.getQuestions();
				
				activity.adapter.setTitle(activity.paper.getArticle());
				activity.adapter.setQuestions(activity.questions);
				// Both numbers are the question count because nothing is answered yet; with 12
				// questions the hint shows 12 twice.
				activity.countHint.setText(String.format("未做%d题 / %d题", activity.questions.size(), activity.questions.size()));
				// The timer starts only once a paper is shown, so a failed or empty load never
				// starts it.
				activity.timer.start();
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
