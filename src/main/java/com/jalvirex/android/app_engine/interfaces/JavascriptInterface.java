package com.jalvirex.android.app_engine.interfaces;

import android.content.Context;

import com.jalvirex.android.app_engine.basic.BasicJSInterface;

/**
 * Maps incoming message ids from page scripts to the ids this engine handles before dispatch; any
 * other id passes through unchanged.
 */
public class JavascriptInterface extends BasicJSInterface {
    public JavascriptInterface(Context mContext, IAppControl mAppControl) {
        super(mContext, mAppControl);
    }

    @Override
    protected String transferMsgId(String msgId){
        if("50101".equals(msgId)){
            msgId = "1000";
        }else if("50250".equals(msgId)){
            msgId = "60016";
        }

        return msgId;
    }
}
