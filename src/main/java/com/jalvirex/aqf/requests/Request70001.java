/*
 * Builds a request with function number 70001 for the URL_HTTP address, carrying fixed trading_day
 * and version values. The JSON array in the reply is converted into beans of the supplied class.
 * Those beans reach the caller's ResponseAction in a Bundle under BUNDLE_KEY.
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

public class Request70001 extends BasicRequest {
    private ResponseAction mAction = null;
    public final static String BUNDLE_KEY = "Request70001";
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    public Request70001(Parameter param, ResponseAction action, Map mapper, Class clazz) {

        super(param, action, ConfigStore.getConfigValue("system", "URL_HTTP"));

        // The key is spelled funcno in lowercase here, unlike funcNo in the URL_WARN requests; the
        // exact spelling is what gets sent.
        param.addParameter("funcno", "70001");
        // These fixed entries are written into the caller's Parameter object, so they are present
        // on every request built from it.
        param.addParameter("trading_day", "0");
        param.addParameter("version", "1");

        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(MessageAction message) {
        // A null array means nothing is forwarded and the action is not called.
        JSONArray jsonArray = getJsonData(message);
        if (jsonArray != null) {
            ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            message.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }

}
