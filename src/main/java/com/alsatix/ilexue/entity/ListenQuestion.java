/*
 * Turns the server's JSON array of listening questions into ListenQuestion objects. It reuses
 * Question.parseItem for the title, options, correct answer and analysis. It adds the id from
 * "wid" and a full audio URL built by MediaUtils.prepare.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alsatix.ilexue.config.MediaUtils;

/**
 * 听力题
 * 
 */
public final class ListenQuestion extends Question {

	private int id;
	private String audioUrl;

	private static ListenQuestion parseItem(JSONObject data) {
		ListenQuestion item = new ListenQuestion();
		try {
			// A missing wid leaves id at 0; the shared fields are still read after it.
			item.id = data.getInt("wid");
		} catch (Exception e) {
		}
		// Fills the inherited fields in place on this subclass instance. It catches its own
		// exceptions, so parsing always goes on to the audio path.
		Question.parseItem(item, data);
		try {
			// listenfile is a path on the service host, e.g. /Access/Audio/listen/3.mp3
			item.audioUrl = MediaUtils.prepare(data.getString("listenfile"));
		} catch (Exception e) {
		}
		return item;
	}

	/**
	 * p holds only usergrade, so no levels are read from it. Bad JSON gives an empty list.
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList parseList(String respText, HashMap p) {
		ArrayList<ListenQuestion> result = new ArrayList<ListenQuestion>();
		try {
			JSONArray array = new JSONArray(respText);
			for (int index = 0; index < array.length(); index++) {
				JSONObject data = array.getJSONObject(index);
				// An element that is not an object ends the loop; the questions added before it
				// are kept.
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

	public String getAudioUrl() {
		return audioUrl;
	}
}
