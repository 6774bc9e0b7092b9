/*
 * Creates and versions the SQLite database behind ActiRecordDb, which holds a single actiRecord
 * table.
 */
package com.lorvovan.together.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ActiRecordDbHelper extends SQLiteOpenHelper {
	final ActiRecordDb actiRecordDb;

	public ActiRecordDbHelper(ActiRecordDb actiRecordDb, Context ctx) {
		// The database file is named actiRecord and uses schema version 2; raising the version
		// makes SQLiteOpenHelper call onUpgrade on next open.
		super(ctx, "actiRecord", null, 2);
		this.actiRecordDb = actiRecordDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onUpgrade reuse this method right after dropping the table.
		db.execSQL("CREATE TABLE  IF NOT EXISTS actiRecord" + "( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "type INTEGER,"
				+ "title text," + "msg text," + "time text , "
				+ "userId INTEGER ," + "userName text, " + "userHead," + "targetId INTEGER,"
				+ "targetName INTEGER, " + "whosRecord text,"
				+ "i_field1 INTEGER,"
				+ "i_field2 INTEGER," + "i_field3 INTEGER," + "t_field1 text,"
				+ "t_field2 text," + "t_field3 text)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops the table, so every stored record is lost and the table comes back
		// empty.
		db.execSQL("DROP TABLE IF EXISTS actiRecord");
		// 调用onCreate(db);方法，重新建库并创建新表
		onCreate(db);
	}
}
