package com.cn.hn.xy.xinyangwang.app.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作结果：errorCode为1表示成功
 */
public class Result implements Serializable {

	private int errorCode;
	private Notice notice;

	public boolean OK() {
		return errorCode == 1;
	}

	public Notice getNotice() {
		return notice;
	}

	public static Result parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		Result res = new Result();
		res.errorCode = o.getInt("errorCode");
		JSONObject n = o.optJSONObject("notice");// 可能没有通知信息
		if (n != null)
			res.notice = Notice.parse(n);
		return res;
	}
}
