/*
 * Base class for info-module fragments. It stores the attaching activity as a TKFragmentActivity
 * and forwards onResume and onPause to the onFragmentResume and onFragmentPause hooks. Subclasses
 * supply getName and findViews(View).
 */
package com.jalvirex.android.quotation.info.fragments;

import android.app.Activity;
import android.view.View;

import com.jalvirex.adf.activitys.v4.BasicFragment;
import com.jalvirex.android.quotation.fragments.IBasicFragment;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;

/**
 * 信息模块Fragment的基类，其封装了获取TKFragmentActivity的实例对象，并定义了getName方法
 * 
 */
public abstract class StockDetailBasicFragment extends BasicFragment implements IBasicFragment {
    protected TKFragmentActivity mActivity = null;

    public abstract String getName();

    /**
     * Takes the place of the no-argument findViews, which is deprecated here and does nothing.
     */
    protected abstract void findViews(View rootView);

    @Override
    @Deprecated
    protected void findViews() {

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosting this fragment in an activity that is not a TKFragmentActivity fails here with a
        // ClassCastException. Because onAttach is final, subclasses cannot skip this assignment.
        mActivity = (TKFragmentActivity) activity;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The subclass hook runs after the framework's own pause handling.
        onFragmentPause();
    }

    @Override
    public void onResume() { 
        super.onResume();
        onFragmentResume();
    }

}
