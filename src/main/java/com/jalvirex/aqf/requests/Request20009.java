/*
 * Sends funcno 20009 with version 1 to URL_HTTP and bypasses getJsonData, so failures send no
 * message. getData posts the stored parameters and returns the whole JSON object when errorNo is 0
 * or absent. handler then sends the results text, the "same" field and the numeric token from the
 * caller's parameters, all with ResponseAction.OK.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request20009 extends BasicRequest{

    public static final String BUNDLE_KEY = "Request20009";
    
    public static final String TOKEN = "token";
    public static final String SAME = "same";
    private Parameter mParameter;
    private ResponseAction mAction;
    private long token = 0L;
    
    public Request20009(Parameter param, ResponseAction action) {
        super(param, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
        param.addParameter("funcno", "20009");
        param.addParameter("version", "1");
        // The caller must put a numeric "token" in param; a missing or non-numeric value makes the
        // constructor throw.
        token = Long.parseLong(param.getString("token"));
        mAction = action;
        mParameter = param;
    }

    @Override
    public void handler(MessageAction messageAction) {
        JSONObject jsonArray = getData();
        JSONArray data = null;
        String same = "";
        if(jsonArray != null){
            data = jsonArray.optJSONArray("results");
            // optString gives an empty string when "same" is missing.
            same = jsonArray.optString("same");
        }
        Bundle bundle = new Bundle();
        // No results array means no message, so the caller hears nothing on failure.
        if(data != null){
            bundle.putString(BUNDLE_KEY, data.toString());
            bundle.putString(SAME, same);
            bundle.putLong(TOKEN, token);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }
    
    private JSONObject getData(){
      JSONObject mJsonObject = null;
      byte[] mBuff;
      String mResult;
      mBuff = post(ConfigStore.getConfigValue("system", "URL_HTTP"),mParameter);
      // post returns null on a non-200 response
      if(mBuff == null){
        return null;
      }
      try {
        mResult = new String(mBuff,"UTF-8");
        mJsonObject = new JSONObject(mResult);
        // A missing errorNo reads as 0, so post's synthetic error bodies, keyed error_no, pass
        // this check and are dropped later only because they lack results.
        int errorNo = mJsonObject.optInt("errorNo");
      
        if(errorNo == 0){
          return mJsonObject;
        }
      }
      catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
      return null;
  }

}
