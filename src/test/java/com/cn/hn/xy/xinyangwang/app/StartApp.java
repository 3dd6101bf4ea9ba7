/*
 * Starts the in-process news server, builds Main under Robolectric and waits by pumping the main
 * looper until the news list has loaded. It then pumps for another 1.5 seconds so that image
 * results posted back to the main thread are applied. After that it reads the header title and the
 * visible rows and draws the decor view into a PNG file.
 */
package com.cn.hn.xy.xinyangwang.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.ui.Main;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动程序：在本进程内起新闻服务器替身，打开 ui.Main，打印头部标题与列表各行，并把屏幕写到 target/start.png。
 * 运行：mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		TestServer.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = main.findViewById(R.id.frame_listview_question);
		// 第 0 行是下拉刷新的头部，末行是加载更多的底部
		TestServer.idleUntil(() -> list.getAdapter().getCount() > 2);
		// 再等一会儿，让各行的图片下载完
		long shown = System.currentTimeMillis();
		// The condition depends only on time; idleUntil keeps running main-thread messages until
		// it holds.
		TestServer.idleUntil(() -> System.currentTimeMillis() - shown > 1500);
		View root = main.getWindow().getDecorView();
		System.out.println("标题: " + ((TextView) main.findViewById(R.id.main_head_title)).getText());
		// Only rows that are currently laid out are visited; the header and footer have no title
		// view and are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.newslist_item_title);
			if (title == null) continue;
			TextView source = list.getChildAt(i).findViewById(R.id.newslist_item_source);
			TextView date = list.getChildAt(i).findViewById(R.id.newslist_item_ptime);
			System.out.println(title.getText() + " | " + source.getText() + " | " + date.getText());
		}
		// Drawing real pixels relies on the native graphics mode set by the class annotation, and
		// the size comes from the 360x640dp qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("屏幕: target/start.png");
	}
}
