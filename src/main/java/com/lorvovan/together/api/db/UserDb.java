/*
 * Caches other users' profiles and their relationship to the signed-in user in a local SQLite
 * users table. whosFriends = ContextUtil.currentUserId ties each row to one account, so the same
 * userId can have one row per account, and every query filters on it. The friendship integer
 * drives the readers: 1 or 3 for friends, 2 or 3 for followers, 1 alone for contacts, and 4 for
 * blocked. saveUser inserts on first sight and afterwards updates profile fields, leaving
 * friendship as stored. updateUser changes chosen columns, and the remaining methods read counts,
 * flags or whole rows through one lazily built singleton.
 */
package com.lorvovan.together.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.pinyin.PinYinComparator;
import com.lorvovan.together.utils.pinyin.PinYinUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户在存储空间保存的数据
 */
public final class UserDb {

	private static UserDb instance = null;
	private UserDbHelper helper;
	private SQLiteDatabase database;

	private UserDb(Context context) {
		this.helper = new UserDbHelper(this, context);
		this.database = helper.getWritableDatabase();
	}

	/**
	 * Synchronized, so concurrent first calls build only one instance; the first Context passed is
	 * the one used.
	 */
	public synchronized static UserDb getInstance(Context context) {
		if (instance == null) {
			instance = new UserDb(context);
		}
		return instance;
	}

	/**
	 * 根据用户id获取用户信息
	 */
	public User getUser(int id) {
		// Returns null when no row matches for this account; fields outside the eight selected
		// columns keep User's defaults.
		User user = null;
		Cursor cursor = database
				.rawQuery(
						"select name,head,sex,friendship,longitude,latitude,description,birthday from users where userId = ? and whosFriends=?",
						new String[] { id + "", ContextUtil.currentUserId });
		while (cursor.moveToNext()) {
			user = new User();
			user.setId(id);
			user.setName(cursor.getString(0));
			user.setHead(cursor.getString(1));
			// sex is stored as an integer, and only 1 maps to true.
			if (cursor.getInt(2) == 1) {
				user.setSex(true);
			} else {
				user.setSex(false);
			}
			user.setFriendship(cursor.getInt(3));
			// Coordinates are stored as text and parsed back here; a null value makes
			// Double.valueOf throw NullPointerException.
			user.setLongitude(Double.valueOf(cursor.getString(4)));
			user.setLatitude(Double.valueOf(cursor.getString(5)));
			user.setDescription(cursor.getString(6));
			user.setBirthday(cursor.getString(7));
		}
		cursor.close();
		return user;
	}

	/**
	 * 获取好友列表信息
	 */
	public List<User> getFriends() {
		List<User> users = new ArrayList<User>();
		Cursor cursor = database
				.rawQuery(
						"select userId,name,head,pinYin from users where whosFriends=? and (friendship = '1' or friendship = '3')",
						new String[] { ContextUtil.currentUserId });
		while (cursor.moveToNext()) {
			User user = new User();
			user.setId(cursor.getInt(0));
			user.setName(cursor.getString(1));
			user.setHead(cursor.getString(2));
			user.setPinYin(cursor.getString(3));
			users.add(user);
		}
		// The rows are copied into an array so that Arrays.sort can order them with
		// PinYinComparator.
		User[] u = new User[users.size()];
		for (int i = 0; i < users.size(); i++) {
			User user = users.get(i);
			u[i] = new User(user.getId(), user.getName(), user.getHead(),
					user.getPinYin());
		}
		Arrays.sort(u, new PinYinComparator());
		// The sorted array is wrapped in a new ArrayList, so callers get a mutable list.
		ArrayList<User> us = new ArrayList<User>(Arrays.asList(u));
		cursor.close();
		return us;
	}

	/**
	 * friendship is written only on insert; for a user already cached it stays as it was, and
	 * updateUser is the way to change it.
	 */
	public void saveUser(User user, int friendship) {
		// hasUser checks by userId within the current account only, so the same person cached
		// under another account still gets a new row here.
		if (!hasUser(user.getId())) {
			ContentValues values = new ContentValues();
			values.put("userId", user.getId());
			// An empty name is stored as a single space on insert.
			values.put("name", "".equals(user.getName()) ? " " : user.getName());
			values.put("sex", user.getSex());
			values.put("birthday", user.getBirthday());
			values.put("head", user.getHead());
			values.put("longitude", user.getLongitude());
			values.put("latitude", user.getLatitude());
			values.put("description", user.getDescription());
			values.put("pwd", user.getPwd());
			// pinYin is derived from the name at save time, so reads return the stored value
			// without recomputing it.
			values.put("pinYin", PinYinUtil.toPinYin(user.getName()));
			values.put("friendship", friendship);
			values.put("whosFriends", ContextUtil.currentUserId);
			database.insert("users", null, values);
		} else {
			ContentValues cValues = new ContentValues();
			cValues.put("name", "".equals(user.getName()) ? " " : user.getName());
			cValues.put("name", user.getName());
			cValues.put("sex", user.getSex());
			cValues.put("birthday", user.getBirthday());
			cValues.put("head", user.getHead());
			cValues.put("longitude", user.getLongitude());
			cValues.put("latitude", user.getLatitude());
			cValues.put("description", user.getDescription());
			cValues.put("pinYin", PinYinUtil.toPinYin(user.getName()));
			// This update branch also leaves pwd and friendship as stored.
			database.update("users", cValues, "userId = ? and whosFriends=?",
					new String[] { user.getId() + "", ContextUtil.currentUserId });
		}

	}

