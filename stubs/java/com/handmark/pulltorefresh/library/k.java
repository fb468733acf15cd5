// Stand-in written for this project: the refresh listener of the pull-to-refresh list the app
// calls as com.handmark.pulltorefresh.library.k.
package com.handmark.pulltorefresh.library;

public interface k {
	/** Called when the list is pulled down past its top. */
	void a(PullToRefreshBase refreshView);

	/** Called when the list is pulled up past its end (mode BOTH). */
	void a();
}
