/*
 * Sends funcno 21000 with version 1 to URL_HTTP. A successful results array is mapped by BeanUtils
 * into a list of mClazz beans using mMapper and sent under BUNDLE_KEY with ResponseAction.OK.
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

public class Request21000 extends BasicRequest {
    
    public static final String BUNDLE_KEY = "Request21000";
    
    private Map mMapper = new HashMap();    
    private Class mClazz = null;
    private ResponseAction mAction;
    
    public Request21000(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        super(param, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
        // The base class holds this same Parameter, so these keys are included when getJsonData
        // posts it.
        param.addParameter("funcno", "21000");
        param.addParameter("version", "1");
        
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(MessageAction messageAction) {
        JSONArray jsonArray = getJsonData(messageAction);
        // Null means getJsonData already reported an error or found no results array; nothing more
        // is sent.
        if(jsonArray == null){
            return;
        }
        ArrayList dataList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
        
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_KEY, dataList);
        
        messageAction.transferAction(ResponseAction.OK, bundle, mAction);
        
    }
    
}
