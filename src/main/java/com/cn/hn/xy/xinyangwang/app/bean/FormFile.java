package com.cn.hn.xy.xinyangwang.app.bean;

import java.io.File;

/**
 * 上传的文件：文件名、文件、表单字段名和内容类型
 */
public class FormFile {
	private String filename;
	private File file;
	private String parameterName;
	private String contentType;

	public FormFile(String filename, File file, String parameterName, String contentType) {
		this.filename = filename;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFilename() {
		return filename;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}

	@Override
	public String toString() {
		return "FormFile [filename=" + filename + ", file=" + file + ", parameterName="
				+ parameterName + ", contentType=" + contentType + "]";
	}
}
