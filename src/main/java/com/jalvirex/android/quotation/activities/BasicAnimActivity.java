/*
 * Base activity that adds a page transition whenever a subclass starts another activity or
 * finishes itself, and forces default configuration onto every resource lookup. The transition is
 * picked from one static type shared by all subclasses, so a setAnimType call on any instance
 * changes later transitions app-wide; it starts at 0, the left-right slide. A public static list
 * records each activity that has started another one.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

public abstract class BasicAnimActivity extends TKFragmentActivity
{

    public static final int LEFT_RIGHT_ANIM = 0;

    public static final int TOP_BOTTOM_ANIM = 1;

    public static final int ALPHA_FADE_ANIM = 2;

    /**
     * 页面动画类型
     */
    private static int animType;

    /**
     * startActivity appends the calling activity on every call, so one activity can appear several
     * times; nothing in this class removes entries.
     */
    public static ArrayList<BasicAnimActivity> mList = new ArrayList<BasicAnimActivity>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * 启动界面
     */
    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
        mList.add(this);
        // overridePendingTransition must follow startActivity to take effect; a type other than
        // the three constants leaves the system default transition.
        switch (animType)
        {
            case LEFT_RIGHT_ANIM:
                // 左右滑动动画
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case TOP_BOTTOM_ANIM:
                // 上下滑动动画
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                break;
            case ALPHA_FADE_ANIM:
                // 色彩渐变动画
                overridePendingTransition(R.anim.fade_in, R.anim.fade);
                break;
        }
    }

    /**
     * 销毁界面
     */
    @Override
    public void finish()
    {
        super.finish();
        // Uses the mirror image of the enter animations, e.g. a left-right start slides in from
        // the right, so finishing slides back out to the right.
        switch (animType)
        {
            case LEFT_RIGHT_ANIM:
                // 左右滑动动画
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case TOP_BOTTOM_ANIM:
                // 上下滑动动画
                overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
                break;
            case ALPHA_FADE_ANIM:
                // 色彩渐变动画
                overridePendingTransition(R.anim.fade, R.anim.fade_out);
                break;
        }
    }

    /**
     * 设置动画类型
     * 
     * @param animType 动画类型, 取值 LEFT_RIGHT_ANIM、TOP_BOTTOM_ANIM、ALPHA_FADE_ANIM
     */
    public void setAnimType(int animType)
    {
        // The field is static, so this affects every BasicAnimActivity, not only this instance.
        BasicAnimActivity.animType = animType;
    }

    /**
     * 每次取资源时恢复默认配置(如字体缩放)
     */
    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        // Runs on every resource lookup, so any configuration change applied to these Resources
        // elsewhere is overwritten by the defaults the next time resources are fetched.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
