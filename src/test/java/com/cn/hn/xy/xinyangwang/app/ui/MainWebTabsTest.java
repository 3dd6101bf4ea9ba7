package com.cn.hn.xy.xinyangwang.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** 房产、人才页：底部按钮切换与头部、返回/首页按钮、长按全屏、tel: 链接的拨号规则 */
@RunWith(RobolectricTestRunner.class)
public class MainWebTabsTest {
	private Main main;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	@Test
	public void footerButtonsShowWebPagesWithTheirHeader() {
		ViewGroup footer = main.findViewById(R.id.main_linearlayout_footer);
		View back = main.findViewById(R.id.main_webview_goback_IB), home = main.findViewById(R.id.main_head_webview_home);
		int[] panes = {R.id.main_scrolllayout, R.id.main_estatesRL, R.id.main_talentsRL};
		int[] webs = {0, R.id.main_estatesWV, R.id.main_talentsWV};
		String[] urls = {null, "http://estate.example/mobile/", "http://talents.example/webapp/"};
		for (int tab : new int[] {1, 2, 0}) {
			footer.getChildAt(tab * 2).performClick();
			for (int i = 0; i < 4; i++) {
				assertEquals(i == tab, ((RadioButton) footer.getChildAt(i * 2)).isChecked());
				if (i < 3) assertEquals(i == tab ? View.VISIBLE : View.GONE, main.findViewById(panes[i]).getVisibility());
			}
			assertEquals(main.getResources().getStringArray(R.array.head_titles)[tab], ((TextView) main.findViewById(R.id.main_head_title)).getText());
			int web = tab == 0 ? View.GONE : View.VISIBLE;
			assertEquals(web, back.getVisibility());
			assertEquals(web, home.getVisibility());
			assertEquals(tab == 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.main_head_logo).getVisibility());
			if (tab == 0) break;
			WebView wv = main.findViewById(webs[tab]);
			ShadowWebView sw = shadowOf(wv);
			assertEquals(urls[tab], sw.getLastLoadedUrl());
			// 页内 http 链接在本页打开，首页按钮回到起始页，返回按钮后退
			sw.getWebViewClient().shouldOverrideUrlLoading(wv, "http://x.example/p2");
			assertEquals("http://x.example/p2", sw.getLastLoadedUrl());
			home.performClick();
			assertEquals(urls[tab], sw.getLastLoadedUrl());
			sw.setCanGoBack(true);
			back.performClick();
			assertEquals(1, sw.getGoBackInvocations());
		}
		// 长按任一页切换全屏（两页共用状态）；Robolectric 的 WebView 不执行 performLongClick，直接调它的长按监听
		View header = main.findViewById(R.id.main_relativelayout_header), estate = main.findViewById(R.id.main_estatesWV);
		shadowOf(estate).getOnLongClickListener().onLongClick(estate);
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(View.GONE, footer.getVisibility());
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View talents = main.findViewById(R.id.main_talentsWV);
		shadowOf(talents).getOnLongClickListener().onLongClick(talents);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void telLinksOpenDialerByNumberRules() {
		// 首位 0 或 1 照拨；否则 "tel:1" 加十位；不足 14 字符（含不足 7 字符的链接）不拨
		String[][] cases = {{"tel:03765551234", "tel:03765551234"}, {"tel:13812345678", "tel:13812345678"},
				{"tel:3765551234", "tel:13765551234"}, {"tel:0376555", null}, {"tel:", null}};
		for (int id : new int[] {R.id.main_estatesWV, R.id.main_talentsWV}) {
			WebView wv = main.findViewById(id);
			for (String[] c : cases) {
				assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, c[0]));
				Intent dial = shadowOf(main).getNextStartedActivity();
				if (c[1] == null) {
					assertNull(dial);
					continue;
				}
				assertEquals(Intent.ACTION_DIAL, dial.getAction());
				assertEquals(c[1], dial.getData().toString());
			}
		}
	}
}
