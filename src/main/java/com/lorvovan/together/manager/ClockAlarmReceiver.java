package com.lorvovan.together.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvovan.together.api.db.ClockDb;

/**
 * Receives the reminder alarm that NotificationHelper.scheduleAlarm sets before an activity
 * starts, shows the reminder, drops its clock and sets the alarm for the next clock.
 */
public final class ClockAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The alarm is set for one clock at a time, the current one; each firing moves on to the
		// next.
		ClockDb clocks = ClockDb.getInstance(context);
		// A "取消" notice deletes the clock but not its alarm: then there is nothing to show.
		if (clocks.getCurrentClock() == null)
			return;
		NotificationHelper.showClockNotification();
		// The clock is dropped only after the notice is shown. getCurrentClock then yields the
		// clock after it, if any.
		clocks.deleteCurrent();
		// When no clock is left, no new alarm is set.
		if (clocks.getCurrentClock() != null)
			NotificationHelper.scheduleAlarm(clocks.getCurrentClock().getStartTime());
	}
}
