package com.jalvirex.android.app_engine.interfaces;

import com.jalvirex.android.app_engine.beans.AppMsg;

/**
 * 引擎模块：引擎按engine_module_define.xml中的定义初始化并向其派发消息
 */
public interface IModule {

    /**
     * Receives the context the module uses to query built-in interfaces.
     */
    boolean init(IAppContext appContext);

    void onLoad();

    void onMessage(AppMsg appMsg);

    String onCallMessage(AppMsg appMsg);

    void onUnload();
}
