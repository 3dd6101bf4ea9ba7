package com.cn.hn.xy.xinyangwang.app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.AppException;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 异步加载网络图片，带内存缓存
 */
public class BitmapManager {

	// 图片缓存，只在主线程读写
	private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	// 每个ImageView当前要显示的图片地址（不用tag：adapter把tag给了News）
	private final Map<ImageView, String> imageViews = new WeakHashMap<ImageView, String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Bitmap loading;// 加载中显示的图片

	public BitmapManager(Bitmap loading) {
		this.loading = loading;
	}

	/**
	 * 有缓存直接显示，否则先显示加载图片，再后台下载
	 */
	public void loadBitmap(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		SoftReference<Bitmap> ref = cache.get(url);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageBitmap(loading);
		new Thread() {
			public void run() {
				try {
					byte[] data = AppContext.httpGet(url);
					final Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bmp == null)
						return;
					handler.post(new Runnable() {
						@Override
						public void run() {
							cache.put(url, new SoftReference<Bitmap>(bmp));
							// 视图已被复用到别的图片时不设置
							if (url.equals(imageViews.get(imageView)))
								imageView.setImageBitmap(bmp);
						}
					});
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
