/*
 * Same flow as the other URL_WARN requests, with function number 600601. The reply's JSON array is
 * mapped into beans of the supplied class through the supplied field mapper. The list is delivered
 * to the ResponseAction under BUNDLE_KEY with ResponseAction.OK.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;
import android.util.Log;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Request600601 extends BasicRequest {
    private ResponseAction mAction = null;
    public final static String BUNDLE_KEY = "Request600601";
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * Writes funcNo into the Parameter passed in, so the caller's instance carries 600601 after
     * construction.
     */
    public Request600601(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        super(param, action, ConfigStore.getConfigValue("system", "URL_WARN"));
        param.addParameter("funcNo", "600601");
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(MessageAction message) {
        // A null array ends the handler without calling transferAction, so no OK result reaches
        // the action.
        JSONArray jsonArray = getJsonData(message);
        Log.d(BUNDLE_KEY, String.valueOf(jsonArray));
        if (jsonArray != null) {
            ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
            Bundle bundle = new Bundle();
            // putParcelableArrayList needs Parcelable elements, so mClazz must name a Parcelable
            // bean type.
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            message.transferAction(ResponseAction.OK, bundle, mAction);
        }

    }
}
