/*
 * Loads the available contract dates, as month and day pairs, for one underlying identified by
 * stock code and market. After setNDOTargetContractTimeListParam stores a
 * NDOTargetContractTimeListServiceParam, getDataList with type 1 sends Request60009 through the
 * activity. It passes the resulting NDOTargetContractTimeBean list, or the bundle's error code and
 * text, to the ICallBack. refreshData with a type does nothing here, so a fresh load needs
 * getDataList.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.NDOTargetContractTimeBean;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.NDOTargetContractTimeListServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60009;
import com.jalvirex.aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *期权合约时间加载类
 * 
 */
public class NDOTargetContractTimeListServiceImpl extends BasicListService {

	/**
	 * 期权合约时间类型
	 */
	public static final int NDO_TARGET_CONTRACT_TIME_LIST_TYPE = 1;
	/**
	 * 期权合约时间
	 */
	private String mFragmentName = "期权合约时间";
	/**
	 * 期权合约时间使用的模块
	 * 单注意：如果使用本类的地方用到了定时器，需要不停的调用getDataList方法获取数据，
	 * 且刷新组件（带有表格的组件）需要用到缓存，请指定该参数
	 * 不用到定时器或不用到缓存的，本参数为null
	 */
	private List<String> mModules = null;
	protected BasicServiceParameter _param = null;
	protected TKFragmentActivity mActivity = null;

	/**
	 * 构造方法
	 * @param activity
	 */
	public NDOTargetContractTimeListServiceImpl(TKFragmentActivity activity) {
		// The same activity goes into the local field used for requests and into the inherited
		// mTkFragmentActivity.
		mActivity = mTkFragmentActivity = activity;
	}

	@Override
	public void getDataList(int type, final ICallBack callBack) {
		// Any type other than NDO_TARGET_CONTRACT_TIME_LIST_TYPE (1) is ignored, and the callback
		// is never called.
		switch (type) {
		case NDO_TARGET_CONTRACT_TIME_LIST_TYPE:
			newNDOTargetContractTimeList(callBack);
			break;
		}
	}

	/**
	 * 期权合约时间列表加载
	 * @param callBack
	 */
	private void newNDOTargetContractTimeList(final ICallBack callBack) {
		/**
		 * 获取接口的请求参数
		 */
		NDOTargetContractTimeListServiceParam contractTimeParam =
				(NDOTargetContractTimeListServiceParam) getNDOTargetContractTimeListParam();
		// Only stock code and market are read from the parameter; the cast above throws
		// ClassCastException if another parameter type was stored.
		String stockCode = contractTimeParam.getStockCode();
		String market = contractTimeParam.getMarket();
		/**
		 * Bean的映射关系
		 */
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		// Maps month and day of NDOTargetContractTimeBean to positions 0 and 1; Request60009
		// receives this map along with the bean class.
		mapper.put("month", 0);
		mapper.put("day", 1);

		Parameter param = new Parameter();
		param.addParameter("stock_code", stockCode);
		param.addParameter("market", market);
		param.addParameter("field", "34:35:2:3:1:39");
		mActivity.startTask(
				new Request60009(param, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle bundle) {
						// The list comes back under the key Request60009 and is forwarded as is,
						// which is null when the key is missing.
						ArrayList<NDOTargetContractTimeBean> list = bundle
								.getParcelableArrayList("Request60009");
						callBack.successCallBack(list);
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						// Server, network and internal errors share one reporting path using the
						// bundle's errorCode and errorInfo.
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}

					@Override
					protected void onInternalError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}
				}, mapper, NDOTargetContractTimeBean.class));
	}

	@Override
	public void getDataList(BasicServiceParameter param, ICallBack callBack) {

	}

	@Override
	public void getDataCache(int type, ICallBack callBack) {

	}

	@Override
	public void getDataCache(BasicServiceParameter param, ICallBack callBack) {

	}

	@Override
	public void refreshData(ICallBack uiCallBack) {

	}

	/**
	 * Empty, so a typed refresh sends no request and never calls uiCallBack.
	 */
	@Override
	public void refreshData(int type, ICallBack uiCallBack) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	/**
	 * 设置期权合约时间列表请求参数
	 */
	public void setNDOTargetContractTimeListParam(BasicServiceParameter param) {
		// Must be called before getDataList; a value flagged by VerifyUtils.isNull raises
		// ParamterWrongException.
		this._param = param;
		if(VerifyUtils.isNull(this._param)) {
			throw new ParamterWrongException();
		}
	}

	/**
	 * 获取期权合约时间列表请求参数
	 */
	public BasicServiceParameter getNDOTargetContractTimeListParam() {
		// Guards every load against a missing parameter by throwing instead of returning null.
		if(this._param == null)
			throw new ParamterWrongException();
		return this._param;
	}

}
