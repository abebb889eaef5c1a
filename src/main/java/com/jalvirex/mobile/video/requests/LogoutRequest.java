/*
 * Posts a function-number request to the session-bound server URL when the scheduler calls
 * handler, decodes the reply with the configured system charset, and reads its error code and
 * message. The outcome is kept only in the public errorCode field and in the logs; no action is
 * transferred, so callers read errorCode after handler returns.
 */
package com.jalvirex.mobile.video.requests;

import android.util.Log;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.invocation.http.HttpRequest;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.mobile.video.actions.ApplyVideoAction;

import org.json.JSONObject;

public class LogoutRequest implements CallBack.SchedulerCallBack {

    private MemberCache mCache = DataCache.getInstance().getCache();

    private String mUrl = null;

    private byte[] mBuff = null;

    private Parameter mParam;

    /**
     * Stays -1 until a reply has been parsed; a parsed 0 is treated as success.
     */
    public int errorCode = -1;

    private String errorMessage;

    private String mResult;

    /**
     * Incremented once per handler call, so it counts how many times this request has run.
     */
    public int flag;

    public LogoutRequest(Parameter para) {
        mParam = para;
    }

    @Override
    public void handler(MessageAction action) {
        Log.e("LogoutRequest", "LogoutRequest被请求");
        flag += 1;
        // Every '?' is removed from the url before the session and a trailing '?' are appended,
        // e.g. "/svc/json?" with session " S1 " becomes "/svc/json;jsessionid=S1?".
        mUrl = mParam.getString("url").replace("?", "") + ";jsessionid=" + mParam.getString("jsessionid").toString().trim() + "?";
        mParam.addParameter("funcNo", "501596");
        ApplyVideoAction applyVideoAction = new ApplyVideoAction();
        try {
            HttpRequest request = new HttpRequest();
            mBuff = request.post(mUrl, mParam);
            if (mBuff != null) {
                mResult = new String(mBuff, ConfigStore.getConfigValue("system", "CHARSET"));
                // 结果处理
                JSONObject json = new JSONObject(mResult);
                try {
                    errorCode = json.getInt("error_no");
                    errorMessage = json.getString("error_info");
				} catch (Exception e) {
					errorCode = json.getInt("errorNo");
					errorMessage = json.getString("errorInfo");
				}

                if (errorCode == 0) {
                    // 请求成功
                }
            } else {
                Logger.info(LogoutRequest.class, "获取数据失败");

            }
        } catch (Exception e) {
            Logger.info(LogoutRequest.class, "异常", e);
        }

    }

}
