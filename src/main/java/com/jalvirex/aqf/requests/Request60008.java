/*
 * Requests function 60008 from "URL_NDO_HTTP" and returns the "results" array text, a "same"
 * string and the caller's token. Unlike its siblings, handler does not use getJsonData; it calls
 * getData, which posts the stored Parameter itself and parses the whole reply object. Only a reply
 * whose errorNo is 0 and that contains a "results" array produces a bundle.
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

public class Request60008 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request60008";
    public static final String TOKEN = "token";
    public static final String SAME = "same";

    private ResponseAction mAction;
    private long token = 0;
    private Parameter mParameter;

    public Request60008( Parameter parameter, ResponseAction action ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_NDO_HTTP"));
        parameter.addParameter("funcno", "60008");
        parameter.addParameter("version", "1");
        // Throws NumberFormatException when "token" is not a decimal long.
        token = Long.parseLong(parameter.getString(TOKEN));
        mAction = action;
        mParameter = parameter;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        JSONObject object = getData();
        JSONArray array = null;
        String same = "";
        if (object != null) {
            // optJSONArray gives null when "results" is absent or not an array, which suppresses
            // delivery below; optString gives "" for a missing "same".
            array = object.optJSONArray("results");
            same = object.optString(SAME);
        }
        Bundle bundle = new Bundle();
        if ( array != null ) {
            bundle.putString(BUNDLE_KEY, array.toString());
            bundle.putString(SAME, same);
            bundle.putLong(TOKEN, token);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }

    /**
     * Posts the stored Parameter to "URL_NDO_HTTP", decodes the bytes as UTF-8 and parses a JSON
     * object. It returns the object only when errorNo is 0; optInt also yields 0 when errorNo is
     * missing. A nonzero errorNo or a parse failure returns null.
     */
    private JSONObject getData(){
        byte[] mBuff = post(ConfigStore.getConfigValue("system", "URL_NDO_HTTP"), mParameter);
        try {
            String mResult = new String(mBuff, "UTF-8");
            JSONObject object = new JSONObject(mResult);
            if (object.optInt("errorNo") == 0) {
                return object;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
