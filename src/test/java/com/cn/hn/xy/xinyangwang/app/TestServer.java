/*
 * Helpers shared by the tests. start creates one NewsServer for the whole JVM and points the http
 * proxy system properties at its port, so the app's plain HTTP requests reach it. idleUntil runs
 * the Robolectric main looper while polling a condition, letting work posted from background
 * threads complete. drag builds a complete touch gesture, and newsShown reads the News behind each
 * list row.
 */
package com.cn.hn.xy.xinyangwang.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cn.hn.xy.xinyangwang.app.bean.News;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.NewsServer;

/**
 * 测试用：在本进程内启动新闻服务器替身，并让应用的请求经代理到达它。
 */
public final class TestServer {
	/**
	 * Static, so every test class in the same JVM reuses one server; start is synchronized so that
	 * only one is created.
	 */
	private static NewsServer server;
	private static int port;
	public static final File UPLOADS = new File("target/uploads");

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = new NewsServer(new File("stubs/server"), UPLOADS);
			port = server.start(0);
		}
		useServer(port);
	}

	/** 让应用的 HTTP 请求经代理到达该端口的服务器（start() 再指回共用的服务器） */
	public static void useServer(int port) {
		// Only the http.* properties are set, so only plain HTTP requests are sent to this proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** 运行主线程消息，直到条件成立或超时 */
	public static boolean idleUntil(BooleanSupplier done) {
		// Gives up after 15 seconds and returns false, so callers wrap it in assertTrue.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Runs the queued main-thread messages, including those that worker threads have
			// posted to main-looper Handlers.
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked after each idle, so it sees the effect of the messages just
			// run.
			if (done.getAsBoolean()) return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** 按下，分 n 步移到终点，抬起 */
	public static void drag(View v, float x0, float y0, float x1, float y1, int n) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= n; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / n, y0 + (y1 - y0) * i / n, 0));
		// Lifted at the end point, at the same time as the last move.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * n, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** 列表中各行的新闻（行视图标题上的 tag），不含头部与底部 */
	public static List<News> newsShown(ListView list) {
		// The cast assumes the list has header or footer views, so its adapter is wrapped; the
		// wrapped adapter counts news rows only.
		Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<News> news = new ArrayList<News>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh without a convert view, and its News is read from the tag on
			// the title view.
			View row = adapter.getView(i, null, list);
			news.add((News) row.findViewById(R.id.newslist_item_title).getTag());
		}
		return news;
	}
}
