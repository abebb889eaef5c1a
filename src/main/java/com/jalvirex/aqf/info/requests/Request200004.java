/*
 * Requests function 200004 from the URL_INFO address. The constructor adds funcNo to the caller's
 * Parameter. handler maps each results element to an instance of mClazz using the mMapper field
 * mapping. It then sends the ShareHolderBean list to mAction under BUNDLE_KEY with status OK.
 */
package com.jalvirex.aqf.info.requests;

import android.os.Bundle;

import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.adf.tools.ConfigStore;
import com.jalvirex.aqf.info.beans.ShareHolderBean;
import com.jalvirex.aqf.utils.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 功能号200004接口,返回股东信息列表
 */
public class Request200004 extends BasicRequest{
	public static final String BUNDLE_KEY = "Request200004";
	private Map mMapper = new HashMap();
	private Class mClazz = null;
	private ResponseAction mAction;
	
	public Request200004(Parameter param, ResponseAction action, Map mapper, Class clazz){
		super(param,action,ConfigStore.getConfigValue("system", "URL_INFO"));
		// This adds funcNo to the same Parameter object that post later iterates into form fields.
		param.addParameter("funcNo", "200004");
		mAction = action;
		mMapper = mapper;
		mClazz = clazz;		
	}

	@Override
	public void handler(MessageAction messageAction) {
		
		JSONArray jsonArray = getJsonData(messageAction);
		
		// null means getJsonData has already sent SERVER_ERROR to mAction, so no OK reply follows.
		if(null != jsonArray){
			ArrayList<ShareHolderBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, jsonArray);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList(BUNDLE_KEY, dataList);
			messageAction.transferAction(ResponseAction.OK, bundle, mAction);
		}
	}
	
}
