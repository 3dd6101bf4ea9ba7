/*
 * Creates the local SQLite database file xy_news.db holding one table, collection_news, for stored
 * news entries; SQLiteOpenHelper calls onCreate when the file is first opened and has no schema
 * yet.
 */
package com.cn.hn.xy.xinyangwang.app.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 简单的SQLite数据库辅助类，用于数据库的创建
 *
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "xy_news.db"; // 数据库名称
	private static final int version = 1; // 数据库版本

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is filled by autoincrement, so inserts can leave it out.
		db.execSQL("create table collection_news(id integer primary key autoincrement,news_id int, title varchar(60), " +
                "category varchar(10),description varchar(500),imagePath varchar(320),source varchar(20)," +
                "pubdate date)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
