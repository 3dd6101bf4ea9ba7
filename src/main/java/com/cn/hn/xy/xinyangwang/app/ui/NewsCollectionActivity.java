/*
 * Shows the user's saved news items in a list and lets them open or delete each one. At creation,
 * the rows from CollectionDao's cursor are copied into newsCollectionsList, and inflateList2 binds
 * that list to sAdapter. A tap opens NewsDetail for a result and records the tapped row in
 * deletePosition. A long press asks for confirmation, then deletes the item from the database and
 * from the list. Every removal edits newsCollectionsList and then notifies sAdapter, so the
 * adapter must exist before any click or result arrives.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.dao.CollectionDao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsCollectionActivity extends Activity {
	private ListView newsCollectionsListView;
	private CollectionDao cDao;
	private Cursor cursor1;
	private SimpleCursorAdapter sCAdapter;
	private SimpleAdapter sAdapter;
	/**
	 * Backing list shared by sAdapter. Rows vanish by removing maps here and calling
	 * notifyDataSetChanged, not by requerying the database.
	 */
	List<HashMap<String, Object>> newsCollectionsList;
	/**
	 * Passed to startActivityForResult. onActivityResult checks only resultCode, never this code.
	 */
	private final int CollectiongRequestCode =10006;
	/**
	 * Index of the most recently tapped row, or -1 before any tap. onActivityResult removes this
	 * index when NewsDetail reports a deletion.
	 */
	private int deletePosition=-1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_collections);

		newsCollectionsListView = (ListView) findViewById(R.id.news_collections_list);
		Button goBackButton = (Button) findViewById(R.id.news_collections_goback);
		goBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		 cDao = new CollectionDao(this);
		cursor1 = cDao.queryData();
		// Hands the cursor's lifecycle to the activity.
		startManagingCursor(cursor1);
		// Copies every row out of the cursor. Later edits to the list do not touch the cursor or
		// the database.
		newsCollectionsList = CursorDataToHashMap(cursor1);
		inflateList2(newsCollectionsList);
		newsCollectionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView lv = (ListView) parent;
				@SuppressWarnings("unchecked")
				HashMap<String, Object> itemNews = (HashMap<String, Object>) lv.getItemAtPosition(position);
				// the "no collections" footer carries no data
				if (itemNews == null) {
					return;
				}
				Log.d("collection","itemNews"+itemNews.toString());
				// CursorDataToHashMap stores these values as Integer, so toString and parseInt
				// round-trip them; for example, Integer 5 becomes "5" and then 5.
				int itemid = Integer.parseInt(itemNews.get("_id").toString());
				int newsId = Integer.parseInt(itemNews.get("news_id").toString());
				String title = itemNews.get("title").toString();
				String source = itemNews.get("source").toString();
				String pubdate = itemNews.get("pubDate").toString();
				// Recorded so that a deletion reported back by NewsDetail removes this same row.
				deletePosition = position;
				Intent intent = new Intent(NewsCollectionActivity.this,NewsDetail.class);
				intent.putExtra("post_catalog_name","收藏");
				intent.putExtra("post_id", newsId);
				String str ="itemid="+itemid+",newsId="+newsId+",title="+title+",source="+source+",pubdate="+pubdate;
				Log.d("collection","itemNews="+str);
				startActivityForResult(intent, CollectiongRequestCode);
			}
		});
		newsCollectionsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				ListView lv = (ListView) parent;

				@SuppressWarnings("unchecked")
				HashMap<String, Object> itemNews = (HashMap<String, Object>) lv.getItemAtPosition(position);
				// the "no collections" footer carries no data
				if (itemNews == null) {
					return false;
				}
				Log.d("collection","itemNews"+itemNews.toString());
				// Declared final so the dialog callback below can read it after this method
				// returns.
				final int nId = Integer.parseInt(itemNews.get("news_id").toString());

				new AlertDialog.Builder(NewsCollectionActivity.this)
				.setMessage("删除收藏?")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						CollectionDao cDao = new CollectionDao(NewsCollectionActivity.this);
						// Deletes by news id, not by the row's _id.
						cDao.deleteCNewsByNId(nId);
						// Removing shifts every later row up by one index.
						newsCollectionsList.remove(position);
						sAdapter.notifyDataSetChanged();
						Log.d("collection","delete successful!");
						Toast.makeText(getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
				return true;
			}
		});
	}
	@SuppressWarnings("deprecation")
	private void inflateList2(List<HashMap<String, Object>> newsCollectionsList){
		// Runs only when nothing is saved. It reuses the listview_footer layout to show a message
		// with its progress bar hidden, and adds the footer before setAdapter is called.
		if(newsCollectionsList.size()==0){
			View newscollection_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
			TextView txt =(TextView)newscollection_footer.findViewById(R.id.listview_foot_more);
			txt.setText("暂无收藏！");
			ProgressBar pb = (ProgressBar)newscollection_footer.findViewById(R.id.listview_foot_progress);
			pb.setVisibility(View.GONE);
			newsCollectionsListView.addFooterView(newscollection_footer);
		}
		Log.d("colllection", "inflateList");
		// Keys pair with view ids by position: "_id" goes to the id view and "pubDate" goes to the
		// ptime view. The key is "pubDate" because CursorDataToHashMap renames the cursor column
		// to that.
		sAdapter = new SimpleAdapter(this, newsCollectionsList,
				R.layout.newscollections_list_item, new String[] { "_id", "news_id","title","source","pubDate" },
				new int[] { R.id.news_collections_list_item_id, R.id.news_collections_list_item_news_id,R.id.news_collections_list_item_title,R.id.news_collections_list_item_source,
				R.id.news_collections_list_item_ptime});
		newsCollectionsListView.setAdapter(sAdapter);
	}

	private void display(Cursor cursor) {
		String news_id;
		String title;

		// Starts from the cursor's current position, so rows already passed are skipped.
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			news_id = cursor.getString(1);
			title = cursor.getString(2);
			Log.d("cellection", "news_id=" + news_id + "title=" + title);
		}
	}

	/**
	 * Turns each cursor row into a map with the keys "_id", "news_id", "title", "source" and
	 * "pubDate". An empty cursor yields an empty list, and the cursor is left past its last row.
	 */
	private List<HashMap<String, Object>> CursorDataToHashMap(Cursor itemNews) {

		int id;
		String news_id;
		String title;
		int itemid;
		int newsId;
		String title1;
		String source;
		String pubdate;
		List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

		while (itemNews.moveToNext()) {
			// The three values read by index feed only the log line. The map is filled from the
			// values looked up by column name, so column order does not matter for it.
			id = itemNews.getInt(0);
			news_id = itemNews.getString(1);
			title = itemNews.getString(2);
			itemid = itemNews.getInt(itemNews.getColumnIndex("_id"));
			newsId = itemNews.getInt(itemNews.getColumnIndex("news_id"));
			title1 = itemNews.getString(itemNews.getColumnIndex("title"));
			source = itemNews.getString(itemNews.getColumnIndex("source"));
			pubdate = itemNews.getString(itemNews.getColumnIndex("pubdate"));
			Log.d("cellection", "news_id=" + news_id + ",title=" + title + ",itemid=" + news_id + ",title1=" + title+",source="+source+",pubdate="+pubdate);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("_id", itemid);
			map.put("news_id", newsId);
			map.put("title", title1);
			map.put("source", source);
			map.put("pubDate", pubdate);
			listData.add(map);
		}
		return listData;
	}

	/**
	 * Binds only the cursor column news_title to the title view. SimpleCursorAdapter needs an
	 * "_id" column in the cursor.
	 */
	private void inflateList(Cursor cursor) {
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.newscollections_list_item, cursor,
				new String[] { "news_title" },
				new int[] { R.id.news_collections_list_item_title });
		newsCollectionsListView.setAdapter(adapter);
	}

	private void inflateList1(Cursor cursor) {
		Log.d("colllection", "inflateList");
		// Binds cursor columns straight to views, using the database's lowercase "pubdate" name.
		sCAdapter = new SimpleCursorAdapter(this,
				R.layout.newscollections_list_item, cursor,
				new String[] { "_id", "news_id","title","source","pubdate" },
				new int[] { R.id.news_collections_list_item_id, R.id.news_collections_list_item_news_id,R.id.news_collections_list_item_title,R.id.news_collections_list_item_source,
				R.id.news_collections_list_item_ptime});
		newsCollectionsListView.setAdapter(sCAdapter);
	}

	@SuppressLint("NewApi") @Override
	public void onResume() {
		super.onResume();
		Log.d("cNews", "you have retrn collection!");
		// Paired with MobclickAgent.onPause in onPause so the analytics library records each
		// visible session.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// a "deleted" value of 1 means the opened news was removed from the collection
		switch (resultCode) {
		// Handles only an OK result that carries data. Cancelled returns change nothing.
		case RESULT_OK:
			if(data==null){
				break;
			}
			String deleted = data.getStringExtra("deleted");
			// Parses text such as "1" or "1.0" to 1.0, which the cast turns into 1.
			float deletedValue = Float.valueOf(deleted);
			switch ((int) deletedValue) {
			case 1:
				newsCollectionsList.remove(deletePosition);
				sAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		break;
		default:
			break;
		}
		}
}
