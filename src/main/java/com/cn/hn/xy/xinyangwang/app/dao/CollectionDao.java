/*
 * Reads and writes saved news items in the SQLite table collection_news, turning rows into
 * CollectionNews objects by column name. Every method gets its database from the one DBOpenHelper
 * made in the constructor and runs one parameterized SQL statement. The four writing methods close
 * the database after their statement. The reading methods close their cursor but not the database.
 * queryData instead hands its open cursor to the caller, with id renamed to _id.
 */
package com.cn.hn.xy.xinyangwang.app.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.hn.xy.xinyangwang.app.bean.CollectionNews;
import com.cn.hn.xy.xinyangwang.app.common.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionDao {
	/**
	 * Created once per instance. Each method asks it for a database, so no connection is held
	 * between calls.
	 */
	DBOpenHelper dbOpenHelper;

	public CollectionDao(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * 保存数据到收藏数据库
	 */
	public void save(CollectionNews cNews) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// id is not in the column list, so the table supplies it. This method does not check
		// whether the news_id is already stored; checkCNews can be called first for that.
		db.execSQL(
				"insert into collection_news(news_id,title,category,description,imagePath,source,pubdate) values(?,?,?,?,?,?,?)",
				new Object[] { cNews.getNewsId(), cNews.getTitle(), cNews.getCategory(), cNews.getDescription(),
						cNews.getImagePath(), cNews.getSource(), cNews.getPubdate() });
		db.close();
	}

	/**
	 * 按收藏id删除收藏列表数据
	 */
	public void delete(Integer id) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Removes at most the one row with this row id, unlike deleteCNewsByNId, which removes
		// every row sharing a news id.
		db.execSQL("delete from collection_news where id=?", new Object[] { id });
		db.close();
	}

	/**
	 * 按新闻id删除收藏列表数据
	 */
	public void deleteCNewsByNId(Integer nId) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from collection_news where news_id=?", new Object[] { nId });
		db.close();
	}	
	/**
	 * 按传入对象更新收藏数据库
	 */
	public void update(CollectionNews cNews) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// All seven columns are overwritten from cNews, so any field left null on the object
		// becomes null in the row. The row is chosen by cNews.getId().
		db.execSQL(
				"update collection_news set news_id=?,title=?,category=?,description=?,imagePath=?,source=?,pubdate=? where id=?",
				new Object[] { cNews.getNewsId(), cNews.getTitle(), cNews.getCategory(), cNews.getDescription(),
						cNews.getImagePath(), cNews.getSource(), cNews.getPubdate(), cNews.getId() });
		db.close();
	}
	
	/**
	 * 按id查询收藏数据
	 */
	public CollectionNews find(Integer id) {
		CollectionNews cNews = null;
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// Arguments are bound as strings. A null id throws NullPointerException here, before any
		// query runs.
		Cursor cursor = db.rawQuery("select * from collection_news where id=?",
				new String[] { id.toString() });
		// Only the first matching row is mapped. If no row matches, the method returns null.
		if(cursor.moveToFirst()){
			int tId = cursor.getInt(cursor.getColumnIndex("id"));			
			int newsId = cursor.getInt(cursor.getColumnIndex("news_id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String category = cursor.getString(cursor.getColumnIndex("category"));
			String description = cursor.getString(cursor.getColumnIndex("description"));
			String imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
			String source = cursor.getString(cursor.getColumnIndex("source"));
			String pubdate = cursor.getString(cursor.getColumnIndex("pubdate"));
			
			cNews = new CollectionNews();
			cNews.setId(tId);
			cNews.setNewsId(newsId);
			cNews.setTitle(title);
			cNews.setCategory(category);
			cNews.setDescription(description);
			cNews.setImagePath(imagePath);
			cNews.setSource(source);
			cNews.setPubdate(pubdate);
			
		}
		cursor.close();
		return cNews;
	}
	
	/**
	 * 按新闻newid查询收藏数据
	 */
	public CollectionNews findCNewsByNewsId(Integer nId) {
		CollectionNews cNews = null;
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// If several saved rows share this news id, only the first one returned is mapped and the
		// rest are ignored.
		Cursor cursor = db.rawQuery("select * from collection_news where news_id=?",
				new String[] { nId.toString() });
		if(cursor.moveToFirst()){
			int tId = cursor.getInt(cursor.getColumnIndex("id"));			
			int newsId = cursor.getInt(cursor.getColumnIndex("news_id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String category = cursor.getString(cursor.getColumnIndex("category"));
			String description = cursor.getString(cursor.getColumnIndex("description"));
			String imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
			String source = cursor.getString(cursor.getColumnIndex("source"));
			String pubdate = cursor.getString(cursor.getColumnIndex("pubdate"));
			
			cNews = new CollectionNews();
			cNews.setId(tId);
			cNews.setNewsId(newsId);
			cNews.setTitle(title);
			cNews.setCategory(category);
			cNews.setDescription(description);
			cNews.setImagePath(imagePath);
			cNews.setSource(source);
			cNews.setPubdate(pubdate);
			
		}
		cursor.close();
		return cNews;
	}
	
	/**
	 * 查询收藏数据中是否存在此新闻Id
	 * 
	 * @return true 存在 ，false不存在
	 */
	public boolean checkCNews(Integer nId) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		boolean flag = false;
		int intcount = 0;
		// Any exception, including a NullPointerException from a null nId, is swallowed and the
		// method reports false.
		try {
			Cursor cursor = db.rawQuery("select count(*) from collection_news where news_id=?", new String[] { nId.toString() });
			if (cursor.moveToNext()) {
				intcount = cursor.getInt(0);
				// count(*) gives the number of matching rows. For example, 2 rows with this news
				// id give intcount 2 and so true.
				if (intcount > 0) {
					flag = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return flag;
	}
	
	/**
	 * 滚动查询收藏New表中从offset位置开始后面maxResult条数据
	 * 
	 * @param offset
	 *            开始的位置
	 * @param maxResult
	 *            要查询的数据量
	 * @return List<cNews>
	 */
	public List<CollectionNews> getScrollData(int offset, int maxResult) {
		List<CollectionNews> cNewsLst = new ArrayList<CollectionNews>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// SQLite "limit a,b" skips a rows and returns up to b. With offset 20 and maxResult 10,
		// rows 21 to 30 in ascending id order come back. The list is empty when offset is past the
		// end.
		Cursor cursor = db.rawQuery("select * from collection_news order by id asc limit ?,?",
				new String[] { String.valueOf(offset), String.valueOf(maxResult) });
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));			
			int newsId = cursor.getInt(cursor.getColumnIndex("news_id"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String category = cursor.getString(cursor.getColumnIndex("category"));
			String description = cursor.getString(cursor.getColumnIndex("description"));
			String imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
			String source = cursor.getString(cursor.getColumnIndex("source"));
			String pubdate = cursor.getString(cursor.getColumnIndex("pubdate"));
			CollectionNews cNews = new CollectionNews();
			cNews.setId(id);
			cNews.setNewsId(newsId);
			cNews.setTitle(title);
			cNews.setCategory(category);
			cNews.setDescription(description);
			cNews.setImagePath(imagePath);
			cNews.setSource(source);
			cNews.setPubdate(pubdate);
			cNewsLst.add(cNews);
			
		}
		cursor.close();
		return cNewsLst;
	}
	
	/**
	 * 按发布时间倒序查询全部收藏数据，id以_id列名返回
	 */
	public Cursor queryData(){
		List<CollectionNews> cNewsLst = new ArrayList<CollectionNews>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// CursorAdapter needs a column named _id, which the alias provides. Rows are ordered by
		// the pubdate text in descending order.
		String query = "select id as _id, news_id,title,category,description,imagePath,source,pubdate from collection_news order by pubdate desc ";
		
		// The cursor is returned open and the database is not closed. The caller owns the cursor
		// and must close it.
		Cursor cursor = db.rawQuery(query , null);
		return cursor;
	}
	
	public long getCount() {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		String sql = "select count(*) from collection_news";
		Cursor cursor = null;
		long reslut = 0;
		cursor = db.rawQuery(sql, null);
        // count(*) with no grouping always yields exactly one row, so the result of moveToFirst is
        // not checked before getLong(0).
        cursor.moveToFirst();
        reslut = cursor.getLong(0); // count
        cursor.close();
        return reslut;
	}
}
