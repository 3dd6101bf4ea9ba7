/*
 * Holds one disclosure as four strings: owner name, phone number, theme and content. Values come
 * either from the four-argument constructor or from the setters, and the getters read them back.
 */
package com.cn.hn.xy.xinyangwang.app.bean;

public class Disclose {
	private String dcOwnerName; // 业主名字
	private String dcPhone; // 手机号码
	private String dcTheme; // 主题
	private String dcContent; // 爆料内容
	public Disclose() {
	}
	/**
	 * Stores each argument exactly as given, with no checks, so null or empty values pass through
	 * unchanged.
	 */
	public Disclose(String dcOwnerName, String dcPhone, String dcTheme,
			String dcContent) {
		super();
		this.dcOwnerName = dcOwnerName;
		this.dcPhone = dcPhone;
		this.dcTheme = dcTheme;
		this.dcContent = dcContent;
	}

	public String getDcOwnerName() {
		return dcOwnerName;
	}
	public void setDcOwnerName(String dcOwnerName) {
		this.dcOwnerName = dcOwnerName;
	}
	public String getDcPhone() {
		return dcPhone;
	}
	public void setDcPhone(String dcPhone) {
		this.dcPhone = dcPhone;
	}
	public String getDcTheme() {
		return dcTheme;
	}
	public void setDcTheme(String dcTheme) {
		this.dcTheme = dcTheme;
	}
	public String getDcContent() {
		return dcContent;
	}
	public void setDcContent(String dcContent) {
		this.dcContent = dcContent;
	}

	/**
	 * Joins every field into the text, so a null field shows as the word null and the phone number
	 * appears in full.
	 */
	@Override
	public String toString() {
		return "Disclose [dcOwnerName=" + dcOwnerName + ", dcPhone="
				+ dcPhone + ", dcTheme=" + dcTheme + ", dcContent=" + dcContent
				+ "]";
	}
	
	
}
