// Stand-in written for this project: the chart view of the chart library the app inflates from
// its layouts as com.wallinter.chartengine.client.GraphicalView. It shows the chart set by a(...).
package com.wallinter.chartengine.client;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.wallinter.chartengine.a.a_2;

public class GraphicalView extends View {
	private a_2 chart;

	public GraphicalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the chart to show and redraws. */
	public void a(a_2 chart) {
		this.chart = chart;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (chart != null) {
			chart.draw(canvas, getWidth(), getHeight(), getResources().getDisplayMetrics().density);
		}
	}
}
