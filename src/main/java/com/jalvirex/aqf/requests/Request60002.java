/*
 * Sends function 60002 to the "URL_NDO_HTTP" address rather than "URL_HTTP" and turns the JSON
 * array reply into beans of the caller's class. funcno and version go into the shared Parameter at
 * construction along with the stored mapping and class. handler converts the array via BeanUtils
 * and passes the list under BUNDLE_KEY with OK.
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

public class Request60002 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request60002";

    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request60002( Parameter parameter, ResponseAction action, Map map, Class clazz ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_NDO_HTTP"));
        parameter.addParameter("funcno", "60002");
        parameter.addParameter("version", "1");
        mAction = action;
        mMapper = map;
        mClazz = clazz;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        JSONArray jsonArray = getJsonData(messageAction);
        // A null array means no delivery to the action for this reply.
        if ( jsonArray != null ) {
            ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }


}
