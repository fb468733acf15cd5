/*
 * Parses a login response: status, info and msg come from the top level, then has_card, userflag,
 * userid and grade come from the nested data object. Every field is read in its own try block, so
 * absent keys keep their default values.
 */
package com.alsatix.ilexue.entity;

import org.json.JSONObject;

/**
 * 登录返回
 * 
 */
public final class LoginResult {
	private int status;
	private String info;
	private String msg;
	private String userId;
	private boolean hasCard;
	private int userFlag;
	private int grade;

	public static LoginResult parse(String respText) {
		// A null text yields null. Any other text, even one that cannot be parsed, yields a result
		// whose unread fields keep their defaults.
		if (respText != null) {
			System.out.println("结果--->" + respText);
			LoginResult result = new LoginResult();
			JSONObject json = null;
			try {
				// If the text is not a JSON object, json stays null, so each later read throws and
				// is swallowed.
				json = new JSONObject(respText);
				result.status = json.getInt("status");
			} catch (Exception e) {

			}

			try {
				result.info = json.getString("info");
			} catch (Exception e) {

			}

			try {
				result.msg = json.getString("msg");
			} catch (Exception e) {

			}

			// stays null when "data" is missing or not an object, so the fields below keep their defaults
			JSONObject dataJson = null;
			try {
				dataJson = new JSONObject(json.getString("data"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A has_card of 1 maps to true, and any other integer maps to false.
				result.hasCard = dataJson.getInt("has_card") == 1 ? true : false;
			} catch (Exception e) {

			}

			try {
				result.userFlag = dataJson.getInt("userflag");
			} catch (Exception e) {

			}

			try {
				result.userId = dataJson.getString("userid");
			} catch (Exception e) {

			}

			try {
				result.grade = dataJson.getInt("grade");
			} catch (Exception e) {

			}

			return result;
		}
		return null;
	}

	public int getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public String getMsg() {
		return msg;
	}

	public String getUserId() {
		return userId;
	}

	public int getGrade() {
		return grade;
	}

}
