package com.alsatix.ilexue.adapter;

import android.widget.TextView;

/**
 * Holds one TextView for a TextPopupAdapter row.
 */
final class SoundHolder {
	TextView textView;
	final TextPopupAdapter task;

	private SoundHolder(TextPopupAdapter task) {
		this.task = task;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	SoundHolder(TextPopupAdapter task, byte unused) {
		this(task);
	}
}
