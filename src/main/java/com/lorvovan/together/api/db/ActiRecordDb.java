/*
 * Stores activity notification records for each signed-in user in a local SQLite table, filtering
 * every query by whosRecord = ContextUtil.currentUserId. A lazily created singleton opens the
 * writable database once. When the user id is null, it is restored from SessionManager at
 * construction and again before each save. saveMessage deletes any existing rows with the same key
 * and then inserts, so each key keeps one row with the newest _id. The key is userId for type 2
 * and type plus targetId otherwise. The three readers split records by type (8 and up, 4 to 7,
 * exactly 2), newest first.
 */
package com.lorvovan.together.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.model.MsgActi;

import java.util.List;

public final class ActiRecordDb {
	private static ActiRecordDb instance = null;
	private ActiRecordDbHelper helper;
	private SQLiteDatabase database;

	private ActiRecordDb(Context context) {
		helper = new ActiRecordDbHelper(this, context);
		database = helper.getWritableDatabase();
		if (ContextUtil.currentUserId == null)
				SessionManager.getInstance().restoreUserId();
	}

	/**
	 * Only the first Context passed builds the database; later calls ignore their argument.
	 */
	public static ActiRecordDb getInstance(Context context) {
		if (instance == null) {
			instance = new ActiRecordDb(context);
		}
		return instance;
	}

	/**
	 * Returns records of type 8 and above; types 2 and 4 to 7 have their own readers below.
	 */
	public List<MsgActi> getMessages() {
		return CursorToObjectMapper.queryBeanList(
				database,
				"select * from actiRecord where whosRecord=? and type >=8 order by _id desc",
				new String[] { ContextUtil.currentUserId }, MsgActi.class);
	}

	public void saveMessage(MsgActi acti) {
		if (ContextUtil.currentUserId == null)
				SessionManager.getInstance().restoreUserId();
		boolean hasExist = false;
		Cursor cursor = null;
		// Type 2 records are keyed by the sender's userId, all others by type plus targetId. For
		// example, saving type 5 with targetId 42 replaces the earlier type-5 row for 42.
		if (acti.getType() == 2) {
			cursor = database
					.rawQuery(
							"select count(0) from actiRecord where type =2 and userId = ? and whosRecord=?",
							new String[] { acti.getUserId() + "",
									ContextUtil.currentUserId });
		} else {
			cursor = database
					.rawQuery(
							"select count(0) from actiRecord where type =? and targetId = ? and whosRecord=?",
							new String[] { acti.getType() + "",
									acti.getTargetId() + "",
									ContextUtil.currentUserId });
		}
		// count(0) yields exactly one row, and any non-zero count marks an existing record.
		while (cursor.moveToNext()) {
			if (cursor.getInt(0) != 0) {
				hasExist = true;
			}
		}
		cursor.close();
		// Deleting and then inserting, rather than updating, gives the record a new highest _id,
		// so it sorts first under order by _id desc.
		if (hasExist) {
			if (acti.getType() == 2) {
				database.delete("actiRecord",
						"type = 2 and userId=? and whosRecord=?", 
						new String[] {acti.getUserId() + "",ContextUtil.currentUserId });
			} else {
				database.delete(
						"actiRecord",
						"type =? and targetId = ? and whosRecord=?",
						new String[] { acti.getType() + "",
								acti.getTargetId() + "",ContextUtil.currentUserId });
			}
		}
		ContentValues values = new ContentValues();
		values.put("type", acti.getType());
		values.put("title", acti.getTitle());
		values.put("msg", acti.getMsg());
		values.put("time", acti.getTime());
		values.put("userId", acti.getUserId());
		values.put("userName", acti.getUserName());
		values.put("userHead", acti.getUserHead());
		values.put("targetName", acti.getTargetName());
		values.put("targetId", acti.getTargetId());
		// Stamps the row with the current account so that readers for another account never see
		// it.
		values.put("whosRecord", ContextUtil.currentUserId);
		database.insert("actiRecord", "_id", values);

	}
	
	public List<MsgActi> getGroupMessages() {
		return CursorToObjectMapper.queryBeanList(
				database,
				"select * from actiRecord where whosRecord=? and type between 4 and 7 order by _id desc",
				new String[] { ContextUtil.currentUserId }, MsgActi.class);
	}
	
	public List<MsgActi> getCommentMessages() {
		return CursorToObjectMapper.queryBeanList(
				database,
				"select * from actiRecord where whosRecord=? and type = 2 order by _id desc",
				new String[] { ContextUtil.currentUserId }, MsgActi.class);
	}
}
