/*
 * Sends funcno 20005 with version 1 to URL_HTTP and passes the results array on unparsed, as its
 * JSON text under BUNDLE_KEY with ResponseAction.OK.
 */
package com.jalvirex.aqf.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;

import org.json.JSONArray;

public class Request20005 extends BasicRequest {

  public static final String BUNDLE_KEY = "Request20005";
  private ResponseAction mAction;

  public Request20005(Parameter param, ResponseAction action) {
    super(param, action, ConfigStore.getConfigValue("system", "URL_HTTP"));
    param.addParameter("funcno", "20005");
    param.addParameter("version", "1");
    mAction = action;
  }

  @Override
  public void handler(MessageAction messageAction) {
    JSONArray data = getJsonData(messageAction);
    if (data == null) {
      return;
    }
    Bundle bundle = new Bundle();
    // Only the string form goes into the Bundle, so receivers must parse it again; an empty array
    // arrives as "[]".
    bundle.putString(BUNDLE_KEY, data.toString());
    messageAction.transferAction(ResponseAction.OK, bundle, mAction);
  }
}
