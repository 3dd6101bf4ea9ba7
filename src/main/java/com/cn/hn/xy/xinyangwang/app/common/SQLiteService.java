/*
 * Keeps one SQLiteDatabase handle, opened or created in the constructor at the given name under
 * the app's files directory, and runs caller-supplied SQL on it until close. Queries return
 * Cursors the caller must close, or null on failure.
 */
package com.cn.hn.xy.xinyangwang.app.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.List;

/**
 * SQLite数据库服务类
 * 
 * */
public class SQLiteService {

	SQLiteDatabase db;
	 
	public SQLiteService(Context context,String sqliteName) {
		String path=context.getFilesDir().toString();
		db = SQLiteDatabase.openOrCreateDatabase(path
				+ "/"+sqliteName, null);
	}
	
	public void createTable(String sql) {
		db.execSQL(sql);
	}	
	
	/**
	 * 判断表是否存在
	 * 
	 * */
	
	public boolean tabbleIsExist(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		
		Cursor cursor = null;
		try {
			// The name is bound as a parameter and trimmed; any exception, including a failed
			// query, leaves the result false.
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
			cursor= db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}
	/**
	 * 获取当前数据库所有表信息
	 * */
	public Cursor getTablesAll(){
		Cursor cursor = null;
		try {
			String sql = "select * from Sqlite_master  where type ='table'";
			cursor= db.rawQuery(sql, null);
		} catch (Exception e) {}
		return cursor;
	}

	/**
	 * 插入数据
	 * */
	public void insertData(String sql, List<String> paramsList) {
		// Each string fills one ? placeholder in order.
		String[] params =paramsList.toArray(new String[0]);
		db.execSQL(sql, params);
	}

	/**
	 * 获取表所有信息
	 * */
	public Cursor rawQueryAll(String tableName){
		Cursor cursor=null;
		try {
			// tableName is concatenated into the SQL, so it must be a plain table name.
			cursor=db.rawQuery("select * from "+tableName, null);
		} catch (SQLiteException se) {
			se.printStackTrace();
		}
		return cursor;
	}
	
	/**
	 * 删除表
	 * */
	public void dropTable(String sql){
		db.execSQL(sql);
	}
	
	public void close() {
		// Checking isOpen lets close be called more than once.
		if (null != db && db.isOpen()) {
			db.close();
		}
	}
	
	
	
}
