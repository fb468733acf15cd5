/*
 * Static wrappers for the app's server endpoints. Each one puts its arguments into a string map,
 * builds the URL from AppConfig.getServiceHost() plus a fixed path, and sends the request through
 * HttpUtil.httpPost or HttpUtil.httpGetWithParams. The reply is then turned into a status int, a
 * message, a parsed entity, a list, or is returned as raw text. HttpUtil returns null when a
 * request fails. Methods here turn that null into 0, null or an empty list, or pass it on to an
 * entity's parse method. Every call blocks until the network request finishes or times out.
 */
package com.alsatix.ilexue.net;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.BookItem;
import com.alsatix.ilexue.entity.ClassInfo;
import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.entity.MultiOption;
import com.alsatix.ilexue.entity.UserInf;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯传递数据工具类
 */
public final class ApiClient {

	/**
	 * 保存用户学习信息
	 */
	public static int saveLearnInfo(String uid, String bookVersion,
			String classLevel, String unitLevel) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("book_version", bookVersion);
		map.put("class_level", classLevel);
		map.put("unit_level", unitLevel);
		String url = String.format("%s/Aapp/user/savelearninfo",
				AppConfig.getServiceHost());
		String res = HttpUtil.httpPost(url, map, "UTF-8");
		// Stays 0 when there is no reply or the reply has no usable status, so 0 covers both a
		// failure and a server status of 0.
		int status = 0;
		if (res != null) {
			try {
				System.out.println("返回结果:" + res);
				JSONObject jobj = new JSONObject(res);
				// getInt throws JSONException when status is missing or not numeric; the catch
				// below leaves status at 0.
				status = jobj.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * 更新用户数据
	 */
	public static int saveUserInfo(String userid, String nickname,
			String truename, String sex, String province, String city,
			String schoolid, String birthday, String address, String county,
			String email) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Appending "" turns a null argument into the four-letter text "null". nickname, truename,
		// address and email are put unchanged.
		map.put("userid", userid + "");
		map.put("nickname", nickname);
		map.put("truename", truename);
		map.put("sex", sex + "");
		map.put("province", province + "");
		map.put("city", city + "");
		map.put("schoolid", schoolid + "");
		map.put("birthday", birthday + "");
		map.put("address", address);
		map.put("county", county + "");
		map.put("email", email);
		String url = String.format("%s/Aapp/user/saveUserinfo",
				AppConfig.getServiceHost());
		String res = HttpUtil.httpPost(url, map, "UTF-8");
		int status = 0;
		// Logs the reply even when it is null.
		System.out.println("提交结果:" + res);
		if (res != null) {
			try {
				JSONObject jobj = new JSONObject(res);
				status = jobj.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * 保存练习结果
	 */
	public static LoginResult savePracticeResult(int bookversion,
			int classlevel, int unitlevel, String uid, int correntnumber,
			int wrongnumber, int bid, String studytype) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("book_version", bookversion + "");
		map.put("class_level", classlevel + "");
		map.put("unit_level", unitlevel + "");
		map.put("uid", uid);
		map.put("correntnumber", correntnumber + "");
		map.put("wrongnumber", wrongnumber + "");
		map.put("bid", bid + "");
		map.put("studytype", studytype);
		String url = String.format("%s/Aapp/practice/saveRBPractice",
				AppConfig.getServiceHost());
		String res = HttpUtil.httpPost(url, map, "UTF-8");
		// LoginResult.parse receives the raw reply, which is null when the POST failed.
		return LoginResult.parse(res);
	}

	/**
	 * 保存练习答题结果
	 */
	public static LoginResult savePractice(String uid, String sid,
			String useranswers) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("sid", sid);
		map.put("useranswers", useranswers);
		String url = String.format("%s/Aapp/practice/savePractice",
				AppConfig.getServiceHost());
		String res = HttpUtil.httpPost(url, map, "UTF-8");

		// Like savePracticeResult, the raw reply, which may be null, goes to LoginResult.parse.
		return LoginResult.parse(res);
	}


	/**
	 * 获取省市县
	 */
	public static String getProvinces(String fatherId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("fatherid", fatherId);
		String url = String.format("%s/Province/genprovince",
				AppConfig.getServiceHost());
		// Returns the reply text unparsed, or null when the GET failed.
		return HttpUtil.httpGetWithParams(url, map);
	}

	/**
	 * 保存用户反馈信息
	 */
	public static String saveFeedback(String userId, String ftype,
			String title, String fcontent, String email) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("ftype", ftype);
		map.put("title", title);
		map.put("fcontent", fcontent);
		map.put("email", email);
		String url = String.format("%s/Aapp/public/saveFeedback",
				AppConfig.getServiceHost());
		String result = HttpUtil.httpPost(url, map, "UTF-8");
		// Stays null when there is no reply, the reply is not JSON, or it has no msg key.
		String resultMsg = null;
		try {
			System.out.println("result--->" + result);
			if (result != null) {
				JSONObject jobj = new JSONObject(result);
				resultMsg = jobj.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMsg;
	}

	/**
	 * 获取对应单元的练习题
	 */
	public static ArrayList getMultiOptions(int bookVersion, int classLevel,
			int unitLevel, String uid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("book_version", bookVersion + "");
		map.put("class_level", classLevel + "");
		map.put("unit_level", unitLevel + "");
		map.put("uid", uid);
		String url = String.format("%s/Aapp/practice/getMultiOption",
				AppConfig.getServiceHost());
		String result = HttpUtil.httpGetWithParams(url, map);
		// parseList receives the request parameters as well as the reply, which may be null.
		return MultiOption.parseList(result, map);

	}

	/***
	 * 获取单元列表数据
	 */
	public static ArrayList getUnits(String bookversion, String classlevel) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("bookversion", bookversion);
		map.put("classlevel", classlevel);
		JSONArray itemArray;
		String result = null;
		BookItem item = null;
		ArrayList itemArrayList = new ArrayList<>();

		String url = String.format("%s/Aapp/public/getUnitslist",
				AppConfig.getServiceHost());
		result = HttpUtil.httpGetWithParams(url, map);
		System.out.println("获取单元返回结果--->" + result);
		// A failed request (no reply) gives an empty list.
		if (result == null)
			return itemArrayList;
		try {
			// The reply must be a top-level JSON array; anything else throws and gives an empty
			// list.
			itemArray = new JSONArray(result);
			JSONObject jobj = null;
			for (int i = 0; i < itemArray.length(); i++) {
				jobj = itemArray.getJSONObject(i);
				// Builds a separate JSONObject from the element's text before reading the two
				// fields below.
				JSONObject unitJson = new JSONObject(jobj.toString());
				item = new BookItem();
				// unitlevel becomes the item's id and unitcname its display name.
				item.setId(unitJson.getInt("unitlevel"));
				item.setName(unitJson.getString("unitcname"));

				itemArrayList.add(item);
			}

		} catch (JSONException e) {
			// A bad element ends the loop, and the items parsed before it are still returned.
			e.printStackTrace();
		}

		return itemArrayList;
	}

	/**
	 * 获取用户信息
	 */
	public static UserInf getUserInfo(String uid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		String url = String.format("%s/Aapp/user/getUserinfo",
				AppConfig.getServiceHost());
		String result = HttpUtil.httpGetWithParams(url, map);
		// UserInf.parse receives the raw reply, which is null when the GET failed.
		return UserInf.parse(result);
	}

	/**
	 * 获取年级数据
	 */
	public static ArrayList getClasses(String bookversion) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bookversion", bookversion);
		JSONArray itemArray;
		JSONObject jobj = null;
		String result = null;
		ArrayList classArrayList = new ArrayList<>();
		ClassInfo classInfo;
		String url = String.format("%s/Aapp/public/getClasslist",
				AppConfig.getServiceHost());
		result = HttpUtil.httpGetWithParams(url, params);
		System.out.println("年级返回结果--->" + result);
		// A failed request (no reply) gives an empty list.
		if (result == null)
			return classArrayList;
		try {
			itemArray = new JSONArray(result);

			for (int i = 0; i < itemArray.length(); i++) {
				jobj = itemArray.getJSONObject(i);
				classInfo = new ClassInfo();
				classInfo.setClassLevel(jobj.getInt("classlevel"));
				classInfo.setClassName(jobj.getString("classstr"));
				// Every entry gets the book version that was passed in. A non-numeric bookversion
				// throws NumberFormatException, which the JSONException catch does not catch, so
				// it leaves the method.
				classInfo.setBookVersion(Integer.parseInt(bookversion));
				classArrayList.add(classInfo);
			}

		} catch (JSONException e) {
			// Entries parsed before a JSON error are kept in the returned list.
			e.printStackTrace();
		}
		return classArrayList;

	}

}
