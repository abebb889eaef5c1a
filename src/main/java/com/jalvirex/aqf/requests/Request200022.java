/*
 * Sends funcNo 200022 to the URL_INFO endpoint and, on success, sends the results rows as a list
 * of mClazz beans mapped by mMapper, under BUNDLE_KEY with ResponseAction.OK.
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

public class Request200022 extends BasicRequest {

  public static final String BUNDLE_KEY = "Request200022";

  private Map mMapper = new HashMap();
  private Class mClazz = null;
  private ResponseAction mAction;

  public Request200022(Parameter param, ResponseAction action, Map mapper, Class clazz) {
    super(param, action, ConfigStore.getConfigValue("system", "URL_INFO"));
    // Added after super() yet still posted, because the base class keeps a reference to this
    // Parameter.
    param.addParameter("funcNo", "200022");
    mAction = action;
    mMapper = mapper;
    mClazz = clazz;
  }

  @Override
  public void handler(MessageAction messageAction) {
    JSONArray data = getJsonData(messageAction);
    // A null array means an error was already reported or results was absent, so no OK follows.
    if (data == null) {
      return;
    }
    ArrayList dataList = BeanUtils.createBeanList(mMapper, mClazz, data);
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(BUNDLE_KEY, dataList);
    messageAction.transferAction(ResponseAction.OK, bundle, mAction);
  }
}
