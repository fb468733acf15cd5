/*
 * Turns a JSON array text into a list of error-rate records, one per element, each built by
 * parseItem. Each field is read in its own try block, so a missing or mistyped key leaves only
 * that field null or 0 and the other fields still load.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误率JavaBean
 * 
 */
public final class ErrorRateItem {

	private String cnResult;
	private String cType;
	private String title;
	private String errRates;
	private int counts;

	private static ErrorRateItem parseItem(JSONObject data) {
		ErrorRateItem item = new ErrorRateItem();
		try {
			item.cnResult = data.getString("cnresult");
		} catch (Exception e) {

		}
		try {
			item.cType = data.getString("ctype");
		} catch (Exception e) {

		}
		try {
			item.title = data.getString("title");
		} catch (Exception e) {

		}
		try {
			item.errRates = data.getString("errrates");
		} catch (Exception e) {

		}
		try {
			item.counts = data.getInt("counts");
		} catch (Exception e) {

		}

		return item;
	}

	@SuppressWarnings("rawtypes")
    public static ArrayList parseList(String respText) {
		// If the text is not a JSON array, or an element is not an object, parsing stops. The list
		// keeps the items added before the failure and is still returned, never null.
		ArrayList<ErrorRateItem> result = new ArrayList<ErrorRateItem>();
		try {
			JSONArray array = new JSONArray(respText);
			for (int index = 0; index < array.length(); index++) {
				JSONObject data = array.getJSONObject(index);
				ErrorRateItem item = parseItem(data);

				result.add(item);
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getTitle() {
		return title;
	}

	public String getErrRates() {
		return errRates;
	}

	public int getCounts() {
		return counts;
	}

}
