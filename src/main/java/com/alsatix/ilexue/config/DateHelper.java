/*
 * Builds arrays of consecutive calendar days at local midnight.
 */
package com.alsatix.ilexue.config;

import java.util.Calendar;
import java.util.Date;

public final class DateHelper {

	/**
	 * The last n days at midnight, oldest first, ending with today. For n = 3 on May 5 it gives
	 * May 3, May 4, May 5.
	 */
	public static Date[] getRecentDates(int n) {
		Date[] dates = new Date[n];
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Fills the array from the end backwards, stepping the calendar back one day each time. n
		// = 0 gives an empty array, and a negative n fails when the array is created.
		for (int i = n - 1; i >= 0; i--) {
			dates[i] = calendar.getTime();
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		return dates;
	}
}
