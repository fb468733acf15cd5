/*
 * Turns the server's JSON array of comprehensive-exercise papers into MultiOption objects holding
 * the paper id, the article HTML and the joined blank texts. Each key is read in its own try, so a
 * missing one leaves only that field at 0 or null.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 综合练习试卷
 * 
 */
public final class MultiOption {

	private int id;
	private String content; // 文章 (HTML)
	private String itemText; // texts of the blanks joined by ";"

	private static MultiOption parseItem(JSONObject data) {
		MultiOption item = new MultiOption();
		try {
			item.id = data.getInt("id");
		} catch (Exception e) {
		}
		try {
			item.content = data.getString("content");
		} catch (Exception e) {
		}
		try {
			// Kept joined exactly as sent; nothing here splits it into blanks.
			item.itemText = data.getString("itemtext");
		} catch (Exception e) {
		}
		return item;
	}

	/**
	 * p holds the request levels and uid; nothing is read from it. Bad JSON gives an empty list.
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList parseList(String respText, HashMap<String, String> p) {
		ArrayList<MultiOption> result = new ArrayList<MultiOption>();
		try {
			JSONArray array = new JSONArray(respText);
			for (int index = 0; index < array.length(); index++) {
				JSONObject data = array.getJSONObject(index);
				// An element that is not an object ends the loop; the papers added before it are
				// kept.
				result.add(parseItem(data));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getItemText() {
		return itemText;
	}
}
