package com.jalvirex.aqf.services;

import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.interfaces.ICallBack;

/**
 * 列表类行情服务：按类型或参数取数据、读缓存、刷新。
 * 子类需提供以TKFragmentActivity为参数的构造方法(列表更多界面通过反射创建)。
 */
public abstract class BasicListService extends BasicQuntationService {

    /** 按类型取默认条件的数据 */
    public abstract void getDataList(int type, ICallBack callBack);

    /** 按参数取数据 */
    public abstract void getDataList(BasicServiceParameter param, ICallBack callBack);

    /** 按类型读缓存 */
    public abstract void getDataCache(int type, ICallBack callBack);

    /** 按参数读缓存 */
    public abstract void getDataCache(BasicServiceParameter param, ICallBack callBack);

    /** 刷新构造时给定的各模块 */
    public abstract void refreshData(ICallBack callBack);

    /** 刷新某一类型 */
    public abstract void refreshData(int type, ICallBack callBack);
}
