/*
 * Sends function 60004 to the "URL_NDO_HTTP" address and forwards the reply's JSON array as its
 * string form, with no bean mapping. The constructor adds funcno and version to the caller's
 * Parameter. handler serialises the array with toString and passes it under BUNDLE_KEY with OK.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONArray;

public class Request60004 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request60004";

    private ResponseAction mAction;

    public Request60004( Parameter parameter, ResponseAction action ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_NDO_HTTP"));
        parameter.addParameter("funcno", "60004");
        parameter.addParameter("version", "1");
        mAction = action;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        JSONArray jsonArray = getJsonData(messageAction);
        // A null array ends the handler without calling the action.
        if ( jsonArray != null ) {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY, jsonArray.toString());
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }


}
