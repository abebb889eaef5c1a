/*
 * Names the message id for setting the touch-dispatch non-intercept area, and the left, top, right
 * and bottom keys that carry its bounds.
 */
package com.jalvirex.android.app_engine.constants.msg.engine;

import com.jalvirex.android.app_engine.constants.msg.EngineMsgList;
import com.jalvirex.android.app_engine.constants.msg.Message;

public class SetNonInterceptAreaMsg extends Message {
	public static final int MSG_ID = EngineMsgList.SET_NON_INTERCEPT_AREA;
	public static final String KEY_LEFT = "left";
	public static final String KEY_TOP = "top";
	public static final String KEY_RIGHT = "right";
	public static final String KEY_BOTTOM = "bottom";
}
