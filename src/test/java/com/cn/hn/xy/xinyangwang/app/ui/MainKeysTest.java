/*
 * Exercises Main's keys and entry points: the settings popup's quick-action grid, the exit
 * confirmation reached from that grid or from the back key, the search key through to the search
 * page and news detail, push-message broadcasts into the msg_rec box, and new intents with NOTICE
 * flags. setUp starts the stub server and builds a fresh Main for each test. The helpers read the
 * newest popup and dialog that Robolectric recorded.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.TestServer;
import com.cn.hn.xy.xinyangwang.app.bean.News;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 快捷栏（收藏、退出）、退出确认与返回键、搜索键与搜索页、推送消息、通知 Intent */
@RunWith(RobolectricTestRunner.class)
public class MainKeysTest {
	/**
	 * Kept so that newIntent can be sent to the same running activity.
	 */
	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	/** 点底部设置图标，返回弹出的快捷栏 */
	private GridView grid() {
		// Each call clicks again and returns the newest popup, so after an item tap the test calls
		// grid() again for a live one.
		main.findViewById(R.id.main_footbar_setting).performClick();
		return (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private View cell(GridView grid, int pos) {
		// Builds a fresh cell from the adapter instead of reading laid-out children.
		return grid.getAdapter().getView(pos, null, grid);
	}

	private void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Idles afterwards so any work the click posted has run before the caller checks.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void quickActionsOpenCollectionsAndAskToExitLikeBackKey() {
		GridView grid = grid();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("收藏", ((TextView) cell(grid, 0)).getText().toString());
		assertEquals("退出", ((TextView) cell(grid, 1)).getText().toString());
		grid.performItemClick(cell(grid, 0), 0, 0);
		assertEquals(NewsCollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		grid = grid();
		grid.performItemClick(cell(grid, 1), 1, 1);
		// Negative dismisses the dialog and keeps Main open; the back key then brings the same
		// question up again and reports itself handled, and only positive finishes.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(main.isFinishing());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void searchKeyOpensSearchListingServerMatches() throws Exception {
		main.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Search.class.getName(), intent.getComponent().getClassName());
		Search search = Robolectric.buildActivity(Search.class, intent).setup().get();
		EditText box = search.findViewById(R.id.search_editer);
		ListView list = search.findViewById(R.id.search_listview);
		View button = search.findViewById(R.id.search_btn), progress = search.findViewById(R.id.search_progress);
		// Whitespace only counts as empty: a toast is shown and the progress bar stays hidden.
		box.setText("  ");
		button.performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, progress.getVisibility());

		box.setText("南湾湖");
		button.performClick();
		// Results arrive asynchronously; idles until the list fills.
		assertTrue(TestServer.idleUntil(() -> list.getCount() > 0));
		// Sends the same query straight to the search endpoint, with the keyword URL-encoded, to
		// get the expected rows; the stub data has three matches.
		JSONArray sent = new JSONObject(AppContext.httpGetString(AppContext.URL_API + "search.php?keyword="
				+ URLEncoder.encode("南湾湖", "UTF-8") + "&page=1")).getJSONArray("list");
		assertEquals(3, sent.length());
		assertEquals(sent.length(), list.getCount());
		View row = null;
		for (int i = 0; i < sent.length(); i++) {
			row = list.getAdapter().getView(i, null, list);
			TextView title = row.findViewById(R.id.newslist_item_title);
			assertEquals(sent.getJSONObject(i).getString("title"), title.getText().toString());
			// Each title view's tag carries its News bean, whose id must match the server's.
			assertEquals(sent.getJSONObject(i).getInt("id"), ((News) title.getTag()).getId());
		}
		// row is the view built for index 2 in the last loop pass, so it matches the tapped
		// position.
		list.performItemClick(row, 2, 2);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(NewsDetail.class.getName(), detail.getComponent().getClassName());
		// The detail page receives the news id through the post_id extra.
		assertEquals(sent.getJSONObject(2).getInt("id"), detail.getIntExtra("post_id", 0));
	}

	@Test
	public void pushMessageShowsInMsgRec() {
		EditText msg = main.findViewById(R.id.msg_rec);
		main.sendBroadcast(new Intent(Main.MESSAGE_RECEIVED_ACTION).putExtra(Main.KEY_MESSAGE, "停水通知").putExtra(Main.KEY_EXTRAS, "{\"id\":7}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, msg.getVisibility());
		// Message and extras each get their own labeled line.
		assertEquals("message : 停水通知\nextras : {\"id\":7}\n", msg.getText().toString());
		// A second broadcast without extras replaces the text, and the extras line is left out.
		main.sendBroadcast(new Intent(Main.MESSAGE_RECEIVED_ACTION).putExtra(Main.KEY_MESSAGE, "明日晴"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("message : 明日晴\n", msg.getText().toString());
	}

	@Test
	public void noticeIntentOpensDiscloseUnlessLogin() {
		// With LOGIN set alongside NOTICE nothing is started; NOTICE alone opens the disclosure
		// form.
		controller.newIntent(new Intent().putExtra("NOTICE", true).putExtra("LOGIN", true));
		assertNull(shadowOf(main).getNextStartedActivity());
		controller.newIntent(new Intent().putExtra("NOTICE", true));
		assertEquals(DiscloseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
