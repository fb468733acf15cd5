/*
 * Fetches single-choice questions for SingleChoiceAct in the background and fills the screen with
 * them. onPreExecute shows the loading dialog. doInBackground reads the book, class and unit
 * levels from AppConfig and sends them with the user id to the getOneOption endpoint.
 * onPostExecute dismisses the dialog, stores the parsed list in the activity, hands it to the
 * adapter and starts the timer.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import com.alsatix.ilexue.entity.SingleChoiceQuestion;
import com.alsatix.ilexue.net.HttpUtil;
import com.alsatix.ilexue.config.AppConfig;

final class LoadOptionsTask extends AsyncTask<Object, Object, Object> {
	
	final SingleChoiceAct activity;
	
	LoadOptionsTask(SingleChoiceAct activity) {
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
		String content=HttpUtil.httpGetWithParams(String.format("%s/Aapp/practice/getOneOption", AppConfig.getServiceHost()), parameters);
		// The same parameter map is passed to the parser along with the response body.
		return SingleChoiceQuestion.parseList(content, parameters);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		this.activity.loadingDialog.dismiss();
		// A null result means the request or the parse failed; the method returns before the
		// adapter or the timer is touched.
		if(result==null) {
			this.activity.showToast("请求失败!");
			return;
		}
		this.activity.questions=(ArrayList<SingleChoiceQuestion>)result;
		// An empty list is only announced; the adapter still receives it and the timer still
		// starts.
		if(this.activity.questions.size()==0)
			this.activity.showToast("当前设置没有数据!");
		this.activity.adapter.setItems(this.activity.questions);
		// Both counts are the list size because nothing is answered yet; for example, 10 questions
		// gives 10 undone out of 10.
		this.activity.countHint.setText(String.format("未做%d题 / %d题", this.activity.questions.size(), this.activity.questions.size()));
		this.activity.timer.start();
	}

}
