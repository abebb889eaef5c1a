/*
 * Requests function 60005 from "URL_NDO_HTTP" and returns a single bean rather than a list. The
 * constructor adds funcno and version and stores the mapping and class. handler takes the first
 * element of the reply array, which must itself be a JSON array, maps it with
 * BeanUtils.createBean, and forwards it as a Parcelable under BUNDLE_KEY.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;
import android.os.Parcelable;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.aqf.utils.BeanUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Request60005 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request60005";

    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request60005( Parameter parameter, ResponseAction action, Map map, Class clazz ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_NDO_HTTP"));
        parameter.addParameter("funcno", "60005");
        parameter.addParameter("version", "1");
        mAction = action;
        mMapper = map;
        mClazz = clazz;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        JSONArray jsonArray = getJsonData(messageAction);
        if ( jsonArray != null ) {
            Object bean = null;
            // getJSONArray(0) throws JSONException when the array is empty or its first element is
            // not an array; the trace is printed, bean stays null, and the bundle then carries
            // null under BUNDLE_KEY.
            try {
                bean = BeanUtils.createBean(mMapper, mClazz, jsonArray.getJSONArray(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // The cast requires the mapped class to implement Parcelable.
            bundle.putParcelable(BUNDLE_KEY, (Parcelable) bean);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }

}
