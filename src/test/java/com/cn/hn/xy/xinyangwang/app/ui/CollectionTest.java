/*
 * Tests the news detail screen and the collection list with Robolectric against the in-process
 * server. The expected texts are fetched directly from the server's news_detail endpoint, so no
 * news content is hard-coded. Screens are reached the way a user reaches them: rows are clicked,
 * and the Intents those clicks start are used to build the next activity. Collection data is
 * checked through CollectionDao alongside the toasts, dialogs and results the screens produce.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.TestServer;
import com.cn.hn.xy.xinyangwang.app.bean.CollectionNews;
import com.cn.hn.xy.xinyangwang.app.bean.News;
import com.cn.hn.xy.xinyangwang.app.dao.CollectionDao;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 新闻详情与收藏按钮，收藏列表（打开、返回时删除行、长按删除），详情读取失败 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	@Test
	public void rowOpensDetailThatCollectsAndUncollects() throws Exception {
		TestServer.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = main.findViewById(R.id.frame_listview_question);
		assertTrue(TestServer.idleUntil(() -> TestServer.newsShown(list).size() > 0));
		News n = TestServer.newsShown(list).get(0);
		// Position 1 is the first news row because position 0 is the pull-to-refresh header.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(n.getId(), i.getIntExtra("post_id", 0));
		assertEquals("头条", i.getStringExtra("post_catalog_name"));
		// open waits until the collect button is enabled, which is when the detail has loaded.
		NewsDetail d = open(i);
		JSONObject o = new JSONObject(AppContext.httpGetString(AppContext.URL_API + "news_detail.php?id=" + n.getId()));
		assertEquals("头条", text(d, R.id.newsdetails_titlebar_title));
		assertEquals(o.getString("title"), text(d, R.id.news_detail_title));
		// The source and the pubDate are shown joined by two spaces.
		assertEquals(o.getString("source") + "  " + o.getString("pubDate"), text(d, R.id.news_detail_ptime_source));
		assertEquals(Html.fromHtml(o.getString("body")).toString(), text(d, R.id.news_body_details));
		// The same button toggles: the first click collects and the second removes the item.
		d.findViewById(R.id.news_collect_btn).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		CollectionNews c = new CollectionDao(d).findCNewsByNewsId(n.getId());
		assertEquals(o.getString("title") + "头条" + o.getString("source"), c.getTitle() + c.getCategory() + c.getSource());
		d.findViewById(R.id.news_collect_btn).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertNull(new CollectionDao(d).findCNewsByNewsId(n.getId()));
	}

	@Test
	public void collectionsListOpenDropAndDelete() throws Exception {
		TestServer.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The footer settings button opens a popup grid, and item 0 of that grid starts the
		// collection list.
		main.findViewById(R.id.main_footbar_setting).performClick();
		GridView g = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		NewsCollectionActivity c = Robolectric.buildActivity(NewsCollectionActivity.class, open).setup().get();
		ListView list = c.findViewById(R.id.news_collections_list);
		// With nothing collected, the list shows only its footer, whose text reports that it is
		// empty.
		assertEquals("暂无收藏！", ((TextView) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).findViewById(R.id.listview_foot_more)).getText().toString());

		CollectionDao dao = new CollectionDao(c);
		for (int id = 1; id <= 2; id++) {
			JSONObject o = new JSONObject(AppContext.httpGetString(AppContext.URL_API + "news_detail.php?id=" + id));
			CollectionNews n = new CollectionNews();
			n.setNewsId(id);
			n.setTitle(o.getString("title"));
			n.setSource(o.getString("source"));
			n.setPubdate(o.getString("pubDate"));
			dao.save(n);
		}
		// Rebuilt from the same Intent so that the new activity loads the two rows just saved
		// through the DAO.
		c = Robolectric.buildActivity(NewsCollectionActivity.class, open).setup().get();
		ListView l = c.findViewById(R.id.news_collections_list);
		assertEquals(2, l.getCount());
		// Sorted newest pubdate first, and news 2 has the later date on the server.
		assertEquals("2,1", newsId(l, 0) + "," + newsId(l, 1));// 2026-04-06 在 2026-03-18 前
		assertEquals(dao.findCNewsByNewsId(2).getTitle(), ((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.news_collections_list_item_title)).getText().toString());

		l.performItemClick(null, 0, 0);
		Intent i = shadowOf(c).getNextStartedActivity();
		assertEquals("收藏", i.getStringExtra("post_catalog_name"));
		assertEquals(2, i.getIntExtra("post_id", 0));
		NewsDetail d = open(i);
		d.findViewById(R.id.news_collect_btn).performClick();
		d.findViewById(R.id.newsdetails_titlebar_goback_button).performClick();
		// Uncollecting in the detail and pressing back returns RESULT_OK with "deleted" set to
		// "1".
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		assertEquals("1", shadowOf(d).getResultIntent().getStringExtra("deleted"));
		// Delivers that result to the collection screen as if the detail had just closed; the row
		// for news 2 is removed and news 1 remains.
		shadowOf(c).receiveResult(i, Activity.RESULT_OK, shadowOf(d).getResultIntent());
		assertEquals(1, l.getCount());
		assertEquals(1, newsId(l, 0));

		// A long press opens a confirmation dialog; the delete that follows completes
		// asynchronously, hence the wait for the count to reach 0.
		l.getOnItemLongClickListener().onItemLongClick(l, null, 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestServer.idleUntil(() -> l.getCount() == 0));
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dao.getCount());
	}

	@Test
	public void unknownNewsShowsReadFail() throws Exception {
		TestServer.start();
		// No news with id 99999 exists on the test server.
		Intent i = new Intent().putExtra("post_id", 99999).putExtra("post_catalog_name", "头条");
		NewsDetail d = Robolectric.buildActivity(NewsDetail.class, i).setup().get();
		assertTrue(TestServer.idleUntil(() -> d.getString(R.string.msg_read_detail_fail).equals(text(d, R.id.news_body_details))));
		// The collect button stays disabled when the detail fails to load.
		assertFalse(d.findViewById(R.id.news_collect_btn).isEnabled());
	}

	static NewsDetail open(Intent i) {
		NewsDetail d = Robolectric.buildActivity(NewsDetail.class, i).setup().get();
		assertTrue(TestServer.idleUntil(() -> d.findViewById(R.id.news_collect_btn).isEnabled()));
		return d;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Object newsId(ListView l, int p) {
		// Rows of the collection list are maps, and each row's news id is stored under "news_id".
		return ((Map<?, ?>) l.getItemAtPosition(p)).get("news_id");
	}
}
