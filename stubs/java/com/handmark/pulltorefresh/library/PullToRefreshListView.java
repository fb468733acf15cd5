// Stand-in written for this project: the pull-to-refresh list the app inflates from its layouts.
// It holds a ListView; dragging down past the top (or, in mode BOTH, up past the end) refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase implements View.OnTouchListener {
	private final ListView listView;
	private final float threshold;
	private float lastY;
	private float pulled;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = 60 * context.getResources().getDisplayMetrics().density;
		listView = new ListView(context);
		listView.setOnTouchListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** Sets the adapter whose rows the list shows. */
	public void a(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** Sets the listener for clicks on rows. */
	public void a(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	private boolean atTop() {
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	private boolean atEnd() {
		int count = listView.getChildCount();
		return count == 0 || (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(count - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float delta = y - lastY;
			// Counts only the drag made while the list stands at the edge it is pulled from.
			if ((delta > 0 && atTop()) || (delta < 0 && atEnd())) {
				pulled = (pulled * delta < 0) ? delta : pulled + delta;
			} else {
				pulled = 0;
			}
			if (pulled > threshold) {
				pulled = 0;
				startRefresh(true);
			} else if (pulled < -threshold) {
				pulled = 0;
				startRefresh(false);
			}
			break;
		default:
			pulled = 0;
			break;
		}
		lastY = y;
		// The list still scrolls as usual.
		return false;
	}
}
