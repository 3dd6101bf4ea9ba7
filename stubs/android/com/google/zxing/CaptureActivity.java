// Stand-in for the zxing camera QR code scanner activity (com.google.zxing.CaptureActivity), which no
// served package holds and which needs a device camera. A plain screen that says so; a tap closes it.
package com.google.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("扫一扫：此界面代替摄像头二维码扫描，这里没有可用的扫描功能。\n点击返回");
		text.setGravity(Gravity.CENTER);
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(text);
	}
}
