package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.entity.ErrorRateItem;
import com.alsatix.ilexue.entity.GameInfo;
import com.alsatix.ilexue.net.ApiClient;
import com.alsatix.ilexue.net.HttpUtil;
import com.alsatix.ilexue.config.AppConfig;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadEvaReportTask extends AsyncTask {
	final EvaAct activity;
	
	private LoadEvaReportTask(EvaAct activity) {
		this.activity = activity;
	}
	
	// package-visible entry to the private constructor
	LoadEvaReportTask(EvaAct activity, byte marker) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadEvaData();
	}
	
	/**
	 * Publishes step 1 once user info is fetched and step 2 only after the whole report parses.
	 * Returns a message for the user when the report can't be read, else null.
	 */
	private String loadEvaData() {
		// userInfo is assigned before step 1 is published, so onProgressUpdate reads the new
		// value. Null is handled there.
		activity.userInfo = ApiClient.getUserInfo(activity.getUser().getUserId());
		publishProgress(new Integer[]{1});
		
		String uid = activity.getUser().getUserId();
		HashMap<String, String> query = new HashMap<String, String>();
    	String url = String.format("%s/Aapp/practice/getEvaReport", AppConfig.getServiceHost());
    	query.put("uid", uid);
    	String data = HttpUtil.httpGetWithParams(url, query);
    	// No reply: the request failed, and the user is told when the task ends.
    	if (data == null)
    		return "评测报告获取失败!";
    	
		// A missing or malformed field stops parsing at that point, step 2 is never published, and
		// the user is told when the task ends.
		try {
			System.out.println("评测结果--->" + data);
			JSONObject json = new JSONObject(data);
			JSONArray points = new JSONArray(json.getString("pointslist"));
			for (int i = 0; i < points.length(); i++) {
				// Points are appended to the existing list, so activity.points must already be non-null
				// here.
				activity.points.add(points.getInt(i));
			}
			activity.errorRates = ErrorRateItem.parseList(json.getString("learnlist"));
			activity.games = GameInfo.parseList(json.getString("tolearnlist"));
			publishProgress(new Integer[]{2});
		} catch (JSONException e) {
			e.printStackTrace();
			return "评测报告获取失败!";
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.loadingDialog.dismiss();
		// The task returns a message only when the report could not be read.
		if (result != null) {
			activity.showToast((String) result);
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... params) {
		// params arrive as Integer[]. A value of 1 means user info is ready, and any other value
		// means the report is.
		int step = ((Integer[]) params)[0];
		if (step == 1) {
			if (activity.userInfo != null) {
				EvaAct.showUserInfo(activity, activity.userInfo);
				// The avatar value is appended to the file name, so a value of 3 gives
				// "avata3.gif".
				String address = String.format("%s/Tpl/201404blue/images/avatar/avata%s.gif", AppConfig.getServiceHost(), activity.userInfo.getAvatar());
				System.out.println("头像地址:" + address);
				activity.imageLoader.displayImage(address, activity.headView, activity.displayOptions);
			} else {
				activity.showToast("用户信息获取失败!");
			}
		} else {
			// A user with no scores yet gets no chart: buildChart needs at least one date.
			if (activity.points != null && activity.points.size() > 0) {
				com.wallinter.chartengine.a.a_2 chart = EvaAct.buildChart(activity.points);
				activity.chartView.a(chart);
			}
			
			if (activity.errorRates != null) {
				activity.summaryAdapter.setItems(activity.errorRates);
			}
			
			if (activity.games != null) {
				System.out.println("建议数量--->" + activity.games.size());
			}
		}
	}

}
