/*
 * Turns the date picked in a DatePickerDialog into a yyyy-MM-dd string on UserSetAct and shows it
 * on the birthday button.
 */
package com.alsatix.ilexue.mobile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
	final UserSetAct activity;

	BirthdaySetListener(UserSetAct activity) {
		this.activity = activity;
	}

	public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
		Calendar selected = Calendar.getInstance();
		// DatePicker months and Calendar months both start at 0, so the month passes through
		// unchanged; month 0 is formatted as 01.
		selected.set(year, month, day);
		selected.setTimeInMillis(selected.getTimeInMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		activity.birthday = format.format(new Date(selected.getTimeInMillis()));
		activity.birthdayButton.setText(activity.birthday);
	}
}
