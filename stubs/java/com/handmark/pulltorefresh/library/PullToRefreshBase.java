// Stand-in written for this project: the base of the pull-to-refresh list the app uses.
// A vertical LinearLayout with a label, shown while refreshing, and the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase extends LinearLayout {
	final TextView label;
	private final a labelProxy;
	g mode;
	k listener;
	boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		label.setPadding(pad, pad, pad, pad);
		label.setText("Loading...");
		label.setVisibility(View.GONE);
		labelProxy = new a(label);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Sets which pulls start a refresh. */
	public void a(g mode) {
		this.mode = mode;
	}

	/** Registers the refresh listener. */
	public void a(k listener) {
		this.listener = listener;
	}

	/** The label whose text is shown while refreshing. */
	public a h() {
		return labelProxy;
	}

	/** Ends the refresh: hides the label. */
	public void p() {
		refreshing = false;
		label.setVisibility(View.GONE);
	}

	/** Starts a refresh: shows the label above (pulled down) or below (pulled up) the list and calls the listener. */
	void startRefresh(boolean fromStart) {
		if (refreshing || (!fromStart && mode != g.BOTH)) {
			return;
		}
		refreshing = true;
		removeView(label);
		addView(label, fromStart ? 0 : getChildCount());
		label.setVisibility(View.VISIBLE);
		if (listener != null) {
			if (fromStart) {
				listener.a(this);
			} else {
				listener.a();
			}
		}
	}
}
