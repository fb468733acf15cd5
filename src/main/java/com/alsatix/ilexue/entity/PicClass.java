/*
 * Turns the server's JSON object for one multimedia lesson into a PicClass. The pid decides
 * whether there is a lesson at all. The title, Chinese and English HTML, words and video path are
 * then read one by one, and the book, class and unit levels are copied from the request map.
 * Afterwards the object is a plain holder, read and changed through its getters and setters.
 */
package com.alsatix.ilexue.entity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 多媒体课堂
 * 
 */
public final class PicClass {

	private int pid;
	private String title;
	private String cnText; // 中文 (HTML)
	private String enText; // 英文 (HTML)
	private String words;
	private String video; // video path, e.g. /Access/Video/1.mp4
	private int classLevel;
	private int bookVersion;
	private int schoolLevel;
	private int unitLevel;

	/**
	 * Returns null when respText is not a JSON object with "pid" (the server sends {} when the
	 * unit has no lesson). Levels come from p (book_version, class_level, unit_level).
	 */
	public static PicClass parse(String respText, HashMap p) {
		// Prints the raw reply to standard output on every call.
		System.out.println("结果--->" + respText);
		PicClass item = null;
		JSONObject data = null;
		try {
			data = new JSONObject(respText);
			item = new PicClass();
			item.pid = data.getInt("pid");
		} catch (Exception e) {
			return null;
		}
		// Each optional key has its own try, so a missing title, text, words or video leaves only
		// that field null.
		try {
			item.title = data.getString("title");
		} catch (Exception e) {
		}
		try {
			item.cnText = data.getString("cntext");
		} catch (Exception e) {
		}
		try {
			item.enText = data.getString("entext");
		} catch (Exception e) {
		}
		try {
			item.words = data.getString("words");
		} catch (Exception e) {
		}
		try {
			// Stored exactly as sent. Unlike the audio path in ListenQuestion, it is not passed
			// through MediaUtils.prepare here.
			item.video = data.getString("video");
		} catch (Exception e) {
		}
		// One try covers all three levels, and p holds strings. A missing or non-numeric value
		// stops the copy at that point, but the lesson is still returned. For example, a missing
		// class_level keeps bookVersion but leaves classLevel and unitLevel at 0.
		try {
			item.bookVersion = Integer.parseInt((String) p.get("book_version"));
			item.classLevel = Integer.parseInt((String) p.get("class_level"));
			item.unitLevel = Integer.parseInt((String) p.get("unit_level"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCnText() {
		return cnText;
	}

	public void setCnText(String cnText) {
		this.cnText = cnText;
	}

	public String getEnText() {
		return enText;
	}

	public void setEnText(String enText) {
		this.enText = enText;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public int getClassLevel() {
		return classLevel;
	}

	public void setClassLevel(int classLevel) {
		this.classLevel = classLevel;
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

	public int getUnitLevel() {
		return unitLevel;
	}

	public void setUnitLevel(int unitLevel) {
		this.unitLevel = unitLevel;
	}
}
