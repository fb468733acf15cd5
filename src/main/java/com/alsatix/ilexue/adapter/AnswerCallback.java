/*
 * Declares one callback, onAnswered, which receives a boolean isFirst flag.
 */
package com.alsatix.ilexue.adapter;

public abstract interface AnswerCallback
{
  public abstract void onAnswered(boolean isFirst);
}
