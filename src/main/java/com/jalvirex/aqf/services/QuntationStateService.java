/*
 * Asks the server for the quotation time through Request29999 with no parameters and passes the
 * parsed QuntationStateBean list to the caller. Only success reaches the callback; server, network
 * and internal errors are ignored, so a failed call never calls back. onResume and onStop do
 * nothing.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.QuntationStateBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request29999;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易终端时间类(qutationTime, tranMachineTime)
 */
public class QuntationStateService extends BasicQuntationService{

    /**
	 * 交易终端时间类(qutationTime, tranMachineTime)
	 * @param activity
	 */
	public QuntationStateService(TKFragmentActivity activity) {
		mTkFragmentActivity = activity;
	}
	
	/**
	 * 查询行情时间
	 * @param callBack
	 */
	public final void getQutationTime(final ICallBack callBack) {
		// Maps the three bean fields to positions 0, 1 and 2 of each response row.
		Map map = new HashMap();
    	map.put("stockAmount", 0);
    	map.put("quntationTime", 1);
    	map.put("trancMachineTime", 2);
    	
    	Parameter parameter = new Parameter();
    	
    	mTkFragmentActivity.startTask(
    			new Request29999(parameter, new ResponseAction() {
					
					// Left empty: on this error callBack is never called, so callers must not wait
					// on it.
					@Override
					protected void onServerError(Context context, Bundle bundle) {
						
					}
					
					@Override
					protected void onOK(Context context, Bundle bundle) {
						callBack.successCallBack(bundle.getParcelableArrayList("Request29999"));
					}
					
					@Override
					protected void onNetError(Context context, Bundle bundle) {
						
					}
					
					@Override
					protected void onInternalError(Context context, Bundle bundle) {
						
					}
				}, map, QuntationStateBean.class));
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}
	
}
