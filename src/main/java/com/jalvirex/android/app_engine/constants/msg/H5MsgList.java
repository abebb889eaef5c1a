package com.jalvirex.android.app_engine.constants.msg;

/**
 * h5发送给应用程序内核的消息编码<br>
 */
public class H5MsgList {
	/**
	 * 登录
	 */
	public static final int LOGIN = 50000;
	/**
	 * 激活
	 */
	public final static int ACTIVATION = 50001;
	/**
	 * 打开模块
	 */
	public static final int OPEN_MODULE = 50002;
	/**
	 * 切换侧滑菜单
	 */
	public static final int SWITCH_SLIDE_MENU = 50003;
	/**
	 * 查询我的自选股
	 */
	public static final int QUERY_MY_STOCKS = 50004;
	/**
	 * 系统消息更新
	 */
	public static final int MSG_UPDATED = 50005;
	/**
	 * 系统消息已读
	 */
	public static final int MSG_READ = 50006;
}
