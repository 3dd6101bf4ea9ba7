/*
 * Lets the user search news by keyword. The search button and the keyboard's search action both
 * call doSearch, which trims the text, fetches page 1 on a worker thread through
 * AppContext.searchNews, and posts the outcome to a main-thread Handler. The Handler replaces the
 * contents of newsList, which the adapter shares, and refreshes the list. A "keyword" intent extra
 * fills the box and starts a search at once. Tapping a row opens that news item using the News
 * that was stored as the tag of the row's title view.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.AppException;
import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.adapter.ListViewNewsAdapter;
import com.cn.hn.xy.xinyangwang.app.bean.News;
import com.cn.hn.xy.xinyangwang.app.bean.NewsList;
import com.cn.hn.xy.xinyangwang.app.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索新闻：按关键字列出标题或作者含有它的新闻，点击打开详情
 */
public class Search extends BaseActivity {

	private AppContext appContext;
	private EditText searchEditer;
	private ProgressBar searchProgress;
	/**
	 * The adapter is given this same list object, so results are cleared and refilled in place;
	 * assigning a new list here would leave the adapter showing old rows.
	 */
	private List<News> newsList = new ArrayList<News>();
	private ListViewNewsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		appContext = (AppContext) getApplication();
		searchEditer = (EditText) findViewById(R.id.search_editer);
		searchProgress = (ProgressBar) findViewById(R.id.search_progress);
		adapter = new ListViewNewsAdapter(this, newsList, R.layout.newslist_item);
		ListView listView = (ListView) findViewById(R.id.search_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//行的News保存在标题的tag中
				News news = (News) view.findViewById(R.id.newslist_item_title).getTag();
				UIHelper.showQuestionDetail(view.getContext(), news.getId(), getString(R.string.main_menu_search));
			}
		});
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearch();
			}
		});
		searchEditer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves other editor actions to the default handling, while true
				// marks the search action as consumed.
				if (actionId != EditorInfo.IME_ACTION_SEARCH)
					return false;
				doSearch();
				return true;
			}
		});
		//带关键字打开时立即搜索
		String keyword = getIntent().getStringExtra("keyword");
		if (keyword != null) {
			searchEditer.setText(keyword);
			doSearch();
		}
	}

	/**
	 * 后台线程搜索第一页，结果交给主线程替换列表
	 */
	private void doSearch() {
		// Whitespace-only input trims to an empty string and is rejected with a toast before any
		// thread starts.
		final String keyword = searchEditer.getText().toString().trim();
		if (keyword.length() == 0) {
			UIHelper.ToastMessage(this, "请输入搜索内容");
			return;
		}
		// Hidden again in handleMessage on both the success path and the AppException path.
		searchProgress.setVisibility(View.VISIBLE);
		// Bound to the main looper so that handleMessage runs on the UI thread, where views and
		// the adapter's list may be changed.
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				searchProgress.setVisibility(View.GONE);
				// what == -1 marks failure, with the AppException in obj; any other value is
				// treated as success, with a NewsList in obj.
				if (msg.what == -1) {
					((AppException) msg.obj).makeToast(Search.this);
					return;
				}
				newsList.clear();
				newsList.addAll(((NewsList) msg.obj).getNewslist());
				adapter.notifyDataSetChanged();
				if (newsList.isEmpty())
					UIHelper.ToastMessage(Search.this, "没有找到相关新闻");
			}
		};
		new Thread() {
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					// Only page 1 is requested; this class never asks for later pages.
					msg.obj = appContext.searchNews(keyword, 1);
					msg.what = 1;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				// Sent after either a result or an AppException, so the progress bar is hidden in
				// both cases.
				handler.sendMessage(msg);
			}
		}.start();
	}
}
