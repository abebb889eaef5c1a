/*
 * Requests function 29999 from the "URL_HTTP" endpoint and delivers the reply as a parcelable list
 * built from the caller's mapping and class. Construction writes version and funcno into the
 * shared Parameter and stores the mapping, class and action. handler then converts the JSON array
 * with BeanUtils.createBeanList and hands a Bundle keyed by BUNDLE_KEY to the action.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.aqf.bean.BasicStockBean;
import com.jalvirex.aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Request29999 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request29999";

    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request29999( Parameter parameter, ResponseAction action, Map map, Class clazz ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
        parameter.addParameter("version", "1");
        parameter.addParameter("funcno", "29999");
        mAction = action;
        mMapper = map;
        mClazz = clazz;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        JSONArray jsonArray = getJsonData(messageAction);
        // Only a non-null array produces a bundle; otherwise nothing is forwarded from this
        // handler.
        if ( jsonArray != null ) {
            ArrayList<BasicStockBean> list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }


}
