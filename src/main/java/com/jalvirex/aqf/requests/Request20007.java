/*
 * Sends funcno 20007 with version 1 to URL_HTTP. On success, each results row becomes an mClazz
 * bean built from mMapper, and the list is sent under BUNDLE_KEY with ResponseAction.OK.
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

public class Request20007 extends BasicRequest {

    public static final String BUNDLE_KEY = "Request20007";
    
    private Map mMapper = new HashMap();
    /**
     * Kept here because the base class field is private; it is the target passed to
     * transferAction.
     */
    private ResponseAction mAction;
    private Class mClazz = null;
    
    public Request20007(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        super(param, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
        param.addParameter("version", "1");
        param.addParameter("funcno", "20007");
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(MessageAction messageAction) {
        JSONArray jsonArray = getJsonData(messageAction);
        // Null means an error was already reported, so no OK is sent.
        if(jsonArray == null){
            return;
        }
        ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
        
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_KEY, dataList);
        
        messageAction.transferAction(ResponseAction.OK, bundle, mAction);
    }

}
