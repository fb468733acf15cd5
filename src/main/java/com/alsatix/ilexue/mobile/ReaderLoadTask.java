/*
 * Loads a reading paper for ReaderAct off the UI thread and shows its article and questions. The
 * background step builds the same level and uid parameters as the single-choice loader, queries
 * the getReading endpoint and parses the reply into a list of papers. The UI step keeps only the
 * first paper, sets the adapter's title and questions, and starts the timer.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import com.alsatix.ilexue.entity.Paper;
import com.alsatix.ilexue.net.HttpUtil;
import com.alsatix.ilexue.config.AppConfig;

final class ReaderLoadTask extends AsyncTask<Object, Object, Object> {
	
	final ReaderAct activity;
	
	ReaderLoadTask(ReaderAct activity) {
		this.activity=activity;
	}
	
	@Override
	protected void onPreExecute() {
		this.activity.loadingDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		int book_version=AppConfig.getBookLevel(this.activity, this.activity.loggedIn);
		int class_level=AppConfig.getClassLevel(this.activity, this.activity.loggedIn);
		int unit_level=AppConfig.getUnitLevel(this.activity, this.activity.loggedIn);
		String uid=this.activity.getUser().getUserId();
		HashMap<String,String> parameters=new HashMap<String,String>();
		parameters.put("book_version",  String.valueOf(book_version));
		parameters.put("class_level", String.valueOf(class_level));
		parameters.put("unit_level", String.valueOf(unit_level));
		parameters.put("uid", uid);
		String content=HttpUtil.httpGetWithParams(String.format("%s/Aapp/practice/getReading", AppConfig.getServiceHost()), parameters);
		return Paper.parseList(content, parameters, 2);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		this.activity.loadingDialog.dismiss();
		// Null signals a failed request; the loading dialog has already been dismissed, so the
		// screen is not left blocked.
		if(result==null) {
			this.activity.showToast("请求失败!");
			return;
		}
		final ArrayList<Paper> papers=(ArrayList<Paper>)result;
		// With no paper, the method returns before touching paper, questions or the timer, so
		// those keep their previous values.
		if(papers.size()==0) {
			this.activity.showToast("当前设置没有数据!");
			return;
		}
		// Only the first paper is used, even if the server returns several.
		this.activity.paper=papers.get(0);
		this.activity.questions=this.activity.paper.getQuestions();
		this.activity.questionAdapter.setTitle(this.activity.paper.getArticle());
		this.activity.questionAdapter.setQuestions(this.activity.questions);
		// At first every question is undone, so both numbers equal the question count.
		this.activity.countHint.setText(String.format("未做%d题 / %d题", this.activity.questions.size(), this.activity.questions.size()));
		this.activity.timer.start();
	}

}
