package com.lorvovan.together.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.SessionManager;

/**
 * 未读消息数，按当前用户（whosRecord）分开保存。type 0 是聊天，key 为发送者的 id；type 1 是系统消息，
 * key 为消息分组："0" 我的评论，"1" 活动提醒，"2" 好友关注。
 */
public final class NewMsgDao {

	private static NewMsgDao instance = null;
	private NewMsgDbHelper helper;
	private SQLiteDatabase database;

	private NewMsgDao(Context context) {
		helper = new NewMsgDbHelper(this, context);
		database = helper.getWritableDatabase();
	}

	public static NewMsgDao getInstance(Context context) {
		if (instance == null) {
			instance = new NewMsgDao(context);
		}
		return instance;
	}

	private static String whosRecord() {
		if (ContextUtil.currentUserId == null)
			SessionManager.restoreUserId();
		return ContextUtil.currentUserId;
	}

	public synchronized void incrementUnread(int type, String key) {
		String[] args = new String[] { type + "", key, whosRecord() };
		Cursor cursor = database.rawQuery(
				"select count(0) from newMsg where type=? and msgKey=? and whosRecord=?", args);
		boolean hasExist = false;
		while (cursor.moveToNext()) {
			if (cursor.getInt(0) != 0) {
				hasExist = true;
			}
		}
		cursor.close();
		if (hasExist) {
			database.execSQL(
					"update newMsg set count = count + 1 where type=? and msgKey=? and whosRecord=?",
					args);
		} else {
			ContentValues values = new ContentValues();
			values.put("type", type);
			values.put("msgKey", key);
			values.put("count", 1);
			values.put("whosRecord", args[2]);
			database.insert("newMsg", null, values);
		}
	}

	public synchronized void clearUnread(int type, String key) {
		database.delete("newMsg", "type=? and msgKey=? and whosRecord=?", new String[] {
				type + "", key, whosRecord() });
	}

	public int getUnreadCount(int type, String key) {
		int count = 0;
		Cursor cursor = database.rawQuery(
				"select count from newMsg where type=? and msgKey=? and whosRecord=?",
				new String[] { type + "", key, whosRecord() });
		while (cursor.moveToNext()) {
			count += cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	public int getTotalUnreadCount() {
		int count = 0;
		Cursor cursor = database.rawQuery(
				"select sum(count) from newMsg where whosRecord=?",
				new String[] { whosRecord() });
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}
}
