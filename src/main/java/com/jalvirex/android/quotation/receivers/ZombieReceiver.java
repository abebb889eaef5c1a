/*
 * On every broadcast it receives, it starts the alert service and the stock code update service
 * again. The intent's action is not checked, so any broadcast this receiver is registered for
 * triggers both starts.
 */
package com.jalvirex.android.quotation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.aqf.androidservices.EarlyWarnService;
import com.jalvirex.aqf.androidservices.StockCodeUpdateService;

/**
 * 重新启动预警服务和代码表更新服务
 *
 */
public class ZombieReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //restart WarnService and updateService
        Intent serviceIntent = new Intent(context, EarlyWarnService.class);
        context.startService(serviceIntent);

        serviceIntent = new Intent(context, StockCodeUpdateService.class);
        context.startService(serviceIntent);
    }
}
