/*
 * Sends funcno 20003 with version 1 to URL_HTTP and turns only the first results entry into one
 * mClazz bean. That bean is sent as a single Parcelable under BUNDLE_KEY with ResponseAction.OK.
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

public class Request20003 extends BasicRequest {

  public static final String BUNDLE_KEY = "Request20003";

  private Map mMapper = new HashMap();
  private Class mClazz = null;
  private ResponseAction mAction;

  public Request20003(Parameter param, ResponseAction action, Map mapper, Class clazz) {
    super(param, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
    param.addParameter("funcno", "20003");
    param.addParameter("version", "1");
    mAction = action;
    mMapper = mapper;
    mClazz = clazz;
  }

  @Override
  public void handler(MessageAction messageAction) {
    JSONArray data = getJsonData(messageAction);
    if (data == null) {
      return;
    }
    Object bean = null;
    try {
      // The first results element must itself be an array. If results is empty or that element is
      // not an array, JSONException leaves bean null and OK still goes out with a null Parcelable.
      bean = BeanUtils.createBean(mMapper, mClazz, data.getJSONArray(0));
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    Bundle bundle = new Bundle();
    // The cast requires mClazz to implement Parcelable.
    bundle.putParcelable(BUNDLE_KEY, (Parcelable) bean);
    messageAction.transferAction(ResponseAction.OK, bundle, mAction);
  }

}
