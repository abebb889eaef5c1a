package com.jalvirex.android.app_engine.constants.msg;

/**
 * 发送给引擎的消息编码<br>
 */
public final class EngineMsgList extends Message {
	/**
	 * 打开模块
	 */
	public static final int OPEN_MODULE = 1000;
	/**
	 * 切换滑动菜单
	 */
	public static final int SWITCH_SLIDE_MENU = 1001;
	/**
	 * 切换底部菜单
	 */
	public static final int SWITCH_NAVIGATION_MENU = 1002;
	/**
	 * 设置软键盘展示方式
	 */
	public static final int SET_SOFT_INPUT_MODE = 1003;
	/**
	 * 设置返回按钮处理者
	 */
	public static final int SET_BACK_KEY_HANDLER = 1004;
	/**
	 * 显示Toast提示
	 */
	public static final int SHOW_TOAST = 1005;
	/**
	 * 退出应用
	 */
	public static final int EXIT_APP = 1006;
	/**
	 * 设置触摸分发不拦截区域
	 */
	public static final int SET_NON_INTERCEPT_AREA = 1007;
}
