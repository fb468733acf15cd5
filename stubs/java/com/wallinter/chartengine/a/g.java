// Stand-in written for this project: the time chart of the chart library the app calls as
// com.wallinter.chartengine.a.g. It draws each series as circles joined by lines, scaled to the
// renderer's x range (dates as millis) and y range, with the dates below in the date format.
package com.wallinter.chartengine.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class g extends a_2 {
	private final com.wallinter.chartengine.b.c dataset;
	private final com.wallinter.chartengine.c.d renderer;
	private String dateFormat = "M/d";

	public g(com.wallinter.chartengine.b.c dataset, com.wallinter.chartengine.c.d renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Sets the format of the date labels, as for SimpleDateFormat. */
	public void a(String format) {
		dateFormat = format;
	}

	@Override
	public void draw(Canvas canvas, int width, int height, float density) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float text = 12 * density;
		paint.setTextSize(text);
		float left = 3 * text, right = width - text, top = text, bottom = height - 2 * text;
		double xMin = renderer.getXMin(), xSpan = renderer.getXMax() - xMin;
		double yMin = renderer.getYMin(), ySpan = renderer.getYMax() - yMin;
		if (xSpan == 0) {
			xSpan = 1;
		}
		if (ySpan == 0) {
			ySpan = 1;
		}

		// axes and the y labels at the bottom, middle and top of the range
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(density);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i <= 2; i++) {
			double v = yMin + ySpan * i / 2;
			float y = (float) (bottom - (v - yMin) / ySpan * (bottom - top));
			canvas.drawText(String.valueOf(Math.round(v)), left - density * 4, y + text / 3, paint);
		}

		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			Date[] dates = dataset.getDates(s);
			double[] values = dataset.getValues(s);
			int n = Math.min(dates.length, values.length);
			float lastX = 0, lastY = 0;
			for (int i = 0; i < n; i++) {
				float x = (float) (left + (dates[i].getTime() - xMin) / xSpan * (right - left));
				float y = (float) (bottom - (values[i] - yMin) / ySpan * (bottom - top));
				if (s == 0) {
					paint.setColor(Color.GRAY);
					canvas.drawText(format.format(dates[i]), x, bottom + text * 1.5f, paint);
				}
				paint.setColor(renderer.getColor(s));
				paint.setStrokeWidth(2 * density);
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				canvas.drawCircle(x, y, 3 * density, paint);
				lastX = x;
				lastY = y;
			}
		}
	}
}
