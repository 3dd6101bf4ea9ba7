/*
 * Tests Main's news list against the stub news server: the category strip, the right category
 * menu, pull-to-refresh toasts, footer paging, and empty, saved and error states. It also calls
 * NewsList.parse and AppContext.getPostList directly. Tests that need altered data call ownServer,
 * which copies the stubs into a temp folder and points the app at a private NewsServer; pointBack
 * stops it and restores the shared server after every test. Expected ids come from the same
 * endpoints through sent, and shown ids from newsShown, so the asserts track the stub data. The
 * list's tag holds the state number the tests compare.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.AppException;
import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.TestServer;
import com.cn.hn.xy.xinyangwang.app.bean.News;
import com.cn.hn.xy.xinyangwang.app.bean.NewsList;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.NewsServer;

/** 分类条、右菜单、下拉刷新、分页，及列表状态、NewsList.parse、getPostList 的分支 */
@RunWith(RobolectricTestRunner.class)
public class MainNewsListTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private NewsServer own;
	private Main main;
	private ListView list;

	@After
	public void pointBack() throws IOException {
		// own stays null in tests that use only the shared server.
		if (own != null) own.stop();
		TestServer.start();
	}

	// 在数据目录的副本上起自己的服务器，返回副本的 news.txt
	private Path ownServer() throws IOException {
		File dir = tmp.newFolder();
		// Copies only top-level files; subfolders are skipped.
		for (File f : new File("stubs/server").listFiles())
			if (f.isFile()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
		own = new NewsServer(dir, tmp.newFolder());
		// start(0) binds a free port and returns it, so the app is pointed there.
		TestServer.useServer(own.start(0));
		return new File(dir, "news.txt").toPath();
	}

	// 服务器多了两条最新的新闻
	private static void addTwoNewest(Path news) throws IOException {
		// Appends two pipe-separated records, ids 31 and 32, to the live copy; later requests see
		// them.
		Files.write(news, "31|91|新闻甲|王磊||信阳网|2027-01-02 08:00|甲\n32|92|新闻乙|张伟||信阳网|2027-01-01 08:00|乙\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
	}

	private void start() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		list = main.findViewById(R.id.frame_listview_question);
		// Waits until the first page has been shown.
		assertTrue(TestServer.idleUntil(() -> ids().size() > 0));
	}

	private List<Integer> ids() {
		return TestServer.newsShown(list).stream().map(News::getId).collect(Collectors.toList());
	}

	private static List<Integer> sent(int catid, int page) throws Exception {
		// catid 0 requests the headline list.
		JSONArray a = new JSONObject(AppContext.httpGetString(AppContext.URL_API + "news_list.php?catid=" + catid + "&page=" + page)).getJSONArray("list");
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < a.length(); i++) ids.add(a.getJSONObject(i).getInt("id"));
		return ids;
	}

	private TextView strip(int i) {
		return (TextView) ((ViewGroup) main.findViewById(R.id.linearLayoutMenu)).getChildAt(i);
	}

	private String foot() {
		return ((TextView) main.findViewById(R.id.listview_foot_more)).getText().toString();
	}

	private static String toastText() {
		// The new-data toast uses a custom view; null is returned when there is no toast or no
		// message view, so polling it is harmless.
		View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
		View m = v == null ? null : v.findViewById(R.id.new_data_toast_message);
		return m == null ? null : ((TextView) m).getText().toString();
	}

	@Test
	public void stripTapHighlightsCategoryAndLoadsIt() throws Exception {
		TestServer.start();
		start();
		strip(2).performClick();// 民生民声 93
		List<Integer> sent = sent(93, 1);
		assertTrue(TestServer.idleUntil(() -> ids().equals(sent)));
		for (int i = 0; i < 7; i++) {
			// Only the tapped tab gets white text and the menu_bg background; -1 marks no
			// background.
			assertEquals(i == 2 ? Color.WHITE : Color.BLACK, strip(i).getCurrentTextColor());
			assertEquals(i == 2 ? R.drawable.menu_bg : -1, strip(i).getBackground() == null ? -1 : shadowOf(strip(i).getBackground()).getCreatedFromResId());
		}
		// Category 93 fits in one page, so the footer reads load_full.
		assertEquals(main.getString(R.string.load_full), foot());
	}

	@Test
	public void leftSwipeOpensCategoryMenuAndRowTapLoadsCatalog() throws Exception {
		TestServer.start();
		start();
		strip(4).performClick();// 社会新闻 92，右菜单第4行
		List<Integer> sent92 = sent(92, 1);
		assertTrue(TestServer.idleUntil(() -> ids().equals(sent92)));
		View content = main.findViewById(R.id.main_linearLayout);
		// 从标题处（没有子视图接手按下）向左滑过半屏
		TestServer.drag(main.getWindow().getDecorView(), 250, 20, 30, 20, 4);
		// An open right menu puts the margin at mainRightLeftEdge and hides the left pane.
		assertTrue(TestServer.idleUntil(() -> ((MarginLayoutParams) content.getLayoutParams()).leftMargin == main.mainRightLeftEdge));
		assertEquals(View.GONE, main.findViewById(R.id.main_left_menu_RL).getVisibility());
		ListView menu = main.findViewById(R.id.main_right_menu_category_listView);
		for (int i = 0; i < 7; i++)
			assertEquals(i == 4, menu.getAdapter().getView(i, null, menu).findViewById(R.id.main_right_menu_categoryName).isSelected());
		menu.performItemClick(menu.getChildAt(6), 6, 6);// 房产 113
		List<Integer> sent113 = sent(113, 1);
		assertTrue(TestServer.idleUntil(() -> ids().equals(sent113) && ((MarginLayoutParams) content.getLayoutParams()).leftMargin == 0));
	}

	@Test
	public void pullDownReloadsFirstPageAndToastsNewCount() throws Exception {
		Path news = ownServer();
		start();
		addTwoNewest(news);
		// Pulls 800 px down in 16 steps to trigger a refresh.
		TestServer.drag(list, 100, 10, 100, 810, 16);
		assertTrue(TestServer.idleUntil(() -> "2条新资讯".equals(toastText())));
		assertEquals(sent(0, 1), ids());
		String at = ((TextView) list.findViewById(R.id.pull_to_refresh_updated_at)).getText().toString();
		// The updated-at label must carry its prefix plus a time after it.
		assertTrue(at, at.startsWith(main.getString(R.string.pull_to_refresh_update)) && at.length() > 8);
		// A second pull with nothing new shows the no-new-data toast.
		TestServer.drag(list, 100, 10, 100, 810, 16);
		assertTrue(TestServer.idleUntil(() -> main.getString(R.string.new_data_toast_none).equals(toastText())));
	}

	@Test
	public void scrollToFooterAppendsNextPageWithoutRepeats() throws Exception {
		Path news = ownServer();
		start();
		// LinkedHashSet keeps the order and drops repeats, so the two records shifted onto page 2
		// count once.
		LinkedHashSet<Integer> expected = new LinkedHashSet<Integer>(ids());
		assertEquals(1, list.getTag());
		addTwoNewest(news);// 第2页开头便是第1页末尾的两条
		expected.addAll(sent(0, 2));
		// Scrolls to the last row and reports the scroll as idle to the listener, which starts the
		// next page.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(TestServer.idleUntil(() -> Integer.valueOf(3).equals(list.getTag())));
		assertEquals(new ArrayList<Integer>(expected), ids());
		// With the two added records, the full set is 30 distinct items.
		assertEquals(30, expected.size());
		assertEquals(main.getString(R.string.load_full), foot());
	}

	@Test
	public void emptyCatalogSavedPageAndServerErrorSetListStates() throws Exception {
		Path news = ownServer();
		// Drops every record whose second field is 94, leaving that category empty.
		Files.write(news, Files.readAllLines(news).stream().filter(l -> !l.matches("\\d+\\|94\\|.*")).collect(Collectors.toList()));
		start();
		List<Integer> first = ids();
		strip(5).performClick();// 领导活动 94：没有新闻
		// Tag 4 marks the empty state.
		assertTrue(TestServer.idleUntil(() -> Integer.valueOf(4).equals(list.getTag())));
		assertEquals(main.getString(R.string.load_empty), foot());
		assertTrue(ids().isEmpty());
		// Stops the server so that later requests fail.
		own.stop();
		// The headline page saved at startup is shown from storage.
		strip(0).performClick();// 头条：读保存的第一页
		assertTrue(TestServer.idleUntil(() -> ids().equals(first)));
		assertEquals(main.getString(R.string.load_more), foot());
		strip(2).performClick();// 民生民声：没有保存的页，请求失败
		assertTrue(TestServer.idleUntil(() -> main.getString(R.string.load_error).equals(foot())));
		// The failure keeps the previous rows and tag 1, sets the error footer and toasts that the
		// network is not connected.
		assertEquals(1, list.getTag());
		assertEquals(first, ids());
		assertEquals(main.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void parseListAndSavedPages() throws Exception {
		// The page size counts list entries; the second entry has no title and is still parsed.
		NewsList l = NewsList.parse("{\"totpn\":5,\"list\":[{\"id\":7,\"title\":\"甲\"},{\"id\":8}]}");
		assertEquals(2, l.getPageSize());
		assertEquals("甲", l.getNewslist().get(0).getTitle());
		// Non-JSON text, and JSON without list, both throw JSONException.
		for (String bad : new String[] { "<html>", "{\"totpn\":1}" })
			try {
				NewsList.parse(bad);
				fail(bad);
			} catch (JSONException e) {
			}
		TestServer.start();
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		List<Integer> page = app.getPostList(91, 1, true).getNewslist().stream().map(News::getId).collect(Collectors.toList());
		assertEquals(sent(91, 1), page);
		// With no active network, the same call returns the page saved just before.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(page, app.getPostList(91, 1, true).getNewslist().stream().map(News::getId).collect(Collectors.toList()));
		try {
			// Category 92 with false, for which nothing was saved here, fails with a TYPE_NETWORK
			// AppException.
			app.getPostList(92, 1, false);
			fail();
		} catch (AppException e) {
			assertEquals(AppException.TYPE_NETWORK, e.getType());
		}
	}
}
