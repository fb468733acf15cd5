/*
 * Callback told of each answer edit, with whether the answer was empty before it.
 */
package com.alsatix.ilexue.adapter;

public abstract interface AnswerChangeListener {
	public abstract void onAnswerEmptyChanged(boolean wasEmpty);
}
