/*
 * Caches the views of one composite row plus the answer watcher last attached, so getView can
 * detach that watcher when the view is reused.
 */
package com.alsatix.ilexue.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CompositeHolder {
	LinearLayout articleLayout;
	WebView articleView;
	TextView labelView;
	TextView answerView;
	View analysisLayout;
	TextView analysisView;
	AnswerTextWatcher answerWatcher;
	final CompositeAdapter adapter;

	private CompositeHolder(CompositeAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	CompositeHolder(CompositeAdapter adapter, byte unused) {
		this(adapter);
	}
}
