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

	/**
	 * Returns null only when respText is null. If respText is not JSON, json stays null and every
	 * later read throws and is caught, so all fields keep their defaults.
	 */
	public static LoginResult parse(String respText) {
		if (respText != null) {
			System.out.println("结果--->" + respText);
			LoginResult user = new LoginResult();
			JSONObject json = null;
			try {
				json = new JSONObject(respText);
				user.status = json.getInt("status");
			} catch (Exception e) {

			}

			try {
				user.info = json.getString("info");
			} catch (Exception e) {

			}

			try {
				user.msg = json.getString("msg");
			} catch (Exception e) {

			}

			// stays null when "data" is missing or not an object, so the fields below keep their defaults
			JSONObject dataJson = null;
			try {
				String data = json.getString("data");

				dataJson = new JSONObject(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// has_card counts as true only when its value is exactly 1.
				user.hasCard = dataJson.getInt("has_card") == 1 ? true : false;
			} catch (Exception e) {

			}

			try {
				user.userFlag = dataJson.getInt("userflag");
			} catch (Exception e) {

			}

			try {
				user.userId = dataJson.getString("userid");
			} catch (Exception e) {

			}

			try {
				user.grade = dataJson.getInt("grade");
			} catch (Exception e) {

			}

			return user;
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
