package com.jalvirex.aqf.interfaces;

/**
 * 服务结果回调
 */
public interface ICallBack {

    /** 成功，obj为服务返回的数据 */
    void successCallBack(Object obj);

    /** 失败，errorCode错误号，errorInfo错误信息 */
    void failCallBack(String errorCode, String errorInfo);
}
