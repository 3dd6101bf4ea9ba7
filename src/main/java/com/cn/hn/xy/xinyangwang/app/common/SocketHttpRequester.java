package com.cn.hn.xy.xinyangwang.app.common;

import com.cn.hn.xy.xinyangwang.app.bean.FormFile;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 以multipart/form-data方式提交表单字段和文件
 */
public class SocketHttpRequester {

	/**
	 * @return 服务器返回200时为true
	 */
	public static boolean post(String path, Map<String, String> params, List<FormFile> files) throws Exception {
		String boundary = "---------------------------" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			OutputStream out = new BufferedOutputStream(conn.getOutputStream());
			// 普通表单字段
			for (Map.Entry<String, String> entry : params.entrySet()) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n");
			}
			// 文件
			for (FormFile file : files) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getParameterName()
						+ "\"; filename=\"" + file.getFilename() + "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n");
				InputStream in = new FileInputStream(file.getFile());
				byte[] buf = new byte[4096];
				int len;
				while ((len = in.read(buf)) != -1)
					out.write(buf, 0, len);
				in.close();
				write(out, "\r\n");
			}
			write(out, "--" + boundary + "--\r\n");
			out.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} finally {
			conn.disconnect();
		}
	}

	private static void write(OutputStream out, String s) throws Exception {
		out.write(s.getBytes(StandardCharsets.UTF_8));
	}
}
