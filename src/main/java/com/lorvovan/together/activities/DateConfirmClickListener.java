/*
 * Returns the chosen moment to the caller as the dateString extra with RESULT_OK, then closes the
 * picker screen.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;

final class DateConfirmClickListener implements View.OnClickListener {

	final DatepickerActivity activity;
	
	DateConfirmClickListener(DatepickerActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Clearing focus first makes the pickers commit any value still being edited, which fires
		// their change listeners and updates calendar before it is read.
		activity.datePicker.clearFocus();
		if (activity.timePicker != null) {
			activity.timePicker.clearFocus();
		}
		int year = activity.calendar.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1. Month and day are zero-padded, so month index
		// 2 with day 5 gives "-03-05".
		int month = activity.calendar.get(Calendar.MONTH) + 1;
		int day = activity.calendar.get(Calendar.DAY_OF_MONTH);
		String monthStr = month < 10 ? "0" + month : month + "";
		String dayStr = day < 10 ? "0" + day : day + "";
		String times = year + "-" + monthStr + "-" + dayStr;
		// For anything other than a birth date (sign 2), the time is appended as HH:mm; for
		// example, 9:05 becomes "09:05".
		if (activity.sign != 2) {
			// 时间选择
			int hour = activity.calendar.get(Calendar.HOUR_OF_DAY);
			int minute = activity.calendar.get(Calendar.MINUTE);
			String hourStr = hour < 10 ? "0" + hour : hour + "";
			String minuteStr = minute < 10 ? "0" + minute : minute + "";
			times += " " + hourStr + ":" + minuteStr;
		}
		Intent intent = new Intent();
		intent.putExtra("dateString", times);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
