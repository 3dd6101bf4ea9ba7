package com.cn.hn.xy.xinyangwang.app;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
