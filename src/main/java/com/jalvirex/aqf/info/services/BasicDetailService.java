/*
 * Base for detail services that holds one BasicServiceParameter, throwing ParamterWrongException
 * when it is set to null or read while unset, and leaves refreshData and getDataList to
 * subclasses.
 */
package com.jalvirex.aqf.info.services;

import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.info.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.utils.VerifyUtils;

/**
 * 详情服务基类
 */
public abstract class BasicDetailService extends BasicQuntationService {

	protected BasicServiceParameter _param = null;

	/**
	 * 设置请求的参数
	 */
	public void setDetailParam(BasicServiceParameter param) {
		// The field is assigned before the check, so a rejected value still replaces the previous
		// parameter.
		this._param = param;
		if (VerifyUtils.isNull(_param)) {
			throw new ParamterWrongException();
		}
	}

	/**
	 * 获取请求的参数
	 * @return 请求的参数,未设置时抛出ParamterWrongException异常
	 */
	public BasicServiceParameter getDetailParam() {
		if (_param == null)
			throw new ParamterWrongException();
		return _param;
	}

	/**
	 * 刷新数据的方法(子类进行实现)
	 */
	public abstract void refreshData(ICallBack CallBack);

	/**
	 * 获取数据的方法(子类进行实现)
	 */
	public abstract void getDataList(ICallBack CallBack);

}
