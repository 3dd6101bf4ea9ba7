/*
 * Checks Main's left slide-out menu, whose position is read as the left margin of
 * main_linearLayout: 0 when closed, mainLeftRightEdge when the left menu is open, negative when
 * the right menu is open. setUp runs AsyncTasks inline, so the idle inside margin() finishes any
 * slide. Tests cover logo toggling and the three menu rows, right swipes on the list versus drags
 * on the category strip, and footer taps that only close an open menu.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.TestServer;
import com.google.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** 左菜单：头部图标或在列表上右滑打开（分类条仍可左右拖动），行 0 关闭、行 1 扫一扫、行 2 爆料；菜单打开时点底部按钮只关闭菜单 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private Main main;
	private View logo;

	@Before
	public void setUp() throws Exception {
		// 菜单滑动的 AsyncTask 直接在主线程执行，idle 后即滑到位
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TestServer.start();
		main = Robolectric.buildActivity(Main.class).setup().get();
		logo = main.findViewById(R.id.main_head_logo);
	}

	/** idle 后内容的左边距 */
	private int margin() {
		shadowOf(Looper.getMainLooper()).idle();
		// Every position assert goes through this margin.
		return ((MarginLayoutParams) main.findViewById(R.id.main_linearLayout).getLayoutParams()).leftMargin;
	}

	private Intent tapRow(ListView menu, int pos) {
		// Builds a row view for the tap and returns the activity that the tap started, or null.
		menu.performItemClick(menu.getAdapter().getView(pos, null, menu), pos, pos);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void logoOpensLeftMenuWhoseRowsCloseScanAndDisclose() {
		// 右菜单打开过（左窗格被隐藏），图标打开左菜单时左窗格要重新显示
		main.rightScrollToLeftLayout();
		// The right menu shifts the content left by the same edge value.
		assertEquals(-main.mainLeftRightEdge, margin());
		assertEquals(View.GONE, main.findViewById(R.id.main_left_menu_RL).getVisibility());
		main.rightScrollToRightLayout();
		assertEquals(0, margin());
		logo.performClick();
		assertEquals(main.mainLeftRightEdge, margin());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_left_menu_RL).getVisibility());
		ListView menu = main.findViewById(R.id.main_left_menu_listView);
		// Row 0 is shown selected by default.
		assertTrue(menu.getAdapter().getView(0, null, menu).findViewById(R.id.main_left_menu_categoryName).isSelected());
		tapRow(menu, 0);
		assertEquals(0, margin());

		// Row 1 starts CaptureActivity, which under test shows a text placeholder as the first
		// child of its content view.
		Intent scan = tapRow(menu, 1);
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		TextView says = (TextView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(says.getText().toString().contains("代替摄像头二维码扫描"));
		// Row 2 opens the disclosure form.
		assertEquals(DiscloseActivity.class.getName(), tapRow(menu, 2).getComponent().getClassName());
		// 菜单打开时再点图标则关闭
		logo.performClick();
		assertEquals(main.mainLeftRightEdge, margin());
		logo.performClick();
		assertEquals(0, margin());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)// 真实的文字宽度使分类条宽过屏幕
	public void rightSwipeOnListOpensLeftMenuWhileStripStillScrolls() {
		View decor = main.getWindow().getDecorView();
		View list = main.findViewById(R.id.frame_listview_question), strip = main.findViewById(R.id.horizonMenu);
		// Reused for both views' window positions.
		int[] at = new int[2];
		// 分类条上的横向拖动留给分类条滚动
		strip.getLocationInWindow(at);
		// Drags 230 px leftward along the strip in 8 steps; the strip scrolls and the menu stays
		// shut.
		TestServer.drag(decor, at[0] + 250, at[1] + 15, at[0] + 20, at[1] + 15, 8);
		assertTrue(strip.getScrollX() > 0);
		assertEquals(0, margin());
		// 列表上的横向拖动被 ScrollLayout 接管，列表收到 ACTION_CANCEL 后打开左菜单
		list.getLocationInWindow(at);
		// Drags 200 px rightward across the list, with 10 px of vertical drift.
		TestServer.drag(decor, at[0] + 20, at[1] + 60, at[0] + 220, at[1] + 70, 8);
		assertEquals(main.mainLeftRightEdge, margin());
	}

	@Test
	public void footerTapWithMenuOpenOnlyClosesMenu() {
		ViewGroup footer = main.findViewById(R.id.main_linearlayout_footer);
		RadioButton news = (RadioButton) footer.getChildAt(0), estate = (RadioButton) footer.getChildAt(2);
		View content = main.findViewById(R.id.main_linearLayout);
		// Takes the content's touch listener to feed a swipe directly, bypassing touch dispatch.
		View.OnTouchListener swipe = shadowOf(content).getOnTouchListener();
		// 先在内容上右滑打开，再用图标打开
		Runnable[] opens = { () -> {
			// DOWN at x 10, then UP 300 ms later a full mainLeftRightEdge to the right.
			swipe.onTouch(content, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
			swipe.onTouch(content, MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 10 + main.mainLeftRightEdge, 100, 0));
		}, logo::performClick };
		for (Runnable open : opens) {
			open.run();
			assertEquals(main.mainLeftRightEdge, margin());
			// With a menu open, the estates tap only closes it: news stays checked, the estates
			// panel stays hidden and the title is unchanged.
			estate.performClick();
			assertEquals(0, margin());
			assertTrue(news.isChecked());
			assertFalse(estate.isChecked());
			assertEquals(View.GONE, main.findViewById(R.id.main_estatesRL).getVisibility());
			assertEquals("新闻", ((TextView) main.findViewById(R.id.main_head_title)).getText().toString());
		}
	}
}
