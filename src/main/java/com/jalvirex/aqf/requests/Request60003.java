/*
 * Requests function 60003 from "URL_HTTP" and delivers the reply as a list declared with
 * BasicStockBean elements, built from the caller's mapping and class. Version and funcno are added
 * to the Parameter in the constructor. handler converts the JSON array through
 * BeanUtils.createBeanList and hands the list to the stored action under BUNDLE_KEY.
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

public class Request60003 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request60003";

    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request60003( Parameter parameter, ResponseAction action, Map map, Class clazz ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
        parameter.addParameter("version", "1");
        parameter.addParameter("funcno", "60003");
        mAction = action;
        mMapper = map;
        mClazz = clazz;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        JSONArray jsonArray = getJsonData(messageAction);
        // Only a non-null array leads to a bundle being sent.
        if ( jsonArray != null ) {
            ArrayList<BasicStockBean> list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }


}
