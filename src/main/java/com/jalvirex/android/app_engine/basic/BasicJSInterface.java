/*
 * Bridges JavaScript calls from a WebView to the app control. callMessage parses the JSON argument
 * and reads the function number, module (default "common") and child module from it. It then maps
 * the function number to its internal id and dispatches by message type. Subclasses supply the id
 * mapping through transferMsgId.
 */
package com.jalvirex.android.app_engine.basic;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.engine.MessageService;
import com.jalvirex.android.app_engine.interfaces.IAppControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于h5与基类交互接口
 */
public abstract class BasicJSInterface {
    /** 功能点号对应的属性名； */
    public static final String FUNC_NO = "funcNo";

    /** 模块名称对应的属性名 */
    public static final String MODULE_NAME = "moduleName";

    /** 子模块名称对应的属性名 */
    public static final String CHILD_MODULE_NAME = "childModuleName";

    private Context mContext;

    private IAppControl mAppControl;

    public BasicJSInterface(Context context, IAppControl appControl) {
        mContext = context;
        mAppControl = appControl;
    }

    @JavascriptInterface public final String callMessage(String data) {
        Log.d("tk_engine", "h5 params = " + data);

        String funcNo = ""; // 功能点号
        String moduleName = ""; // 所在模块
        String childModuleName = ""; // 子模块

        AppMsg msg = null;
        JSONObject jsonData = null;
        try {
            // formatJsonParam replaces empty, "undefined" or unparseable input with "{}", so
            // parsing here gets a valid object.
            jsonData = new JSONObject(formatJsonParam(data));
            if (jsonData == null) {
                return "";
            }

            if (!jsonData.isNull(FUNC_NO)) {
                funcNo = jsonData.optString(FUNC_NO);
            }
            if (!jsonData.isNull(MODULE_NAME)) {
                moduleName = jsonData.optString(MODULE_NAME);
            } else {// 默认为common
                moduleName = "common";
            }
            if (!jsonData.isNull(CHILD_MODULE_NAME)) {
                childModuleName = jsonData.optString(CHILD_MODULE_NAME);
            }

        } catch (JSONException e) {
            Logger.info(BasicJSInterface.class, "\u6d88\u606f\u5185\u5bb9\u89e3\u6790\u5f02\u5e38\uff1a" + e.getMessage());
        }

        // Type 7 ids are mapped by the fixed table in transferFrameworkMsg, and all others by the
        // subclass. The type is then looked up again for the mapped id, because dispatch depends
        // on the new id.
        short msgType = MessageService.queryMsgType(funcNo);
        if (7 == msgType) {
            funcNo = transferFrameworkMsg(funcNo);
        } else {
            // 接口功能点号转义
            funcNo = transferMsgId(funcNo);
        }
        msgType = MessageService.queryMsgType(funcNo);
        msg = new AppMsg(moduleName, childModuleName, funcNo, jsonData);
        String result = "";
        switch (msgType) {
            // Types 2 and 5 are sent without waiting, so the script receives "". Types 6 and 8 go
            // to callFunction with the context, and everything else goes to callMessage.
            case 2:
            case 5:
                mAppControl.sendMessage(msg);
                break;
            case 6:
            case 8:
                result = mAppControl.callFunction(mContext, msg);
                break;
            default:
                result = mAppControl.callMessage(msg);
                break;
        }

        return result;
    }

    /**
     * 格式化消息的json字符串
     */
    private String formatJsonParam(String jsonStr) {
        if ("".equals(jsonStr) || null == jsonStr || "undefined".equals(jsonStr)) {
            jsonStr = "{}";
        }

        try {
            new JSONObject(jsonStr);
        } catch (JSONException e) {
            jsonStr = "{}";
        }

        return jsonStr;
    }

    protected abstract String transferMsgId(String funcNo);

    /**
     * 将框架消息的功能点号转换为对应的内部功能点号
     */
    private String transferFrameworkMsg(String funcNo) {
        // Only 59000 (to 1006) and 59001 (to 1005) change, and other ids pass through unchanged.
        String result = funcNo;
        if (funcNo.equals("59000")) {
            result = "1006";
        } else if (funcNo.equals("59001")) {
            result = "1005";
        }
        return result;
    }
}
