/*
 * Caches the views of one grammar row so getView can rebind a recycled view without looking them
 * up again.
 */
package com.alsatix.ilexue.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class GrammarHolder {
	ImageView arrowView;
	TextView titleView;
	Button expandMarker;
	View detailView;
	WebView contentView;
	ImageView remarkView;
	Button joinButton;
	Button collectButton;
	final GrammarAdapter adapter;

	private GrammarHolder(GrammarAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	GrammarHolder(GrammarAdapter adapter, byte unused) {
		this(adapter);
	}
}
