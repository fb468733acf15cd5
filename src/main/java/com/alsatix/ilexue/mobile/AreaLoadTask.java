/*
 * Loads one level of a province, city, county and school picker pair for UserSetAct, chosen by
 * areaType: values 0 to 3 drive the school picker and 4 to 6 the address picker. onPreExecute
 * shows the loading dialog and clears the chosen level and every level below it, doInBackground
 * makes one HTTP request, and onPostExecute parses the reply into the activity's lists, adapters
 * and buttons. All shared state lives in the activity's fields, which this task reads and
 * overwrites directly.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.net.ApiClient;
import com.alsatix.ilexue.net.HttpUtil;

/**
 * 获取地区和学校
 */
final class AreaLoadTask extends AsyncTask {
	/**
	 * Activity whose loading dialog, lists, adapters and buttons every callback reads and writes.
	 */
	final UserSetAct activity;
	/**
	 * Picker level selector; a value outside 0 to 6 makes no request, so doInBackground returns
	 * null and onPostExecute shows the failure toast.
	 */
	private int areaType;

	public AreaLoadTask(UserSetAct activity, int type) {
		this.activity = activity;
		this.areaType = type;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// params[0], a String, is the parent id or city passed to the
		// request.
		String argument = (String) params[0];
		String response = null;
		// Cases 0, 1, 4 and 5 all pass the argument to ApiClient.getProvinces; 2 and 6 call the
		// gencity endpoint with it as fatherid, and 3 calls genschool with it as city.
		switch (areaType) {
		case 0:
		case 4:
			response = ApiClient.getProvinces(argument);
			break;
		case 1:
		case 5:
			response = ApiClient.getProvinces(argument);
			break;
		case 2:
		case 6:
			Map<String, String> cityParams = new HashMap<String, String>();
			cityParams.put("fatherid", argument);
			response = HttpUtil.httpGetWithParams(String.format("%s/Province/gencity", AppConfig.getServiceHost()), cityParams);
			break;
		case 3:
			Map<String, String> schoolParams = new HashMap<String, String>();
			schoolParams.put("city", argument);
			response = HttpUtil.httpGetWithParams(String.format("%s/Province/genschool", AppConfig.getServiceHost()), schoolParams);
			break;
		}
		return response;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String res = (String) result;
		// Dismissed before any parsing, so the dialog closes on every outcome, including a JSON
		// error.
		activity.loadingDialog.dismiss();
		System.out.println("---" + res);
		// A JSONException from any branch is only printed, so a malformed reply shows no toast and
		// leaves the lower levels as onPreExecute cleared them.
		try {
			if (res != null) {
				JSONObject jo = null;
				switch (areaType) {
				case 0:
					jo = new JSONObject(res);
					if ("ok".equals(jo.getString("status"))) {
						JSONObject data = jo.getJSONObject("data");
						// The province list feeds both pickers' province adapters; only the school
						// province button label is reset here, while case 4 resets the address
						// one.
						activity.provinces = UserSetAct.parseAreaList(data);
						activity.schoolProvinceAdapter.setData(activity.provinces);
						activity.addrProvinceAdapter.setData(activity.provinces);
						activity.schoolProvinceButton.setText("请选择省份");
					} else {
						activity.showToast("请求失败!");
					}
					break;
				case 1:
					jo = new JSONObject(res);
					if ("ok".equals(jo.getString("status"))) {
						JSONObject data = jo.getJSONObject("data");
						activity.cities = UserSetAct.parseAreaList(data);
						activity.schoolCityAdapter.setData(activity.cities);
					} else {
						activity.showToast("请求失败!");
					}
					break;
				case 2:
					jo = new JSONObject(res);
					if ("ok".equals(jo.getString("status"))) {
						JSONObject data = jo.getJSONObject("data");
						// A reply without a county object counts as having no counties rather than
						// failing the whole update.
						try {
							activity.counties = UserSetAct.parseAreaList(data.getJSONObject("county"));
						} catch (Exception e) {
							e.printStackTrace();
							activity.counties = new ArrayList();
						}
						activity.schoolCountyAdapter.setData(activity.counties);
						// With no counties, the county button is hidden and the schools in
						// data.school are listed at once, skipping the county step; a missing
						// school object throws the JSONException caught below.
						if (activity.counties.size() == 0) {
							activity.schoolCountyButton.setVisibility(View.INVISIBLE);
							activity.schools = UserSetAct.parseAreaList(data.getJSONObject("school"));
							activity.schoolNameAdapter.setData(activity.schools);
						} else {
							activity.schoolCountyButton.setVisibility(View.VISIBLE);
						}
					} else {
						activity.showToast("请求失败!");
					}
					break;
				case 3:
					jo = new JSONObject(res);
					if ("ok".equals(jo.getString("status"))) {
						JSONObject data = jo.getJSONObject("data");
						activity.schools = UserSetAct.parseAreaList(data);
						activity.schoolNameAdapter.setData(activity.schools);
					} else {
						// For schools, a non-ok status is reported as the region having no schools
						// rather than as a request failure.
						activity.showToast("该地区没有学校!");
					}
					break;
				case 4:
					jo = new JSONObject(res);
					if ("ok".equals(jo.getString("status"))) {
						JSONObject data = jo.getJSONObject("data");
						activity.provinces = UserSetAct.parseAreaList(data);
						activity.schoolProvinceAdapter.setData(activity.provinces);
						activity.addrProvinceAdapter.setData(activity.provinces);
						activity.addrProvinceButton.setText("请选择省份");
					} else {
						activity.showToast("请求失败!");
					}
					break;
				case 5:
					jo = new JSONObject(res);
					if ("ok".equals(jo.getString("status"))) {
						JSONObject data = jo.getJSONObject("data");
						activity.addrCities = UserSetAct.parseAreaList(data);
						activity.addrCityAdapter.setData(activity.addrCities);
					} else {
						activity.showToast("请求失败!");
					}
					break;
				case 6:
					jo = new JSONObject(res);
					if ("ok".equals(jo.getString("status"))) {
						JSONObject data = jo.getJSONObject("data");
						// Address counties are parsed with parseCountyList, not parseAreaList as
						// every other level is.
						activity.addrCounties = UserSetAct.parseCountyList(data);
						// With no counties, addrCountyIndex is set to 0 and updateAddrSelection
						// runs before the county button is hidden; the adapter still receives the
						// empty list below.
						if (activity.addrCounties.size() == 0) {
							activity.addrCountyIndex = 0;
							activity.updateAddrSelection();
							activity.addrCountyButton.setVisibility(View.INVISIBLE);
						} else {
							activity.addrCountyButton.setVisibility(View.VISIBLE);
						}
						activity.addrCountyAdapter.setData(activity.addrCounties);
					} else {
						activity.showToast("请求失败!");
					}
					break;
				}
			} else {
				activity.showToast("请求失败!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.loadingDialog.show();
		// The cases have no break between them, so they fall through: type 0 or 1 clears cities,
		// then counties, then schools; 2 starts at counties; 3 clears only the school level. Types
		// 4 and 5 clear the address selection and cities, then drop into 6, which clears counties
		// and sets addrCountyIndex to -1.
		switch (areaType) {
		case 0:
		case 1:
			activity.cities.clear();
			activity.schoolCityButton.setText("请选择城市");
		case 2:
			activity.counties.clear();
			activity.schoolCountyButton.setText("请选择区县");
		case 3:
			activity.clearSchoolSelection();
			activity.schools.clear();
			activity.schoolNameButton.setText("请选择学校");
			break;
		case 4:
		case 5:
			activity.clearAddrSelection();
			activity.addrCities.clear();
			activity.addrCityButton.setText("请选择城市");
		case 6:
			activity.addrCountyIndex = -1;
			activity.addrCounties.clear();
			activity.addrCountyButton.setText("请选择区县");
		}
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}
}
