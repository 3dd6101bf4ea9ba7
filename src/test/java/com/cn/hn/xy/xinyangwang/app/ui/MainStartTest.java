/*
 * Starts Main against the shared stub server, waits for rows, and compares their ids and titles in
 * order with a direct request to the headline endpoint, then checks the head title and the footer.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.TestServer;
import com.cn.hn.xy.xinyangwang.app.bean.News;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 启动后列表显示服务器发来的头条第一页 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

	@Test
	public void startShowsFirstHeadlinePageFromServer() throws Exception {
		TestServer.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = main.findViewById(R.id.frame_listview_question);
		// The list fills asynchronously; idles until rows appear.
		assertTrue(TestServer.idleUntil(() -> TestServer.newsShown(list).size() > 0));

		JSONArray sent = new JSONObject(AppContext.httpGetString(AppContext.URL_API + "news_list.php?catid=0&page=1")).getJSONArray("list");
		List<News> shown = TestServer.newsShown(list);
		// The stub's first headline page holds 20 items.
		assertEquals(20, sent.length());
		assertEquals(sent.length(), shown.size());
		for (int i = 0; i < sent.length(); i++) {
			assertEquals(sent.getJSONObject(i).getInt("id"), shown.get(i).getId());
			assertEquals(sent.getJSONObject(i).getString("title"), shown.get(i).getTitle());
		}
		assertEquals("新闻", ((TextView) main.findViewById(R.id.main_head_title)).getText().toString());
		// The load_more footer means further pages remain.
		assertEquals(main.getString(R.string.load_more), ((TextView) main.findViewById(R.id.listview_foot_more)).getText().toString());
	}
}
