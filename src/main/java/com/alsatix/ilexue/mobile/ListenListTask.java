/*
 * Fetches listening questions for the current user's grade, then shows them in the activity's list
 * and starts the timer. The loading dialog is shown before the request and dismissed in
 * onPostExecute whatever the outcome.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.ListenQuestion;
import com.alsatix.ilexue.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

final class ListenListTask extends AsyncTask {
	final ListenAct activity;

	ListenListTask(ListenAct activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		this.activity.loadingDialog.show();
	}

	@Override
	protected final Object doInBackground(Object ... params) {
		int grade = this.activity.getUser().getGrade();
		HashMap map = new HashMap();
		map.put("usergrade", String.valueOf(grade));
		String response = HttpUtil.httpGetWithParams(String.format("%s/Aapp/practice/getListening", AppConfig.getServiceHost()), map);
		ArrayList questions = ListenQuestion.parseList(response, map);
		int size = questions.size();
		System.out.println("数量--->" + size);
		return questions;
	}

	@Override
	protected final void onProgressUpdate(Object ... values) {
	}

	@Override
	protected final void onPostExecute(Object result) {
		this.activity.loadingDialog.dismiss();
		if(result == null) {
			this.activity.showToast("请求失败!");
		} else {
			this.activity.questions = (ArrayList)result;
			// An empty list still reaches the adapter, the count hint and the timer after the
			// no-data toast.
			if(this.activity.questions.size() == 0) {
				this.activity.showToast("当前设置没有数据!");
			}

			this.activity.adapter.setQuestions(this.activity.questions);
			// Both counts are the list size because nothing has been answered yet; with 10
			// questions the hint reads 未做10题 / 10题.
			this.activity.countHint.setText(String.format("未做%d题 / %d题", this.activity.questions.size(), this.activity.questions.size()));
			this.activity.timer.start();
		}
	}

}
