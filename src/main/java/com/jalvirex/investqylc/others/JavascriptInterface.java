/*
 * Bridges H5 pages to the app engine, renaming two page message ids to local ones before the base
 * bridge handles them.
 */
package com.jalvirex.investqylc.others;

import android.content.Context;

import com.jalvirex.android.app_engine.basic.BasicJSInterface;
import com.jalvirex.android.app_engine.interfaces.IAppControl;

/**
 * 重写webkit，返回H5页面数据包装类
 */
public class JavascriptInterface extends BasicJSInterface
{
    /**
     * 构造方法
     *
     * @param context
     * @param appControl
     */
    public JavascriptInterface(Context context, IAppControl appControl)
    {
        super(context, appControl);
    }

    // 将H5的消息号映射为本地消息号
    @Override
    protected String transferMsgId(String msgId)
    {
        // Only exact matches are renamed: 50003 becomes 1001 and 50101 becomes 1000, and any other
        // id passes through unchanged; a null msgId throws.
        if (msgId.equals("50003"))
        {
            msgId = "1001";
        }
        else if (msgId.equals("50101"))
        {
            msgId = "1000";
        }
        return msgId;
    }
}
