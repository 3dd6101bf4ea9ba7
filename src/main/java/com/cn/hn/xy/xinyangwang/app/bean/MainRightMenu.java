/*
 * Holds one menu entry as an integer id, a category string and an integer icon value, filled by
 * the three-argument constructor or by the setters.
 */
package com.cn.hn.xy.xinyangwang.app.bean;

public class MainRightMenu {
	private int id; // id
	private String newsCatagory; // 类型
	private int icon; // 图标

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNewsCatagory() {
		return newsCatagory;
	}

	public void setNewsCatagory(String newsCatagory) {
		this.newsCatagory = newsCatagory;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * Leaves id and icon at 0 and the category null until the setters run.
	 */
	public MainRightMenu() {
	}

	public MainRightMenu(int id, String newsCatagory, int icon) {
		super();
		this.id = id;
		this.newsCatagory = newsCatagory;
		this.icon = icon;
	}

	@Override
	public String toString() {
		return "MainRightMenu [id=" + id + ", newsCatagory=" + newsCatagory
				+ ", icon=" + icon + "]";
	}

}
