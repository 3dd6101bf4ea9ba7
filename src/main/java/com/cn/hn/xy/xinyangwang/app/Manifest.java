/*
 * Holds the name of the app's custom push-message permission as a string constant.
 */
package com.cn.hn.xy.xinyangwang.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.cn.hn.xy.xinyangwang.app.permission.JPUSH_MESSAGE";
  }
}
