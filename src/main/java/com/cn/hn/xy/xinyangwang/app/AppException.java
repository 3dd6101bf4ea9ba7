package com.cn.hn.xy.xinyangwang.app;

import android.content.Context;

import com.cn.hn.xy.xinyangwang.app.common.UIHelper;

import java.net.SocketTimeoutException;

/**
 * 应用程序异常类：按类型弹出对应的提示
 */
public class AppException extends Exception {

	public final static byte TYPE_NETWORK = 0x01;
	public final static byte TYPE_SOCKET = 0x02;
	public final static byte TYPE_HTTP_CODE = 0x03;
	public final static byte TYPE_JSON = 0x04;
	public final static byte TYPE_IO = 0x05;
	public final static byte TYPE_RUN = 0x06;

	private final byte type;
	private final int code;// http状态码

	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}

	public int getType() {
		return type;
	}

	/**
	 * 提示友好的错误信息
	 */
	public void makeToast(Context ctx) {
		switch (type) {
		case TYPE_NETWORK:
			UIHelper.ToastMessage(ctx, R.string.network_not_connected);
			break;
		case TYPE_SOCKET:
			UIHelper.ToastMessage(ctx, R.string.socket_exception_error);
			break;
		case TYPE_HTTP_CODE:
			UIHelper.ToastMessage(ctx, ctx.getString(R.string.http_status_code_error, code));
			break;
		case TYPE_JSON:
			UIHelper.ToastMessage(ctx, R.string.xml_parser_failed);
			break;
		case TYPE_IO:
			UIHelper.ToastMessage(ctx, R.string.io_exception_error);
			break;
		default:
			UIHelper.ToastMessage(ctx, R.string.app_run_code_error);
			break;
		}
	}

	public static AppException http(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	// 连接超时算socket异常，其余都算网络异常
	public static AppException network(Exception e) {
		return new AppException(e instanceof SocketTimeoutException ? TYPE_SOCKET : TYPE_NETWORK, 0, e);
	}

	public static AppException json(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}

	public static AppException io(Exception e) {
		return new AppException(TYPE_IO, 0, e);
	}

	public static AppException run(Exception e) {
		return new AppException(TYPE_RUN, 0, e);
	}
}
