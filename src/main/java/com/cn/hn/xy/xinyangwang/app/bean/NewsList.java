/*
 * Turns a JSON news-listing string into a list of News objects plus a page-size count. parse reads
 * the totpn field and then passes each element of the list array to News.parseFromJson. Each
 * result is appended in array order, and pageSize is finally set to the number of items parsed.
 */
package com.cn.hn.xy.xinyangwang.app.bean;

import com.cn.hn.xy.xinyangwang.app.AppException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsList extends Entity {
	/**
	 * 代码简述： 信阳要闻---91 
	 * 社会民生--- 92 
	 * 人在旅途，信你同行---93 
	 * 领导活动---94
	 * 媒体聚焦---97
	 * 房产楼盘---113
	 */
	public static final int CATALOG_HOUSE_ESTATES = 113;
	public static final int CATALOG_MEDIA_FOCUS = 97;
	public static final int CATALOG_LEADER_ACTIVITY = 94;
	public static final int CATALOG_PEOPLELIVE_PEOPLETIANG = 93;
	public static final int CATALOG_SOCIETY_NEWS = 92;
    public static final int CATALOG_XINYANG_NEWS=91;
	public static final int DEFAULT_CATALOG_HEADLINE = 0;// 默认头条
	private int catalog;
	private int pageSize;
	private int newsCount;
	private List<News> newslist = new ArrayList<News>();

	public int getCatalog() {
		return catalog;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getNewsCount() {
		return newsCount;
	}

	public List<News> getNewslist() {
		return newslist;
	}

	public static NewsList parse(String newsStr) throws IOException,
			AppException, JSONException {

		NewsList newslist = new NewsList();
		JSONObject jsonObject = new JSONObject(newsStr);
		// A missing or non-numeric totpn throws JSONException here, before any item is parsed.
		newslist.pageSize = jsonObject.getInt("totpn");
		News news = null;
		JSONArray jsonNewslist = jsonObject.getJSONArray("list");
		int tmpPageSize = 0;
		for (int i = 0; i < jsonNewslist.length(); i++) {
			// An element that is not a JSON object makes this cast throw ClassCastException.
			JSONObject newsObject = (JSONObject) jsonNewslist.opt(i);

			news = News.parseFromJson(newsObject);

			newslist.getNewslist().add(news);
			tmpPageSize++;
		}

		// Replaces the totpn value with the count of parsed items: a list of 10 entries gives
		// pageSize 10, whatever totpn held.
		newslist.setPageSize(tmpPageSize);
		return newslist;
	}

}
