package com.lorvovan.together.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class NewMsgDbHelper extends SQLiteOpenHelper {
	final NewMsgDao newMsgDao;

	public NewMsgDbHelper(NewMsgDao newMsgDao, Context ctx) {
		super(ctx, "newMsg", null, 1);
		this.newMsgDao = newMsgDao;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE  IF NOT EXISTS newMsg" + "( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "type INTEGER, "
				+ "msgKey text, "
				+ "count INTEGER, "
				+ "whosRecord text)"
				);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS newMsg");
		// 调用onCreate(db);方法，重新建库并创建新表
		onCreate(db);
	}
}
