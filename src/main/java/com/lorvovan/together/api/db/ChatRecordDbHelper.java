package com.lorvovan.together.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ChatRecordDbHelper extends SQLiteOpenHelper {
	final ChatRecordDao chatRecordDao;

	public ChatRecordDbHelper(ChatRecordDao chatRecordDao, Context ctx) {
		super(ctx, "chatRecord", null, 1);
		this.chatRecordDao = chatRecordDao;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE  IF NOT EXISTS chatRecord" + "( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "friendId INTEGER, "
				+ "friendName text, "
				+ "friendHead text, "
				+ "content text, "
				+ "time text, "
				+ "direction text, "
				+ "whosRecord text)"
				);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS chatRecord");
		// 调用onCreate(db);方法，重新建库并创建新表
		onCreate(db);
	}
}
