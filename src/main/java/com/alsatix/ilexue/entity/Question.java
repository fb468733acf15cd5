/*
 * Holds one multiple-choice question: up to four options, the correct letter, an analysis and the
 * letter the user picks. The static parseItem fills an existing instance, so Paper fills plain
 * Questions and ListenQuestion fills its own subclass instances through the same code. After
 * parsing, only userAnswer changes, through setUserAnswer.
 */
package com.alsatix.ilexue.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 阅读/完形试题
 * 
 */
public class Question {

	private String title;
	private String optionA;
	private String optionB;
	private String optionC;
	private String optionD;
	private String analysis;
	private String correctAnswer; // letter A-D
	private String userAnswer; // letter the user chose, null until answered

	/**
	 * Reads title, correctanswer, analysis and the answers array into item, each in its own try.
	 * Options are matched by the letter in "answersnumber", as SingleChoiceQuestion does.
	 */
	static void parseItem(Question item, JSONObject data) {
		try {
			item.title = data.getString("title");
		} catch (Exception e) {
		}
		try {
			item.correctAnswer = data.getString("correctanswer");
		} catch (Exception e) {
		}
		try {
			item.analysis = data.getString("analysis");
		} catch (Exception e) {
		}
		try {
			JSONArray array = data.getJSONArray("answers");
			// An entry with a letter other than A to D is skipped. If a letter repeats, the later
			// text wins.
			for (int index = 0; index < array.length(); index++) {
				JSONObject answerJson = array.getJSONObject(index);
				// An entry missing either key throws here and ends the loop; the options already
				// set are kept.
				String option = answerJson.getString("answersnumber");
				String answer = answerJson.getString("answer");
				if ("A".equals(option)) {
					item.optionA = answer;
				} else if ("B".equals(option)) {
					item.optionB = answer;
				} else if ("C".equals(option)) {
					item.optionC = answer;
				} else if ("D".equals(option)) {
					item.optionD = answer;
				}
			}
		} catch (Exception e) {
		}
	}

	public String getTitle() {
		return title;
	}

	public String getOptionA() {
		return optionA;
	}

	public String getOptionB() {
		return optionB;
	}

	public String getOptionC() {
		return optionC;
	}

	public String getOptionD() {
		return optionD;
	}

	public String getAnalysis() {
		return analysis;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}
}
