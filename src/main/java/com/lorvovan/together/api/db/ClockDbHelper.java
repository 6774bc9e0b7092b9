/*
 * Opens the clock SQLite database and defines the single table that ClockDb reads and writes.
 */
package com.lorvovan.together.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ClockDbHelper extends SQLiteOpenHelper {
	final ClockDb clockDb;

	public ClockDbHelper(ClockDb clockDb, Context ctx) {
		// The database file is named clock and uses schema version 1; a higher version runs
		// onUpgrade on next open.
		super(ctx, "clock", null, 1);
		this.clockDb = clockDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// longTime is INTEGER, so order by longTime compares numerically. startTime text is only
		// read back and matched by equality.
		db.execSQL("CREATE TABLE  IF NOT EXISTS clock" + "( "
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "acti_Id INTEGER,"
				+ "acti_Title text, "
				+ "startTime text, "
				+ "longTime INTEGER, "
				+ "whosClock text,"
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
		// Upgrading discards every saved clock before the table is recreated.
		db.execSQL("DROP TABLE IF EXISTS clock");
		// 调用onCreate(db);方法，重新建库并创建新表
		onCreate(db);
	}
}
