package com.cn.hn.xy.xinyangwang.app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新：读取服务器版本，比当前版本新时提示下载
 */
public class UpdateManager {

	private static UpdateManager updateManager;

	public static UpdateManager getUpdateManager() {
		if (updateManager == null)
			updateManager = new UpdateManager();
		return updateManager;
	}

	/**
	 * 检查更新
	 * @param showMsg 是否提示已是最新版本或出错信息
	 */
	public void checkAppUpdate(final Context context, final boolean showMsg) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					final JSONObject o = new JSONObject(AppContext.httpGetString(AppContext.URL_API + "update.php"));
					final int curCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					handler.post(new Runnable() {
						@Override
						public void run() {
							showResult(context, o, curCode, showMsg);
						}
					});
				} catch (Exception e) {
					if (showMsg) {
						final AppException ae = e instanceof AppException ? (AppException) e
								: e instanceof JSONException ? AppException.json(e) : AppException.run(e);
						handler.post(new Runnable() {
							@Override
							public void run() {
								ae.makeToast(context);
							}
						});
					}
				}
			}
		}.start();
	}

	private void showResult(final Context context, JSONObject o, int curCode, boolean showMsg) {
		if (o.optInt("versionCode") > curCode) {
			final String url = o.optString("downloadUrl");
			new AlertDialog.Builder(context)
				.setTitle("软件版本更新")
				.setMessage(o.optString("updateLog"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
		} else if (showMsg) {
			UIHelper.ToastMessage(context, "您当前已经是最新版本");
		}
	}
}
