package com.jalvirex.android.app_engine.constants.msg.engine;

import com.jalvirex.android.app_engine.constants.msg.EngineMsgList;
import com.jalvirex.android.app_engine.constants.msg.Message;

/**
 * 设置软键盘展示方式<br>
 */
public class SetSoftInputModeMsg extends Message {
	/**
	 * 消息编码
	 */
	public static final int MSG_ID = EngineMsgList.SET_SOFT_INPUT_MODE;
	/**
	 * 设置软输入法的模式，参数名
	 */
	public static final String KEY_TYPE = "type";
	/**
	 * 设置软输入法的模式，参数值，默认隐藏键盘
	 */
	public static final String TYPE_VALUE_STATE_HIDDEN = "stateHidden";
	/**
	 * 设置软输入法的模式，参数值，总是隐藏键盘
	 */
	public static final String TYPE_VALUE_STATE_ALWAYS_HIDDEN = "stateAlwaysHidden";
	/**
	 * 设置软输入法的模式，参数值，默认显示键盘
	 */
	public static final String TYPE_VALUE_STATE_VISIBLE = "stateVisible";
	/**
	 * 设置软输入法的模式，参数值，默认不指定键盘的弹出方式
	 */
	public static final String TYPE_VALUE_ADJUST_UNSPECIFIED = "adjustUnspecified";
	/**
	 * 设置软输入法的模式，参数值，键盘展开时，自动平移所有内容（会把标题放置视图上方）
	 */
	public static final String TYPE_VALUE_ADJUST_PAN = "adjustPan";
	/**
	 * 设置软输入法的模式，参数值，键盘展开时，自动减小内容视图
	 */
	public static final String TYPE_VALUE_ADJUST_RESIZE = "adjustResize";
}
