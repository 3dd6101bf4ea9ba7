/*
 * Checks Main's startup update check against a private NewsServer whose version.properties is
 * rewritten between launches. With a server version equal to the installed 1 there is no dialog,
 * and with version 2 and the checkup preference off there is none either. With the preference on,
 * a dialog shows the update log, and its positive button starts a VIEW intent for the download
 * URL. start waits for the checker thread to end before dialogs are read.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cn.hn.xy.xinyangwang.app.TestServer;
import com.cn.hn.xy.xinyangwang.app.common.UpdateManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.NewsServer;

/** 启动时检查更新（有网络且设置开启），服务器版本高于安装包(1)时弹出更新对话框 */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateCheckTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Shared by version and the test body.
	 */
	private File dir;

	private void version(int code) throws Exception {
		// Writes versionCode, downloadUrl and updateLog as property lines, replacing the file
		// before each launch.
		Files.write(new File(dir, "version.properties").toPath(), ("versionCode=" + code
				+ "\ndownloadUrl=http://news-app.example/download/x.apk\nupdateLog=修复若干问题").getBytes(StandardCharsets.UTF_8));
	}

	// 启动 Main，等它在 onCreate 里起的检查更新线程结束
	private Main start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Waits until no live thread's class name starts with UpdateManager's name, which covers
		// its nested classes.
		assertTrue(TestServer.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(UpdateManager.class.getName()))));
		// Idles so any dialog the checker posted is shown.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void newerServerVersionShowsUpdateDialog() throws Exception {
		dir = tmp.newFolder();
		// Only news.txt is copied, enough for the list to load.
		Files.copy(new File("stubs/server/news.txt").toPath(), new File(dir, "news.txt").toPath());
		NewsServer own = new NewsServer(dir, tmp.newFolder());
		TestServer.useServer(own.start(0));
		try {
			version(1);
			start();
			// Equal versions: no dialog.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			version(2);
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("checkup", false).commit();
			start();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("checkup", true).commit();
			Main main = start();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertEquals("修复若干问题", shadowOf(d).getMessage().toString());
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent i = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals("http://news-app.example/download/x.apk", i.getDataString());
		} finally {
			// Stops the private server and restores the shared one, even when an assert fails.
			own.stop();
			TestServer.start();
		}
	}
}
