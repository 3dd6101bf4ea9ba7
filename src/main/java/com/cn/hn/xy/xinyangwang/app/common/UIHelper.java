package com.cn.hn.xy.xinyangwang.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.bean.Notice;
import com.cn.hn.xy.xinyangwang.app.ui.NewsCollectionActivity;
import com.cn.hn.xy.xinyangwang.app.ui.NewsDetail;
import com.cn.hn.xy.xinyangwang.app.ui.Search;
import com.cn.hn.xy.xinyangwang.app.ui.Setting;

/**
 * 界面帮助类：页面跳转、对话框和提示
 */
public class UIHelper {

	private static final String ACTION_NOTICE = "com.cn.hn.xy.xinyangwang.app.action.NOTICE";

	public static void ToastMessage(Context cont, int msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	public static void ToastMessage(Context cont, String msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示新闻详情
	 */
	public static void showQuestionDetail(Context context, int newsId, String catalogName) {
		Intent intent = new Intent(context, NewsDetail.class);
		intent.putExtra("post_id", newsId);
		intent.putExtra("post_catalog_name", catalogName);
		context.startActivity(intent);
	}

	// 我的收藏
	public static void showCollectionsNews(Context context) {
		context.startActivity(new Intent(context, NewsCollectionActivity.class));
	}

	public static void showSearch(Context context) {
		context.startActivity(new Intent(context, Search.class));
	}

	// 没有用户中心，搜索该作者的新闻
	public static void showUserCenter(Context context, int uid, String name) {
		Intent intent = new Intent(context, Search.class);
		intent.putExtra("keyword", name);
		context.startActivity(intent);
	}

	public static void showSetting(Context context) {
		context.startActivity(new Intent(context, Setting.class));
	}

	/**
	 * 关于：应用名和版本
	 */
	public static void showAbout(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		new AlertDialog.Builder(context)
			.setTitle(R.string.app_name)
			.setMessage("版本 " + version)
			.setPositiveButton("确定", null)
			.show();
	}

	// 检查更新
	public static void showSoftware(Context context) {
		UpdateManager.getUpdateManager().checkAppUpdate(context, true);
	}

	/**
	 * 确认后退出
	 */
	public static void Exit(final Activity activity) {
		new AlertDialog.Builder(activity)
			.setTitle(R.string.app_name)
			.setMessage("确定退出信阳网？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			})
			.setNegativeButton("取消", null)
			.show();
	}

	/**
	 * 发送通知广播
	 */
	public static void sendBroadCast(Context context, Notice notice) {
		Intent intent = new Intent(ACTION_NOTICE);
		intent.putExtra("atmeCount", notice.getAtmeCount());
		intent.putExtra("msgCount", notice.getMsgCount());
		intent.putExtra("reviewCount", notice.getReviewCount());
		intent.putExtra("newFansCount", notice.getNewFansCount());
		context.sendBroadcast(intent);
	}

	/**
	 * 已登录则注销，否则提示未登录（本应用没有登录界面）
	 */
	public static void loginOrLogout(Activity activity) {
		AppContext ac = (AppContext) activity.getApplication();
		if (ac.getLoginUid() > 0) {
			ac.Logout();
			ToastMessage(activity, "已注销");
		} else {
			ToastMessage(activity, "未登录");
		}
	}

	/**
	 * 菜单项按登录状态显示登录或注销
	 */
	public static void showMenuLoginOrLogout(Activity activity, Menu menu) {
		MenuItem item = menu.findItem(R.id.main_menu_user);
		if (item == null)
			return;
		boolean login = ((AppContext) activity.getApplication()).getLoginUid() > 0;
		item.setTitle(login ? R.string.main_menu_logout : R.string.main_menu_login);
	}
}
