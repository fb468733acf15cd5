package com.alsatix.ilexue.mobile;

/**
 * Attribute arrays of the custom views, handed on from R (res/values/attrs.xml).
 */
public final class Styleable {
	// indices: 0 ring colour, 1 progress colour, 2 ring width, 3 text colour, 4 text size, 5 max,
	// 6 show text, 7 style (aapt keeps the declared order)
	public static final int[] roundProgressBarAttrs = R.styleable.RoundProgressBar;
}
