// Stand-in written for this project: the dataset of the chart library the app calls as
// com.wallinter.chartengine.b.c: series of values at dates.
package com.wallinter.chartengine.b;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class c {
	private final List<String> titles = new ArrayList<String>();
	private final List<Date[]> dates = new ArrayList<Date[]>();
	private final List<double[]> values = new ArrayList<double[]>();

	/** Adds one series per title; series i has the values values.get(i) at the dates dates.get(i). */
	public void a(String[] titles, List<Date[]> dates, List<double[]> values) {
		for (int i = 0; i < titles.length; i++) {
			this.titles.add(titles[i]);
			this.dates.add(dates.get(i));
			this.values.add(values.get(i));
		}
	}

	public int getSeriesCount() {
		return titles.size();
	}

	public Date[] getDates(int series) {
		return dates.get(series);
	}

	public double[] getValues(int series) {
		return values.get(series);
	}
}
