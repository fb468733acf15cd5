/*
 * Exposes the RoundProgressBar attribute array from R under a public name.
 */
package com.alsatix.ilexue.mobile;

/**
 * Attribute arrays of the custom views, handed on from R (res/values/attrs.xml).
 */
public final class Styleable {
	public static final int[] roundProgressBarAttrs = R.styleable.RoundProgressBar;
}
