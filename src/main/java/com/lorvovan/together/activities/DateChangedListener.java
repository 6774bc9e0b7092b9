/*
 * Checks each date picked in DatepickerActivity and writes legal picks into activity.calendar,
 * which DateConfirmClickListener later formats. When a pick is refused, the calendar is reset and
 * showCalendar pushes it back into both pickers, so what the pickers show and what confirm returns
 * stay the same.
 */
package com.lorvovan.together.activities;

import android.widget.DatePicker;

import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.android.ToastUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Validates picked dates; sign 2 means birth date, which must not be after now, and any other
 * value means an event time, which must be today or later and ordered against the other bound.
 */
final class DateChangedListener implements DatePicker.OnDateChangedListener {

	final DatepickerActivity activity;
	
	DateChangedListener(DatepickerActivity activity){
		this.activity = activity;
	}
	/**
	 * Also sets the time of day to the current time, since the whole calendar is replaced.
	 */
	private void resetToTwoDaysLater() {
		activity.calendar.setTime(new Date());
		activity.calendar.add(Calendar.DAY_OF_MONTH, 2);
	}
	/**
	 * Shows the calendar's date and time in the pickers, so that they show what confirm returns.
	 */
	private void showCalendar(DatePicker view) {
		// Hour and minute are read before updateDate, so the time picker receives the calendar's
		// values as they stood when this method was called.
		int hour = activity.calendar.get(Calendar.HOUR_OF_DAY);
		int minute = activity.calendar.get(Calendar.MINUTE);
		view.updateDate(activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH),
				activity.calendar.get(Calendar.DAY_OF_MONTH));
		// timePicker may be null; in that case only the date is shown.
		if (activity.timePicker != null) {
			activity.timePicker.setCurrentHour(hour);
			activity.timePicker.setCurrentMinute(minute);
		}
	}
	/**
	 * 选择的日期是否在当前时间之后
	 * */
	private static boolean isAfterToday(DatePicker date) {
		Calendar now = Calendar.getInstance();
		Calendar select = Calendar.getInstance();
		// The picked day is taken at midnight and compared with now, so today never counts as
		// after now: tomorrow is after now, today is not.
		select.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), 0, 0, 0);
		if (select.after(now))
			return true;
		else
			return false;
	}
	/**
	 * 选择的日期是否在今天之前
	 * */
	private static boolean isBeforeToday(DatePicker date) {
		Calendar nextDay = Calendar.getInstance();
		// Checks the midnight that starts the day after the pick; if that midnight is not after
		// now, the pick is before today. At 10:00, picking yesterday gives today 00:00, which is
		// not after now, so the result is true; picking today gives tomorrow 00:00, so false.
		// Calendar is lenient, so the last day of a month plus 1 rolls into the next month.
		nextDay.set(date.getYear(), date.getMonth(), date.getDayOfMonth() + 1, 0, 0, 0);
		return !nextDay.after(Calendar.getInstance());
	}
	@Override
	public final void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Sign 2 is a birth date: a pick after now is refused and the calendar is reset to now.
		if (activity.sign == 2) {
			if (!isAfterToday(view)) {
				activity.calendar.set(Calendar.YEAR, year);
				activity.calendar.set(Calendar.MONTH, monthOfYear);
				activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			} else {
				ToastUtil.show(activity, "\u51fa\u751f\u65e5\u671f\u8d85\u51fa\u5f53\u524d\u65e5\u671f\uff01", 500);
				activity.calendar.setTime(new Date());
				showCalendar(view);
			}
		} else if (!isBeforeToday(view)) {
			boolean legal = true;
			Calendar select = Calendar.getInstance();
			select.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 0, 0, 0);
			// When isStart is set and runTime is known, the start day must come before the end.
			// When isStart is not set and startTime is known, the end day must come after the
			// start. The picked day is taken at midnight, so an end picked on the start's own day
			// fails: a start at 09:00 on day D gives D 00:00, which is not after 09:00.
			if (activity.sign != 2
					&& (activity.isStart & activity.runTime != null)) {
				// 开始时间不能晚于结束时间
				Calendar run = Calendar.getInstance();
				// runTime is parsed as a date and time to the minute.
				run.setTime(DateUtils.parseDateTimeMinutes(activity.runTime));
				if (run.after(select)) {
				} else {
					legal = false;
					ToastUtil.show(activity, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u665a\u4e8e\u7ed3\u675f\u65f6\u95f4\uff01", 1000);
					// A refused start takes the end time itself, so showCalendar then shows the
					// end date and time.
					activity.calendar.setTime(DateUtils
							.parseDateTimeMinutes(activity.runTime));
				}
			} else if (activity.sign != 2 && !activity.isStart
					&& activity.startTime != null) {
				// 结束时间不能早于开始时间
				Calendar start = Calendar.getInstance();
				start.setTime(DateUtils
						.parseDateTimeMinutes(activity.startTime));
				if (select.after(start)) {
				} else {
					legal = false;
					ToastUtil.show(activity, "\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u7ed3\u675f\u65f6\u95f4\uff01", 1000);
					activity.calendar.setTime(DateUtils
							.parseDateTimeMinutes(activity.startTime));
				}
			}
			// On an illegal pick the calendar is already set to the other bound, and the pickers
			// show it.
			if (legal == true) {
				// Only the date fields are set, so the hour and minute from the time picker are
				// kept.
				activity.calendar.set(Calendar.YEAR, year);
				activity.calendar.set(Calendar.MONTH, monthOfYear);
				activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			} else {
				ToastUtil.show(activity, "\u8bf7\u9009\u62e9\u4eca\u5929\u6216\u4e4b\u540e\u7684\u65e5\u671f\uff01", 100);
				showCalendar(view);
			}
		} else {
			ToastUtil.show(activity, "\u8bf7\u9009\u62e9\u4eca\u5929\u6216\u4e4b\u540e\u7684\u65e5\u671f\uff01", 100);
			// An event day before today is replaced by the date two days from now.
			resetToTwoDaysLater();
			showCalendar(view);
		}
	}

}
