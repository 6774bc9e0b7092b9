/*
 * Checks the reminder flow under Robolectric: ClockDb picks as current the clock with the earliest
 * start time, scheduleAlarm sets an RTC_WAKEUP alarm three hours before it, and firing that alarm
 * shows a notification naming the activity and records one unread message. The test then expects
 * the next clock to be current and its alarm pending, and a stale alarm whose clock was deleted to
 * add nothing.
 */
package com.lorvovan.together.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.lorvovan.together.api.db.ClockDb;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.utils.DateUtils;

/** Job 15: the reminder before a joined activity starts. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
	@Test
	public void soonestActivityIsRemindedThreeHoursBefore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ContextUtil.currentUserId = String.valueOf(System.nanoTime() % 1000000);
		ClockDb clocks = ClockDb.getInstance(app);
		// Inserted later-first, so the current clock must come from comparing start times, not
		// from insertion order.
		clocks.insertClock(2, "Later", "2031年05月02日 09:00");
		clocks.insertClock(1, "Sooner", "2031年05月01日 09:00");
		assertEquals("Sooner", clocks.getCurrentClock().getActi_Title());
		clocks.updateStartTime(2, "2031年04月30日 09:00"); // the organiser moves "Later" ahead of "Sooner"
		assertEquals("Later", clocks.getCurrentClock().getActi_Title());
		clocks.updateStartTime(2, "2031年05月02日 09:00");
		assertEquals("Sooner", clocks.getCurrentClock().getActi_Title());

		NotificationHelper.scheduleAlarm(clocks.getCurrentClock().getStartTime());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 09:00 on 1 May less three hours gives 06:00 the same day.
		assertEquals(DateUtils.parseChineseDateTime("2031年05月01日 06:00").getTime(), alarm.getTriggerAtMs());

		alarm.operation.send();// the alarm goes off: ClockAlarmReceiver shows the reminder
		// The alarm's broadcast is handled on the main looper, so the looper must run before the
		// notifications are read.
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertTrue(shown.tickerText.toString().contains("Sooner"));
		assertEquals(1, NewMsgDao.getInstance(app).getUnreadCount(1, "1"));

		assertEquals("Later", clocks.getCurrentClock().getActi_Title());
		alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// After the first reminder, the schedule moves on: 09:00 on 2 May less three hours.
		assertEquals(DateUtils.parseChineseDateTime("2031年05月02日 06:00").getTime(), alarm.getTriggerAtMs());

		clocks.deleteByActivity(2); // a "取消" notice: the alarm outlives its clock
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		// Still 1, so firing the alarm of a deleted clock adds no unread message.
		assertEquals(1, NewMsgDao.getInstance(app).getUnreadCount(1, "1"));
	}
}
