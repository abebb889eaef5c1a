/*
 * Abstract base for the list-fragment controllers: it adds a register overload that binds an
 * IModule under an action id, next to the inherited view-based register, and passes
 * getTaskScheduler through to its parent.
 */
package com.jalvirex.android.quotation.controllers;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

/**
 * Fragment的基类控制器，继承ListenerControllerAdapter，实现注册方法<br/>
 * 
 * 
 */
public abstract class BasicFragmentController extends ListenerControllerAdapter {

    /**
     * 注册
     * @param actionId action的ID
     * @param module 模块
     */
    public abstract void register(int actionId, IModule module);

    /**
     * 获取调度任务
     * @return TaskScheduler
     */
    @Override
    public CoreApplication.TaskScheduler getTaskScheduler() {
        return super.getTaskScheduler();
    }

}
