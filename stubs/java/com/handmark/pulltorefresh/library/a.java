// Stand-in written for this project: the label of the pull-to-refresh list, given by
// PullToRefreshBase.h().
package com.handmark.pulltorefresh.library;

import android.widget.TextView;

public class a {
	private final TextView label;

	a(TextView label) {
		this.label = label;
	}

	/** Sets the text shown while refreshing. */
	public void a(String text) {
		label.setText(text);
	}
}
