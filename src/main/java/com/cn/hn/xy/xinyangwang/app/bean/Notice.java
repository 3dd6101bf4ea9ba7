package com.cn.hn.xy.xinyangwang.app.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知信息：@我、留言、评论、新粉丝的数量
 */
public class Notice implements Serializable {

	private int atmeCount;
	private int msgCount;
	private int reviewCount;
	private int newFansCount;

	public int getAtmeCount() {
		return atmeCount;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public int getNewFansCount() {
		return newFansCount;
	}

	public static Notice parse(JSONObject o) throws JSONException {
		Notice notice = new Notice();
		notice.atmeCount = o.getInt("atmeCount");
		notice.msgCount = o.getInt("msgCount");
		notice.reviewCount = o.getInt("reviewCount");
		notice.newFansCount = o.getInt("newFansCount");
		return notice;
	}
}
