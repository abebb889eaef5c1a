package com.jalvirex.android.app_engine.interfaces;

import android.content.Context;

/**
 * 按接口ID({@link IID})取系统内置接口的实现
 */
public interface IAppContext {

    /**
     * iid is one of the IID constants; cast the result to the matching interface.
     */
    Object queryInterface(Context context, int iid);
}
