/*
 * Copies each picked hour and minute into activity.calendar, leaving the date fields to
 * DateChangedListener; DateConfirmClickListener reads the result back.
 */
package com.lorvovan.together.activities;

import android.widget.TimePicker;

import java.util.Calendar;

final class TimeChangedListener implements TimePicker.OnTimeChangedListener {

	final DatepickerActivity activity;
	
	TimeChangedListener(DatepickerActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		activity.calendar.set(Calendar.MINUTE, minute);
	}

}
