/*
 * Requests function 802301 from the URL_SYSC_OPTIONAL address, with the same steps as the 802300
 * request. The JSON array in the reply becomes a list of beans, which is sent to the
 * ResponseAction under this class's own BUNDLE_KEY.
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

public class Request802301 extends BasicRequest{
    private ResponseAction mAction = null;
    public final static String BUNDLE_KEY = "Request802301";
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * Writes funcNo into the caller's Parameter instance rather than into a copy.
     */
    public Request802301(Parameter param, ResponseAction action,Map mapper,Class clazz){

        super(param,action, ConfigStore.getConfigValue("system", "URL_SYSC_OPTIONAL"));

        param.addParameter("funcNo","802301");

        mAction = action;
        mMapper = mapper;
        mClazz = clazz;
    }
    @Override
    public void handler(MessageAction message) {
        // Conversion and delivery happen only for a non-null array; otherwise the action is not
        // called.
        JSONArray jsonArray = getJsonData(message);
        if(jsonArray != null){
            // mClazz should yield BasicStockBean instances that are Parcelable, matching the
            // declared list type and the Bundle entry.
            ArrayList<BasicStockBean> list = BeanUtils.createBeanList(mMapper,mClazz,jsonArray);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY,list);
            message.transferAction(ResponseAction.OK, bundle, mAction);
        }
    }
}
