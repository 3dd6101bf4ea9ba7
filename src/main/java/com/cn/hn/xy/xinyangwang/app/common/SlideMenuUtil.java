package com.cn.hn.xy.xinyangwang.app.common;

/**
 * 横向滑动菜单的默认项
 */
public class SlideMenuUtil {
	public static final String ITEM_MOBILE = "移动";
	public static final String ITEM_WEB = "网络";
	public static final String ITEM_CLOUD = "云计算";
	public static final String ITEM_DATABASE = "数据库";
	public static final String ITEM_EMBED = "嵌入式";
	public static final String ITEM_SERVER = "服务器";
	public static final String ITEM_DOTNET = ".NET";
	public static final String ITEM_JAVA = "Java";
	public static final String ITEM_SAFE = "安全";
	public static final String ITEM_DOMAIN = "业界";
	public static final String ITEM_RESEASRCH = "研发";
	public static final String ITEM_MANAGE = "管理";

	public int count = 0;// 菜单项个数
}
