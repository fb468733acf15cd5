/*
 * Holds one text view for a TextPopupAdapter row; the byte constructor argument is ignored.
 */
package com.alsatix.ilexue.adapter;

import android.widget.TextView;

final class SoundHolder {
	TextView textView;
	final TextPopupAdapter adapter;

	private SoundHolder(TextPopupAdapter adapter) {
		this.adapter = adapter;
	}

	SoundHolder(TextPopupAdapter adapter, byte unused) {
		this(adapter);
	}
}
