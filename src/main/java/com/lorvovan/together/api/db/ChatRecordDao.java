package com.lorvovan.together.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天记录：每条收到和发出的消息一行，按当前用户（whosRecord）分开保存。
 */
public final class ChatRecordDao {
	/** 最近会话：每个好友一条（和他的最后一条消息），新的在前；由 loadRecentChats/refresh 重新读取 */
	public static List<ChatMessage> recentChats = new ArrayList<ChatMessage>();

	/** 聊天界面每次读出的消息条数 */
	private static final int PAGE_SIZE = 10;

	private static ChatRecordDao instance = null;
	private ChatRecordDbHelper helper;
	private SQLiteDatabase database;

	private ChatRecordDao(Context context) {
		helper = new ChatRecordDbHelper(this, context);
		database = helper.getWritableDatabase();
	}

	public static ChatRecordDao getInstance(Context context) {
		if (instance == null) {
			instance = new ChatRecordDao(context);
		}
		return instance;
	}

	private static String whosRecord() {
		if (ContextUtil.currentUserId == null)
			SessionManager.restoreUserId();
		return ContextUtil.currentUserId;
	}

	public void insertMessage(ChatMessage message) {
		ContentValues values = new ContentValues();
		values.put("friendId", message.userId);
		values.put("friendName", message.name);
		values.put("friendHead", message.head);
		values.put("content", message.content);
		values.put("time", message.time);
		values.put("direction", message.direction);
		values.put("whosRecord", whosRecord());
		database.insert("chatRecord", null, values);
	}

	/**
	 * 是否已有小秘书（id -10）的消息
	 */
	public boolean hasSystemMessage() {
		boolean has = false;
		Cursor cursor = database.rawQuery(
				"select count(0) from chatRecord where friendId = -10 and whosRecord=?",
				new String[] { whosRecord() });
		while (cursor.moveToNext()) {
			if (cursor.getInt(0) != 0) {
				has = true;
			}
		}
		cursor.close();
		return has;
	}

	/**
	 * 读出和这个好友最近的一页消息（先发的在前），放进 ContextUtil.messageCache
	 */
	public void loadMessages(int friendId) {
		List<ChatMessage> messages = queryPage(friendId, 0);
		ContextUtil.messageCache.put("" + friendId, messages);
	}

	/**
	 * 下拉时读出更早的一页：跳过已显示的 offset 条最近的消息，加到缓存列表的前面，返回读出的条数
	 */
	public int loadMoreMessages(int offset, int friendId) {
		List<ChatMessage> older = queryPage(friendId, offset);
		ContextUtil.messageCache.get("" + friendId).addAll(0, older);
		return older.size();
	}

	private List<ChatMessage> queryPage(int friendId, int offset) {
		List<ChatMessage> messages = queryMessages(
				"select friendId,friendName,friendHead,content,time,direction from chatRecord "
						+ "where friendId=? and whosRecord=? order by _id desc limit ? offset ?",
				new String[] { friendId + "", whosRecord(), PAGE_SIZE + "", offset + "" });
		Collections.reverse(messages);
		return messages;
	}

	/**
	 * 删除这个用户和这个好友的全部消息，缓存里的也去掉
	 */
	public void deleteMessages(int friendId, String whosRecord) {
		database.delete("chatRecord", "friendId=? and whosRecord=?", new String[] {
				friendId + "", whosRecord });
		ContextUtil.messageCache.remove("" + friendId);
	}

	public void loadRecentChats() {
		List<ChatMessage> chats = queryMessages(
				"select friendId,friendName,friendHead,content,time,direction from chatRecord "
						+ "where _id in (select max(_id) from chatRecord where whosRecord=? group by friendId) "
						+ "order by _id desc",
				new String[] { whosRecord() });
		recentChats.clear();
		recentChats.addAll(chats);
	}

	public void refresh() {
		loadRecentChats();
	}

	private List<ChatMessage> queryMessages(String sql, String[] args) {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		Cursor cursor = database.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			messages.add(new ChatMessage(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4),
					cursor.getString(5)));
		}
		cursor.close();
		return messages;
	}
}
