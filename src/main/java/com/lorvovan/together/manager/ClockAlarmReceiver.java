package com.lorvovan.together.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarm that NotificationHelper.scheduleAlarm sets before an activity
 * starts, and shows the reminder.
 */
public final class ClockAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationHelper.showClockNotification();
	}
}
