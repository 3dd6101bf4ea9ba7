package com.cn.hn.xy.xinyangwang.app.bean;

/**
 * 左侧主菜单项：id和名称
 */
public class MainLeftMenu {
	private int id; // id
	private String name; // 名称

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