	/**
	 * columns and vals are parallel arrays, and vals must be at least as long as columns. Each
	 * value is bound as text, and INTEGER columns convert it; for example, updateUser(7,
	 * {"friendship"}, {"4"}) makes isBlocked(7) true.
	 */
	public void updateUser(int id, String[] columns, String[] vals) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			values.put(columns[i], vals[i]);
		}
		database.update("users", values, "userId = ? and whosFriends=?",
				new String[] { id + "", ContextUtil.currentUserId });
	}

	/**
	 * Uses the same friendship 1 or 3 filter as getFriends. The quoted '1' still equals integer 1
	 * because the column has INTEGER affinity.
	 */
	public int countFriends() {
		int count = 0;
		Cursor cursor = database
				.rawQuery(
						"select count(0) from users where whosFriends=? and (friendship = '1' or friendship ='3')",
						new String[] { ContextUtil.currentUserId });
		// count(0) returns exactly one row, so count is set once.
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * 关注当前用户的人数（friendship 2 或 3）
	 */
	public int getFollowerCount() {
		int count = 0;
		// The text arguments "2" and "3" match integer friendship values through the column's
		// INTEGER affinity.
		Cursor cursor = database
				.rawQuery(
						"select count(0) from users where whosFriends=? and (friendship = ? or friendship = ?)",
						new String[] { ContextUtil.currentUserId, "2", "3" });
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * True when any row exists for id under the current account, whatever its friendship value,
	 * including blocked.
	 */
	public boolean hasUser(int id) {
		boolean flag = false;
		Cursor cursor = database.rawQuery(
				"select count(0) from users where userId =? and whosFriends=?",
				new String[] { id + "", ContextUtil.currentUserId });
		while (cursor.moveToNext()) {
			if (cursor.getInt(0) != 0) {
				flag = true;
			}
		}
		cursor.close();
		return flag;
	}

	/**
	 * Counts friendship 1 only, which is narrower than countFriends, since that also counts 3.
	 */
	public int countContacts() {
		int count = 0;
		Cursor cursor = database
				.rawQuery(
						"select count(0) from users where whosFriends=? and friendship = ?",
						new String[] { ContextUtil.currentUserId, "1" });
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * 根据用户id判断是否被用户拉入黑名单
	 * 
	 * @return true如果被拉入黑名单，否则false
	 */
	public boolean isBlocked(int id) {
		// Relies only on friendship 4, so a user with no cached row is reported as not blocked.
		boolean isBlocked = false;
		Cursor cursor = database.rawQuery(
				"select count(0) from users where userId =? and friendship = '4' and whosFriends=?",
				new String[] { id + "", ContextUtil.currentUserId });
		while (cursor.moveToNext()) {
			if (cursor.getInt(0) != 0) {
				isBlocked = true;
			}
		}
		cursor.close();
		return isBlocked;
	}

	/**
	 * 根据用户id判断和当前用户的好友关系
	 * <p>
	 * 0 not friend, 1 already a friend, -1 current user has sent a request,
	 * <p>
	 * 2 current user has received a request, 3 already a contact, 4 already be
	 * blocked
	 * 
	 * @return 与指定Id的用户的好友关系
	 */
	public int getFriendship(int id) {
		// Restores the user id first; most other methods here assume it is already set.
		if (ContextUtil.currentUserId == null)
				SessionManager.getInstance().restoreUserId();
		// Stays 0 when no row is cached for id.
		int friendship = 0;
		Cursor cursor = database
				.rawQuery(
						"select friendship from users where userId =? and whosFriends=?",
						new String[] { id + "", ContextUtil.currentUserId });
		while (cursor.moveToNext()) {
			friendship = cursor.getInt(0);
		}
		cursor.close();
		return friendship;
	}

	/**
	 * Reads the spare i_field1 column, which in this class only updateUser can write; the result
	 * is 0 when no row matches.
	 */
	public int getFlag(int id) {
		int flag = 0;
		Cursor cursor = database.rawQuery(
				"select i_field1 from users where userId =? and whosFriends=?",
				new String[] { id + "", ContextUtil.currentUserId });
		while (cursor.moveToNext()) {
			flag = cursor.getInt(0);
		}
		cursor.close();
		return flag;
	}
	
	public User getUserDetail(int id) {
		if (ContextUtil.currentUserId == null)
				SessionManager.getInstance().restoreUserId();
		// The bind order matches the placeholders, account first and then the id.
		return CursorToObjectMapper.queryBean(database,
				"select * from users where whosFriends=? and userId = ?",
				new String[] { ContextUtil.currentUserId, "" + id }, User.class);
	}

}
