package com.cn.hn.xy.xinyangwang.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.AppException;
import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.bean.CollectionNews;
import com.cn.hn.xy.xinyangwang.app.bean.News;
import com.cn.hn.xy.xinyangwang.app.common.UIHelper;
import com.cn.hn.xy.xinyangwang.app.dao.CollectionDao;

/**
 * 新闻详情：显示标题、来源时间和正文，可收藏或取消收藏
 */
public class NewsDetail extends BaseActivity {

	private AppContext appContext;
	private CollectionDao cDao;
	private int newsId;
	private String catalogName;
	private News news;
	private boolean wasCollected;//打开时是否已收藏

	private Button collectBtn;
	private ProgressBar loading;
	private TextView titleView, ptimeSourceView, bodyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		appContext = (AppContext) getApplication();
		cDao = new CollectionDao(this);
		newsId = getIntent().getIntExtra("post_id", 0);
		catalogName = getIntent().getStringExtra("post_catalog_name");
		wasCollected = cDao.checkCNews(newsId);

		((TextView) findViewById(R.id.newsdetails_titlebar_title)).setText(catalogName);
		findViewById(R.id.newsdetails_titlebar_goback_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		collectBtn = (Button) findViewById(R.id.news_collect_btn);
		collectBtn.setText(wasCollected ? "取消收藏" : "收藏");
		collectBtn.setEnabled(false);//加载完成后才能收藏
		collectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleCollect();
			}
		});
		loading = (ProgressBar) findViewById(R.id.news_detail_details_loading);
		titleView = (TextView) findViewById(R.id.news_detail_title);
		ptimeSourceView = (TextView) findViewById(R.id.news_detail_ptime_source);
		bodyView = (TextView) findViewById(R.id.news_body_details);
		loadDetail();
	}

	/**
	 * 后台线程读取新闻详情，结果交给主线程显示
	 */
	private void loadDetail() {
		loading.setVisibility(View.VISIBLE);
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				loading.setVisibility(View.GONE);
				if (msg.what == 1) {
					news = (News) msg.obj;
					titleView.setText(news.getTitle());
					ptimeSourceView.setText(news.getSource() + "  " + news.getPubDate());
					bodyView.setText(Html.fromHtml(news.getBody()));
					collectBtn.setEnabled(true);
				} else {
					bodyView.setText(R.string.msg_read_detail_fail);
					((AppException) msg.obj).makeToast(NewsDetail.this);
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.obj = appContext.getNewsDetail(newsId);
					msg.what = 1;
				} catch (AppException e) {
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 已收藏则取消，否则保存到收藏数据库
	 */
	private void toggleCollect() {
		if (cDao.checkCNews(newsId)) {
			cDao.deleteCNewsByNId(newsId);
			collectBtn.setText("收藏");
			UIHelper.ToastMessage(this, "已取消收藏");
			return;
		}
		String text = Html.fromHtml(news.getBody()).toString().trim();
		CollectionNews cNews = new CollectionNews();
		cNews.setNewsId(newsId);
		cNews.setTitle(news.getTitle());
		cNews.setCategory(catalogName);
		cNews.setDescription(text.length() > 100 ? text.substring(0, 100) : text);
		cNews.setImagePath(news.getImage());
		cNews.setSource(news.getSource());
		cNews.setPubdate(news.getPubDate());
		cDao.save(cNews);
		collectBtn.setText("取消收藏");
		UIHelper.ToastMessage(this, "收藏成功");
	}

	/**
	 * 返回：打开时已收藏而现在已取消时，告诉收藏列表删除这一行
	 */
	private void goBack() {
		boolean deleted = wasCollected && !cDao.checkCNews(newsId);
		setResult(RESULT_OK, new Intent().putExtra("deleted", deleted ? "1" : "0"));
		finish();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
