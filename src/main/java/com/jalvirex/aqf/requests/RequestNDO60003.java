/*
 * Requests function 60003 with version 1 from the URL_NDO_HTTP address. The reply's JSON array is
 * converted into beans of the given class using the given mapper. The beans are passed to the
 * ResponseAction under BUNDLE_KEY.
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

public class RequestNDO60003 extends BasicRequest {
    private ResponseAction mAction = null;
    public final static String BUNDLE_KEY = "RequestNDO60003";
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * Both entries, with funcno in lowercase, go into the caller's Parameter object, which stays
     * changed after construction.
     */
    public RequestNDO60003(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        super(param, action, ConfigStore.getConfigValue("system", "URL_NDO_HTTP"));
        param.addParameter("funcno", "60003");
        param.addParameter("version", "1");
        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }

    @Override
    public void handler(MessageAction message) {
        // A null array ends the handler without calling transferAction.
        JSONArray jsonArray = getJsonData(message);
        if (jsonArray != null) {
            ArrayList list = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
            Bundle bundle = new Bundle();
            // The elements must be Parcelable, so the class passed in has to name such a bean
            // type.
            bundle.putParcelableArrayList(BUNDLE_KEY, list);
            message.transferAction(ResponseAction.OK, bundle, mAction);
        }

    }
}
