package com.jalvirex.android.app_engine.interfaces;

import android.content.Context;

import com.jalvirex.android.app_engine.beans.AppMsg;

/**
 * 消息总线：发送消息、同步调用模块、调用功能号
 */
public interface IAppControl {

    void sendMessage(AppMsg appMsg);

    /**
     * The synchronous form of sendMessage; it returns the module's reply.
     */
    String callMessage(AppMsg appMsg);

    String callFunction(Context context, AppMsg appMsg);
}
