/*
 * A TextView badge that is constructed with the view it belongs to and keeps that view in target.
 */
package com.cn.hn.xy.xinyangwang.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 数字提示控件
 */
public class BadgeView extends TextView {

	private View target;// 提示所依附的视图，可为null

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
	}
}
