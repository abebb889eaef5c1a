/*
 * Requests function 200000 from the URL_INFO address. handler maps each element of the results
 * array to an instance of mClazz through the field mapping in mMapper. It then sends the list to
 * mAction under BUNDLE_KEY with status OK. The clickTime parameter is parsed once and sent back in
 * the reply bundle, so the caller can match a reply to its request.
 */
package com.jalvirex.aqf.info.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.aqf.bean.InfoBean;
import com.jalvirex.aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 新闻列表接口
 */
public class Request200000 extends BasicRequest{
	public static final String BUNDLE_KEY = "Request200000";
	
	private Map mMapper = new HashMap();
	
	private Class mClazz = null;
	private ResponseAction mAction;
	private Long mClickTime;
	
	public Request200000(Parameter param, ResponseAction action, Map mapper, Class clazz){
		super(param,action,ConfigStore.getConfigValue("system", "URL_INFO"));
		// funcNo is written into the caller's own Parameter object before post reads it.
		param.addParameter("funcNo", "200000");
		mAction = action;
		mMapper = mapper;
		mClazz = clazz;
		// A missing or non-numeric clickTime makes Long.parseLong throw NumberFormatException, so
		// construction fails.
		mClickTime = Long.parseLong(param.getString("clickTime"));
	}


	@Override
	public void handler(MessageAction messageAction) {
		JSONArray jsonArray = getJsonData(messageAction);
		
		// A null array means getJsonData has already sent SERVER_ERROR, so nothing more is sent.
		if(null != jsonArray){
			ArrayList<InfoBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(BUNDLE_KEY, dataList);
			bundle.putLong("clickTime", mClickTime);
			messageAction.transferAction(ResponseAction.OK, bundle, mAction);
		}
	}

}
