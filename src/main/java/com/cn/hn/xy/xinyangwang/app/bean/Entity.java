package com.cn.hn.xy.xinyangwang.app.bean;

import java.io.Serializable;

/**
 * 实体基类：附带通知信息
 */
public class Entity implements Serializable {

	protected Notice notice;

	public Notice getNotice() {
		return notice;
	}
}
