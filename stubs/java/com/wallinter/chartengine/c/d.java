// Stand-in written for this project: the renderer of the chart library the app calls as
// com.wallinter.chartengine.c.d. It keeps what the stand-in chart draws with (series colours,
// x range, y range); the calls that only style a real chart keep nothing.
package com.wallinter.chartengine.c;

import android.graphics.Paint;

public class d {
	private int[] colors = new int[0];
	private double xMin;
	private double xMax = 1;
	private double yMin;
	private double yMax = 1;

	/** Sets the series colours and point styles (points are always circles here). */
	public void a(int[] colors, com.wallinter.chartengine.a.d[] styles) {
		this.colors = colors;
	}

	/** Sets the lowest y value shown. */
	public void a(double min) {
		yMin = min;
	}

	/** Sets the highest y value shown. */
	public void b(double max) {
		yMax = max;
	}

	/** Sets the lowest x value shown (dates as millis) for the given scale. */
	public void a(double min, int scale) {
		xMin = min;
	}

	/** Sets the highest x value shown (dates as millis) for the given scale. */
	public void b(double max, int scale) {
		xMax = max;
	}

	public int getColor(int series) {
		return colors.length == 0 ? 0xFF0000FF : colors[series % colors.length];
	}

	public double getXMin() {
		return xMin;
	}

	public double getXMax() {
		return xMax;
	}

	public double getYMin() {
		return yMin;
	}

	public double getYMax() {
		return yMax;
	}

	// Styling of a real chart; kept nothing here.
	public void c() {
	}

	public void Q() {
	}

	public void m() {
	}

	public void y() {
	}

	public void aj() {
	}

	public void ao() {
	}

	public void ap() {
	}

	public void W() {
	}

	public void X() {
	}

	public void l(int value) {
	}

	public void r() {
	}

	public void a(int[] margins) {
	}

	public void a(String title) {
	}

	public void b(String title) {
	}

	public void c(String title) {
	}

	public void i() {
	}

	public void k() {
	}

	public void S() {
	}

	public void a(Paint.Align align) {
	}

	public void b(Paint.Align align) {
	}

	public void E() {
	}
}
