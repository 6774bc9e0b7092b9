/*
 * Creates the users SQLite database behind UserDb: one table of cached profiles, each row owned by
 * an account.
 */
package com.lorvovan.together.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class UserDbHelper extends SQLiteOpenHelper {
	final UserDb userDb;

	public UserDbHelper(UserDb userDb, Context ctx) {
		// The database file is named users and uses schema version 1; bumping the version runs
		// onUpgrade, which wipes the cache.
		super(ctx, "users", null, 1);
		this.userDb = userDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is only the local key. userId is not unique, because whosFriends lets several
		// accounts cache the same user. longitude and latitude are text, which is why UserDb
		// parses them back with Double.valueOf.
		db.execSQL("CREATE TABLE  IF NOT EXISTS users" + "( "
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userId INTEGER, "
				+ "name text , "
				+ "sex INTEGER , "
				+ "birthday text,"
				+ "head text,"
				+ "longitude text,"
				+ "latitude text, "
				+ "groupNum INTEGER , "
				+ "description text , "
				+ "isAuth INTEGER ,"
				+ "isOnline INTEGER , "
				+ "userHobbies text ,"
				+ "pwd text , "
				+ "pinYin text ,"
				+ "friendship INTEGER, "
				+ "whosFriends text,"
				+ "i_field1 INTEGER,"
				+ "i_field2 INTEGER,"
				+ "i_field3 INTEGER,"
				+ "t_field1 text,"
				+ "t_field2 text,"
				+ "t_field3 text)"
				);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table loses every cached relationship; rows return only as saveUser inserts
		// them again.
		db.execSQL("DROP TABLE IF EXISTS users");
		// 调用onCreate(db);方法，重新建库并创建新表
		onCreate(db);
	}
}
