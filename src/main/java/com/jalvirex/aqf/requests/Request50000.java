/*
 * Requests function 50000 from "URL_HTTP" and returns the reply as a list of BasicStockBean
 * objects built from the caller's mapping and class. The constructor adds version and funcno to
 * the shared Parameter. handler maps the JSON array through BeanUtils, stamps fixed market and
 * type values on every bean, and forwards the list under BUNDLE_KEY with OK.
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

public class Request50000 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request50000";

    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request50000( Parameter parameter, ResponseAction action, Map map, Class clazz ) {
        super(parameter, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
        parameter.addParameter("version", "1");
        parameter.addParameter("funcno", "50000");
        mAction = action;
        mMapper = map;
        mClazz = clazz;
    }

    @Override
    public void handler( MessageAction messageAction ) {
        JSONArray jsonArray = getJsonData(messageAction);
        if ( jsonArray != null ) {
            ArrayList<BasicStockBean> list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
            // Every bean is given market "HK" and type -2 after creation, so these values replace
            // whatever the JSON rows mapped into those fields.
            for (BasicStockBean bean : list) {
                bean.setMarket("HK");
                bean.setType(-2);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }


}
