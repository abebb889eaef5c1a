/*
 * Base activity that plays a matching pair of transition animations whenever a screen is opened or
 * closed. The pair is chosen by one static animation type, so the choice is shared by every
 * subclass instance. Each activity that launches another is recorded in a static list. Resource
 * lookups are also forced back to the default configuration.
 */
package com.jalvirex.android.quotation.info.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.info.R;

import java.util.ArrayList;

/**
 * 扩展activity跳转动画
 */
public abstract class BasicAnimActivity extends TKFragmentActivity
{
    /**
     * Each call to startActivity appends the launching activity, so an activity that opens several
     * screens appears once per launch.
     */
    public static ArrayList<BasicAnimActivity> mList = new ArrayList<BasicAnimActivity>();

    /**
     * 左右切换动画
     */
    public static final int LEFT_RIGHT_ANIM = 0;

    /**
     * 上下切换动画
     */
    public static final int TOP_BOTTOM_ANIM = 1;

    /**
     * 淡入淡出动画
     */
    public static final int ALPHA_FADE_ANIM = 2;

    /**
     * 动画类型 默认左右切换动画
     */
    private static int animType = LEFT_RIGHT_ANIM;

    public BasicAnimActivity()
    {
        super();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity( Intent intent )
    {
        super.startActivity(intent);

        // 进入下一个页面，将此页面加入队列。
        mList.add(this);

        // overridePendingTransition has to follow startActivity to affect that transition; a type
        // other than the three constants matches no case and keeps the platform default.
        switch (animType)
        {
            // 左右切换
            case LEFT_RIGHT_ANIM:
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            // 上下切换
            case TOP_BOTTOM_ANIM:
                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                break;

            // 淡入淡出
            case ALPHA_FADE_ANIM:
                overridePendingTransition(R.anim.fade_in, R.anim.fade);
                break;
        }

    }

    @Override
    public void finish()
    {
        super.finish();

        // Each exit pair mirrors its entry pair, so left-right enters with right_in/left_out and
        // leaves with left_in/right_out.
        switch (animType)
        {
            // 左右切换
            case LEFT_RIGHT_ANIM:
                overridePendingTransition(R.anim.left_in, R.anim.right_out);

                break;

            // 上下切换
            case TOP_BOTTOM_ANIM:
                overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
                break;

            // 淡入淡出
            case ALPHA_FADE_ANIM:
                overridePendingTransition(R.anim.fade, R.anim.fade_out);
                break;
        }
    }

    /**
     * Writes the static field, so the new type applies to every subclass instance and every later
     * transition, not only this activity's.
     */
    public void setAnimType( int newType )
    {
        animType = newType;
    }

    /**
     * 每次获取资源时将配置重置为默认值（如字体缩放比例）。
     */
    @Override
    public Resources getResources()
    {

        Resources res = super.getResources();

        // Because this runs on every lookup, any configuration change applied to these Resources
        // elsewhere is undone the next time getResources is called.
        Configuration config = new Configuration();

        config.setToDefaults();

        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;

    }

}
