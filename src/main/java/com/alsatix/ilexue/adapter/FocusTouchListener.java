/*
 * Records which row's answer field was last touched, so the adapter can give that field focus
 * again when rows redraw.
 */
package com.alsatix.ilexue.adapter;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
	final CompositeAdapter adapter;
	private final int position;

	FocusTouchListener(CompositeAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.focusedPosition = position;
		}

		// Returning false leaves the touch unconsumed, so the field still handles it normally.
		return false;
	}
}
