/*
 * Caches the views of one listening row, found once at inflation, so ListenAdapter.getView can
 * rebind a recycled row without looking them up again.
 */
package com.alsatix.ilexue.adapter;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ListenViewHolder {
	Button optionAButton;
	Button optionBButton;
	Button optionCButton;
	Button optionDButton;
	Button playButton;

	TextView optionATextView;
	TextView optionBTextView;
	TextView optionCTextView;
	TextView optionDTextView;

	 TextView locText;

	WebView answerWebView;
	WebView titleWebView;

	LinearLayout answerLayout;
	final ListenAdapter adapter;

	ListenViewHolder(ListenAdapter adapter) {
		this.adapter = adapter;
	}
}
