// Stand-in for com.umeng.common.Log from umeng's old common library: the served analytics
// package (com.umeng.analytics:analytics) lacks it. Passes debug messages to android.util.Log.
package com.umeng.common;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
