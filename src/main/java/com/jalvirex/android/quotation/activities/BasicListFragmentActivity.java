/*
 * Adds one helper that wires a controller to a view module: it gives the controller the
 * application's task scheduler, registers it for an event type on the module, then passes this
 * activity; getApplication must be a CoreApplication.
 */
package com.jalvirex.android.quotation.activities;

import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.android.quotation.controllers.BasicFragmentController;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

public abstract class BasicListFragmentActivity extends BasicAnimActivity
{
   public void registerListener(int eventType, IModule module, BasicFragmentController listenerController)
   {
      // 设置任务调度引擎
      listenerController.setTaskScheduler((((CoreApplication)getApplication()).getScheduler()));
      // 注册事件监听
      listenerController.register(eventType, module);
      // 设置Activity引用
      listenerController.setContext(this);
   }
}
