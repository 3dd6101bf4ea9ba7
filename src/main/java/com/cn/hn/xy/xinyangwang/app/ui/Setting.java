/*
 * Shows the settings screen, built entirely from the preferences XML resource through the older
 * PreferenceActivity API.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cn.hn.xy.xinyangwang.app.R;

/**
 * 设置界面：检查更新、提示声音、左右滑动（AppContext读取这些设置）
 */
public class Setting extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
