/*
 * Builds a request for function 21100 against the configured "URL_HTTP" address and turns the JSON
 * rows of the reply into beans of the caller's class. The constructor stamps funcno, version and a
 * fixed type value onto the caller's Parameter and keeps the mapping, class and action. handler
 * later reads the array, maps it through BeanUtils and passes the list on with OK.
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

public class Request21100 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request21100";

    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request21100( Parameter parameter, ResponseAction action, Map map, Class clazz ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
        parameter.addParameter("funcno", "21100");
        parameter.addParameter("version", "1");
        parameter.addParameter("type", "0:2:9:18");
        mAction = action;
        mMapper = map;
        mClazz = clazz;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        // A null array ends the handler, so the stored action gets no OK call for that reply.
        JSONArray jsonArray = getJsonData(messageAction);
        if ( jsonArray != null ) {
            ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }


}
