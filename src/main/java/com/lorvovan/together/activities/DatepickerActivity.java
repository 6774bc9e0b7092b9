/*
 * Shows a date picker, and for most callers a 24-hour time picker, preset from intent extras. The
 * "SIGN" extra picks the mode: 2 for birthday with date only, 3 for editing a start or run time,
 * and any other value for a default of two days ahead. Change and confirm events go to listener
 * classes that each receive this activity, and those listeners read and update the shared calendar
 * and picker fields.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorvovan.together.R;
import com.lorvovan.together.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DatepickerActivity extends Activity {

	Calendar calendar;
	DatePicker datePicker;
	TimePicker timePicker;
	private String birthday;
	private TextView confirmView;

	String startTime;
	String runTime;
	boolean isStart;
	/**
	 * Mode from the "SIGN" extra; it defaults to 0, which takes the two-days-ahead branch.
	 */
	int sign;

	@SuppressLint({ "ResourceAsColor", "ShowToast", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_date_picker);

		Intent intent = getIntent();
		sign = intent.getIntExtra("SIGN", 0);
		birthday = intent.getStringExtra("birthday");
		isStart = intent.getBooleanExtra("isStart", false);
		runTime = intent.getStringExtra("runTime");
		startTime = intent.getStringExtra("sTime");

		datePicker = (DatePicker) findViewById(R.id.date_picker);
		confirmView = (TextView) findViewById(R.id.dateTitleConfirm);

		calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		// For a birthday with no stored value the date defaults to 1990-02-01, because Calendar
		// months count from 0.
		if ((sign == 2) && (birthday != null))
			calendar.setTime(DateUtils.parseDate(birthday));
		else if ((sign == 2) && (birthday == null)) {
			calendar.set(1990, 1, 1);
		} else if (sign == 3) {
			// If isStart is true but sTime is null, control falls through to runTime; if both are
			// null, the calendar keeps the current time.
			if ((isStart) && (startTime != null))
				calendar.setTime(DateUtils.parseDateTimeMinutes(startTime));
			else if (runTime != null)
				calendar.setTime(DateUtils.parseDateTimeMinutes(runTime));
		} else {
			calendar.add(Calendar.DATE, 2);
		}

		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), new DateChangedListener(this));

		// In birthday mode the time picker stays hidden and keeps no listener, so the timePicker
		// field is null there.
		if (sign != 2) {
			timePicker = (TimePicker) findViewById(R.id.time_picker);
			timePicker.setVisibility(View.VISIBLE);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

			timePicker
					.setOnTimeChangedListener(new TimeChangedListener(
							this));
		}

		confirmView.setOnClickListener(new DateConfirmClickListener(this));
	}
}
