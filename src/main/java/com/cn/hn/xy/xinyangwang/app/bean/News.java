package com.cn.hn.xy.xinyangwang.app.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 新闻实体
 */
public class News implements Serializable {

	private int id;
	private String title;
	private String author;
	private String image;// 图片地址，没有时为空
	private String source;// 来源
	private String pubDate;// 发布时间
	private String body;// 正文，只有详情中有

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getImage() {
		return image;
	}

	public String getSource() {
		return source;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getBody() {
		return body;
	}

	public static News parseFromJson(JSONObject o) {
		News news = new News();
		news.id = o.optInt("id");
		news.title = o.optString("title");
		news.author = o.optString("author");
		news.image = o.optString("image");
		news.source = o.optString("source");
		news.pubDate = o.optString("pubDate");
		news.body = o.optString("body");
		return news;
	}
}
