package com.cn.hn.xy.xinyangwang.app.ui;

import android.app.Activity;

/**
 * 应用程序界面的基类（主界面、新闻详情、搜索继承它）
 */
public class BaseActivity extends Activity {
}
