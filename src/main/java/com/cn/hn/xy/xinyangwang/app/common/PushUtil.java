package com.cn.hn.xy.xinyangwang.app.common;

/**
 * 推送消息工具
 */
public class PushUtil {

	// null或只有空白时为空
	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}
}
