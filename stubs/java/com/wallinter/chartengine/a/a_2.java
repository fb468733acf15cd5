// Stand-in written for this project: the chart type of the chart library the app calls as
// com.wallinter.chartengine.a.a_2. A chart draws itself into a GraphicalView.
package com.wallinter.chartengine.a;

import android.graphics.Canvas;

public abstract class a_2 {
	/** Draws the chart over width x height pixels; density scales sizes to the screen. */
	public abstract void draw(Canvas canvas, int width, int height, float density);
}
