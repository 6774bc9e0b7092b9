/*
 * Keeps each user's activity reminder clocks in SQLite and picks a current one. Each row stores
 * its start time text plus longTime, the milliseconds from the moment of saving to that start
 * time. getCurrentClock returns the row with the smallest longTime for ContextUtil.currentUserId.
 * updateStartTime rewrites matching rows and then schedules NotificationHelper's alarm for
 * whichever clock is current. insertClock and the delete methods do not touch alarms.
 */
package com.lorvovan.together.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.model.Clock;
import com.lorvovan.together.utils.DateUtils;

public final class ClockDb {

	private static ClockDb instance = null;
	private ClockDbHelper helper;
	private SQLiteDatabase database;

	private ClockDb(Context context) {
		helper = new ClockDbHelper(this, context);
		database = helper.getWritableDatabase();
	}

	/**
	 * Only the first Context builds the database; later calls ignore their argument.
	 */
	public static ClockDb getInstance(Context context) {
		if (instance == null) {
			instance = new ClockDb(context);
		}
		return instance;
	}

	/**
	 * Needs at least one clock for the current user, because getCurrentClock returns null
	 * otherwise. It removes every row of this user that shares the current clock's start time.
	 */
	public void deleteCurrent() {
		String starttime = getCurrentClock().getStartTime();
		database.delete("clock", "startTime=? and whosClock=?", new String[] {
				starttime, ContextUtil.currentUserId });
	}

	public void deleteByActivity(int activityId) {
		database.delete("clock", "acti_Id=? and whosClock=?", new String[] {
				activityId + "", ContextUtil.currentUserId });
	}

	public void updateStartTime(int activityId, String startTime) {
		ContentValues cValues = new ContentValues();
		cValues.put("startTime", startTime);
		// longTime is measured from now. For example, a start one hour ahead stores 3600000, while
		// a past start stores a negative value that sorts first.
		cValues.put("longTime", DateUtils.parseChineseDateTime(startTime).getTime()
				- System.currentTimeMillis());
		database.update("clock", cValues, "acti_Id = ? and whosClock=?",
				new String[] { activityId + "", ContextUtil.currentUserId });
		// The alarm targets the earliest clock overall, which is not necessarily the one just
		// updated.
		if (getCurrentClock() != null)
			NotificationHelper.scheduleAlarm(getCurrentClock().getStartTime());
	}

	public void insertClock(int id, String title, String startTime) {
		ContentValues values = new ContentValues();
		values.put("acti_Id", id);
		values.put("acti_Title", title);
		values.put("startTime", startTime);
		// Uses the same offset rule as updateStartTime, but no alarm is scheduled here.
		long longtime = DateUtils.parseChineseDateTime(startTime).getTime()
				- System.currentTimeMillis();
		values.put("longTime", longtime);
		values.put("whosClock", ContextUtil.currentUserId);
		// There is no duplicate check, so inserting one activity twice leaves two rows;
		// deleteByActivity removes both.
		database.insert("clock", null, values);
	}

	public Clock getCurrentClock() {
		Clock clock = null;
		// Falls back to the default SharedPreferences key "username" when no user id is set.
		if (ContextUtil.currentUserId == null) {
			SharedPreferences conf = PreferenceManager
					.getDefaultSharedPreferences(ContextUtil.getInstance());
			ContextUtil.currentUserId = conf.getString(
					"username", null);
		}
		Cursor cursor = database
				.rawQuery(
						"select acti_Id,acti_Title,startTime from clock where whosClock =? order by longTime limit 1",
						new String[] { ContextUtil.currentUserId });
		// With limit 1 the loop runs at most once, and clock stays null when the user has no rows.
		while (cursor.moveToNext()) {
			clock = new Clock(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2));
		}
		cursor.close();
		return clock;
	}
}
