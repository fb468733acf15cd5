/*
 * Holds one blank of a comprehensive exercise: its text from the paper, read back through
 * getAnalysis, and the answer the user types, set by Composite2AnswerWatcher.
 */
package com.alsatix.ilexue.entity;

/**
 * 综合练习的一个空
 * 
 */
public final class ClozeItem {

	private String content;
	private String answer;

	public void setContent(String content) {
		this.content = content;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * The blank's text from the paper, shown as the analysis once the answers are submitted.
	 */
	public String getAnalysis() {
		return content;
	}
}
