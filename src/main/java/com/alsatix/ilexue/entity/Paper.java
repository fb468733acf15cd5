/*
 * Turns the server's JSON array of reading or cloze papers into Paper objects, each holding its id
 * from "bid", its article and a list of Questions filled by Question.parseItem. The question list
 * is created with the object, so a paper without a questions key still returns an empty, non-null
 * list. Callers record answers on those Question objects through setUserAnswer.
 */
package com.alsatix.ilexue.entity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 阅读理解/完形填空试卷
 * 
 */
public final class Paper {

	private int id;
	private String article; // 文章 (plain text: the adapter shows it in a TextView)
	private ArrayList<Question> questions = new ArrayList<Question>();

	private static Paper parseItem(JSONObject data) {
		Paper item = new Paper();
		try {
			item.id = data.getInt("bid");
		} catch (Exception e) {
		}
		try {
			item.article = data.getString("article");
		} catch (Exception e) {
		}
		// A malformed question ends the loop; the questions before it are kept.
		try {
			JSONArray array = data.getJSONArray("questions");
			for (int index = 0; index < array.length(); index++) {
				// A fresh plain Question for each element. Question.parseItem swallows missing
				// keys itself, so only an element that is not an object reaches the catch below.
				Question question = new Question();
				Question.parseItem(question, array.getJSONObject(index));
				item.questions.add(question);
			}
		} catch (Exception e) {
		}
		return item;
	}

	/**
	 * p (the request levels) and type (1 blanks, 2 reading) are not read: each paper in the reply
	 * carries its id, article and questions. Bad JSON gives an empty list.
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList parseList(String respText, HashMap<String, String> p, int type) {
		ArrayList<Paper> result = new ArrayList<Paper>();
		try {
			JSONArray array = new JSONArray(respText);
			// A failing element ends parsing; the papers added before it are kept.
			for (int index = 0; index < array.length(); index++) {
				JSONObject data = array.getJSONObject(index);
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

	public String getArticle() {
		return article;
	}

	public ArrayList<Question> getQuestions() {
		return questions;
	}
}
