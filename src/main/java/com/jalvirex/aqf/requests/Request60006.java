/*
 * Sends function 60006 to "URL_NDO_HTTP" and returns the reply array as text along with the
 * caller's numeric token. The token is read from the Parameter and parsed once in the constructor,
 * then copied into every reply bundle so the receiver can match the reply to its request.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONArray;

public class Request60006 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request60006";
    public static final String TOKEN = "token";

    private ResponseAction mAction;
    private long token = 0;

    public Request60006( Parameter parameter, ResponseAction action ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_NDO_HTTP"));
        parameter.addParameter("funcno", "60006");
        parameter.addParameter("version", "1");
        // parseLong throws NumberFormatException if "token" is not a decimal long, so it must be
        // present before construction.
        token = Long.parseLong(parameter.getString(TOKEN));
        mAction = action;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        JSONArray jsonArray = getJsonData(messageAction);
        Bundle bundle = new Bundle();
        if ( jsonArray != null ) {
            bundle.putString(BUNDLE_KEY, jsonArray.toString());
            bundle.putLong(TOKEN, token);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }


}
