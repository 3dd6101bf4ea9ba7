package com.cn.hn.xy.xinyangwang.app.common;

/**
 * 字符串工具
 */
public class StringUtils {

	// null或只有空白时为空
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	// 不是数字时返回0
	public static int String2Int(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int toInt(Object obj) {
		return obj == null ? 0 : String2Int(obj.toString());
	}
}
