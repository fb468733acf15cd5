/*
 * Fetches the single-choice questions for the book, class and unit levels stored in AppConfig,
 * parses them into SingleChoiceQuestion objects off the main thread, and then fills TestAct's
 * adapter, count hint and timer. The loading dialog is shown before the request and dismissed when
 * it finishes.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.SingleChoiceQuestion;
import com.alsatix.ilexue.net.HttpUtil;

/**
 * 加载单项选择题目
 */
final class LoadEvaluateTask extends AsyncTask {
	final TestAct activity;

	private LoadEvaluateTask(TestAct activity) {
		this.activity = activity;
	}

	LoadEvaluateTask(TestAct activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// All three levels are read with activity.loggedIn, so the levels used depend on the login
		// state; the user id is sent as uid with them.
		int bookLevel = AppConfig.getBookLevel(activity, activity.loggedIn);
		int classLevel = AppConfig.getClassLevel(activity, activity.loggedIn);
		int unitLevel = AppConfig.getUnitLevel(activity, activity.loggedIn);
		String uid = activity.getUser().getUserId();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("book_version", bookLevel + "");
		data.put("class_level", classLevel + "");
		data.put("unit_level", unitLevel + "");
		data.put("uid", uid);
		String result = HttpUtil.httpGetWithParams(String.format("%s/Aapp/practice/getEvaluate", AppConfig.getServiceHost()), data);
		return SingleChoiceQuestion.parseList(result,data);
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.loadingDialog.dismiss();
		// A null parse result is treated as a failed request; the timer is not started.
		if (result == null) {
			activity.showToast("请求失败!");
			return;
		}
		activity.questions = (ArrayList) result;
		// An empty list still goes to the adapter and starts the timer; only the extra toast
		// differs.
		if (activity.questions.size() == 0)
			activity.showToast("当前设置没有数据!");
		activity.adapter.setItems(activity.questions);
		// Right after loading nothing has been answered, so both numbers are the list size; 10
		// questions gives "未做10题 / 10题".
		activity.countHint.setText(String.format("未做%d题 / %d题", activity.questions.size(), activity.questions.size()));
		activity.timer.start();
	}

	@Override
	protected final void onPreExecute() {
		activity.loadingDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}

}
