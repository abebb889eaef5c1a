/*
 * Names the show-toast message id and the content and type parameter keys a sender fills in for
 * it.
 */
package com.jalvirex.android.app_engine.constants.msg.engine;

import com.jalvirex.android.app_engine.constants.msg.EngineMsgList;
import com.jalvirex.android.app_engine.constants.msg.Message;

public class ShowToastMsg extends Message {
	public static final int MSG_ID = EngineMsgList.SHOW_TOAST;
	public static final String KEY_CONTENT = "content";
	public static final String KEY_TYPE = "type";
}
