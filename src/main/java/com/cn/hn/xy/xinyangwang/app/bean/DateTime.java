package com.cn.hn.xy.xinyangwang.app.bean;

import java.util.Calendar;

/**
 * 时间的各个字段，均为不补零的字符串，月份为1-12，小时为0-23
 */
public class DateTime {
	private final Calendar cal = Calendar.getInstance();

	// 当前时间
	public DateTime() {
	}

	public DateTime(long millis) {
		cal.setTimeInMillis(millis);
	}

	public String getYear() {
		return String.valueOf(cal.get(Calendar.YEAR));
	}

	public String getMonth() {
		return String.valueOf(cal.get(Calendar.MONTH) + 1);
	}

	public String getDay() {
		return String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
	}

	public String getHour() {
		return String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
	}

	public String getMinute() {
		return String.valueOf(cal.get(Calendar.MINUTE));
	}

	public String getSecond() {
		return String.valueOf(cal.get(Calendar.SECOND));
	}
}
