package com.jalvirex.mobile.account.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * 开户页面启动的后台服务：开户页面打开时由 OpenWebActivity 启动（不带参数），
 * 处理完启动请求后自行结束。
 */
public class MyIntentService extends IntentService {

    public MyIntentService() {
        // The name is given to the worker thread.
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the worker thread, one intent at a time; the service stops itself once the queue
        // is empty.
        Log.d("MyIntentService", "onHandleIntent " + intent);
    }
}
