/*
 * Requests function 51000 at the "URL_HTTP" address and converts the reply's JSON rows into beans
 * of the caller's class. The constructor writes funcno and version onto the caller's Parameter and
 * stores the mapping, class and action. handler builds the list with BeanUtils.createBeanList and
 * hands it to the action in a Bundle under BUNDLE_KEY.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Request51000 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request51000";

    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request51000( Parameter parameter, ResponseAction action, Map map, Class clazz ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
        parameter.addParameter("funcno", "51000");
        parameter.addParameter("version", "1");
        mAction = action;
        mMapper = map;
        mClazz = clazz;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        JSONArray jsonArray = getJsonData(messageAction);
        // With a null array the handler returns quietly and the action is not called.
        if ( jsonArray != null ) {
            ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }


}
