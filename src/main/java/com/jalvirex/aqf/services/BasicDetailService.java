/*
 * Abstract base for detail services: a caller stores one BasicServiceParameter through
 * setDetailParam, subclasses read it back through getDetailParam, and they supply getDataList and
 * refreshData that take only a callback.
 */
package com.jalvirex.aqf.services;

import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.utils.VerifyUtils;

public abstract class BasicDetailService extends BasicQuntationService{

    protected BasicServiceParameter _param = null;

    /**
     * 使用{@link BasicServiceParameter}作为参数，参数为空时抛出异常。
     * 
     * @param param
     */
    public void setDetailParam(BasicServiceParameter param) {
        // Assigned before the VerifyUtils check, so a rejected value still replaces the stored one
        // before the exception is thrown.
        _param = param;
        if (VerifyUtils.isNull(_param)) {
            throw new ParamterWrongException();
        }
    }

    public BasicServiceParameter getDetailParam() {
        if (_param == null) {
            throw new ParamterWrongException();
        }
        return _param;
    }

    /**
     * 获取数据
     *
     * @param uiCallBack
     */
    public abstract void getDataList(ICallBack uiCallBack);

    public abstract void refreshData(ICallBack uiCallBack);

}
