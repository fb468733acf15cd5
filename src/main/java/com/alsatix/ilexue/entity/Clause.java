/*
 * Turns the server's JSON array of key sentences into Clause objects. parseItem reads the fields
 * each sentence carries itself. parseList adds the book, class and unit levels taken from the
 * request parameters, identical for every sentence of one reply. The setters are for filling or
 * changing an item after parsing.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 重点句型
 * 
 */
public final class Clause {

	private int sid;
	private int bookVersion;
	private int schoolLevel;
	private int classLevel;
	private int unitLevel;
	private String title; // 释义 (HTML)
	private String content; // 句子

	/**
	 * Each key is read in its own try, so a missing or mistyped value leaves only that field at 0
	 * or null while the rest are still read.
	 */
	private static Clause parseItem(JSONObject data) {
		Clause item = new Clause();
		try {
			item.sid = data.getInt("sid");
		} catch (Exception e) {
		}
		try {
			item.title = data.getString("title");
		} catch (Exception e) {
		}
		try {
			item.content = data.getString("content");
		} catch (Exception e) {
		}
		return item;
	}

	/**
	 * Levels come from p (book_version, class_level, unit_level as decimal strings); a missing
	 * value leaves the list empty. Bad JSON gives an empty list.
	 */
	public static ArrayList<Clause> parseList(String respText, HashMap<String, String> p) {
		ArrayList<Clause> result = new ArrayList<Clause>();
		try {
			JSONArray array = new JSONArray(respText);
			for (int index = 0; index < array.length(); index++) {
				JSONObject data = array.getJSONObject(index);
				Clause item = parseItem(data);
				// Parsed again for each element from the same map. So with book_version "2", every
				// sentence in the reply gets bookVersion 2, whatever the reply itself says.
				item.bookVersion = Integer.parseInt(p.get("book_version"));
				item.classLevel = Integer.parseInt(p.get("class_level"));
				item.unitLevel = Integer.parseInt(p.get("unit_level"));
				result.add(item);
			}
		} catch (Exception e) {
			// Sentences added before a failing element stay in the returned list.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The paraphrase is the title, which the clause table keeps.
	 */
	public String getParaphrase() {
		return title;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public int getBookVersion() {
		return bookVersion;
	}

	public void setBookVersion(int bookVersion) {
		this.bookVersion = bookVersion;
	}

	public int getSchoolLevel() {
		return schoolLevel;
	}

	public void setSchoolLevel(int schoolLevel) {
		this.schoolLevel = schoolLevel;
	}

	public int getClassLevel() {
		return classLevel;
	}

	public void setClassLevel(int classLevel) {
		this.classLevel = classLevel;
	}

	public int getUnitLevel() {
		return unitLevel;
	}

	public void setUnitLevel(int unitLevel) {
		this.unitLevel = unitLevel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
