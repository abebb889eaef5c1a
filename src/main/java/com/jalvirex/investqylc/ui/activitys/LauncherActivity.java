/*
 * Splash screen that shows the app's version code and, after a fixed delay, starts the app engine
 * activity and closes itself.
 */
package com.jalvirex.investqylc.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jalvirex.android.app_engine.engine.AppEngine;
import com.jalvirex.android.app_engine.engine.TKActivity;
import com.jalvirex.investqylc.R;
import com.jalvirex.android.app_engine.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动页面activity
 */
public class LauncherActivity extends TKActivity
{
    /**
     * Delay in milliseconds before the engine starts, so the splash stays up for about two
     * seconds.
     */
    private static final int LAUNCHER_TIME = 2000;          // 闪屏时间
    private TextView mVersionTv;       						// 版本号

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanucher);
        // 查找组件
        findViews();
        // 加载数据
        initData();
        initSetItems();

        // The Handler is created on the main thread, so startAppEngine runs there once the delay
        // ends.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                startAppEngine();
            }
        }, LAUNCHER_TIME);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void findViews()
    {
        mVersionTv = (TextView)findViewById(R.id.tv_version);
    }

    @Override
    protected void setListeners()
    {

    }

    @Override
    protected void initData()
    {
        // The version number from AppUtils is turned into text with String.valueOf before it is
        // displayed.
        mVersionTv.setText(String.valueOf(AppUtils.getVersionCode(this)));
    }

    @Override
    protected void initViews()
    {

    }

    /**
     * 进入app引擎
     */
    private void startAppEngine()
    {
        Intent intent = new Intent(this, AppEngine.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing the splash removes it from the back stack, so pressing back in the engine does
        // not return here.
        finish();
    }

    private void initSetItems()
    {
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
