// Stand-in written for this project: the pull mode of the pull-to-refresh list the app calls as
// com.handmark.pulltorefresh.library.g. Without a mode set, only a pull down refreshes.
package com.handmark.pulltorefresh.library;

public enum g {
	/** Refresh when pulled down past the top or up past the end. */
	BOTH
}
