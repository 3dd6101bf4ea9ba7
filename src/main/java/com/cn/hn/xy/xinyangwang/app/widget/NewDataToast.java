/*
 * A short toast at the top of the screen, stretched across its full width and built by makeText
 * from a custom layout. When isSound is set, show plays a notification sound each time it is
 * called. A new player is created for each show and is released when playback completes.
 */
package com.cn.hn.xy.xinyangwang.app.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.hn.xy.xinyangwang.app.R;

/**
 * 新数据提示框，可带提示音
 */
public class NewDataToast extends Toast {

	private Context mContext;
	private boolean mIsSound;

	private NewDataToast(Context context, boolean isSound) {
		super(context);
		mContext = context;
		mIsSound = isSound;
	}

	@Override
	public void show() {
		if (mIsSound) {
			// 无法创建播放器时（如测试环境）不放声音
			MediaPlayer player = MediaPlayer.create(mContext, R.raw.newdatatoast);
			if (player != null) {
				// Nothing else keeps a reference to this player, so releasing it on completion is
				// what frees it.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			}
		}
		super.show();
	}

	public static NewDataToast makeText(Context context, CharSequence text, boolean isSound) {
		NewDataToast toast = new NewDataToast(context, isSound);
		// Inflated with no parent, because a toast view is not placed inside any container.
		View view = LayoutInflater.from(context).inflate(R.layout.new_data_toast, null);
		((TextView) view.findViewById(R.id.new_data_toast_message)).setText(text);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
		return toast;
	}
}
