/*
 * Controller for the price-alert screen. register binds the toggles, the clickable views and the
 * swipe layout according to the action id. Turning a toggle writes into the activity's shared flag
 * array, and turning it off also clears the matching price field. Submit runs only after the
 * activity's check passes; it then cancels or registers an alert through the service, depending on
 * whether the warn type is empty, and shows a progress dialog until the callback arrives. Back, a
 * swipe or a successful request closes the screen, and a failed request shows a toast with the
 * error code and message.
 */
package com.jalvirex.android.quotation.controllers;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CompoundButton;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.views.ToggleView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.EarlyWarnServiceImpl;
import com.jalvirex.aqf.utils.ToastUtils;

/**
 * 提醒的控制器,需要实现的接口<br/>
 * {@link android.view.View.OnClickListener}<br/>
 * {@link android.widget.CompoundButton.OnCheckedChangeListener}<br/>
 * {@link SwipeBackLinearLayout.OnSwipeListener}<br/>
 */
public class EarlyWarnActivityController extends ListenerControllerAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SwipeBackLinearLayout.OnSwipeListener {
    /**
     * 绑定开关事件
     */
    public final static int ON_TOGGLE    = 1000;
    /**
     * 向右滑动
     */
    public final static int ON_SWIPE_BACK = 1001;

    /**
     * 持有界面和服务的成员变量
     */
    private EarlyWarnActivity    mEarlyWarnActivity;
    /**
     * Reused for every submit; setDetailParam has to come before each cancelWarn or registerWarn,
     * because the parameter object carries the request.
     */
    private EarlyWarnServiceImpl mWarnService;

    /**
     * 通过传递实例的形式传入mActivity
     * @param activity
     * @param earlyWarnService
     */
    public EarlyWarnActivityController(EarlyWarnActivity activity, EarlyWarnServiceImpl earlyWarnService) {
        mEarlyWarnActivity = activity;
        mWarnService = earlyWarnService;
    }

    /**
     * 注册控件
     * @param actionId
     * @param view
     */
    @Override
    public void register(int actionId, View view) {
        switch (actionId) {
            // 初始化注册
            case ON_TOGGLE:
                ((ToggleView) view).setOnCheckedChangeListener(this);
                break;
            // Views registered under this id send their clicks to onClick, which acts only on the
            // back and submit ids.
            case 7974913:
                view.setOnClickListener(this);
                break;
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Toggle的事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The array from getIfToggleOpen is changed in place, so the activity sees the new flags
        // without a setter: index 0 follows tog_rose, 1 follows tog_fall and 2 follows
        // tog_rise_fall.
        int id = buttonView.getId();
        boolean [] ifToggleOpen = mEarlyWarnActivity.getIfToggleOpen();

        if (id == R.id.tog_rose) {
            if (isChecked) {
                ifToggleOpen[0] = true;
            } else {
                // The flag and its price field are reset together, so a switched-off alert keeps
                // no leftover value.
                ifToggleOpen[0] = false;
                // 清除数据
                mEarlyWarnActivity.getEarlyWarnRosePriceEt().getText().clear();
            }
        } else if (id == R.id.tog_fall) {
            if (isChecked) {
                ifToggleOpen[1] = true;
            } else {
                ifToggleOpen[1] = false;
                // 清除数据
                mEarlyWarnActivity.getEarlyWarnFallPriceEt().getText().clear();
            }
        } else if (id == R.id.tog_rise_fall) {
            if (isChecked) {
                ifToggleOpen[2] = true;
            } else {
                ifToggleOpen[2] = false;
                // 清除数据
                mEarlyWarnActivity.getEarlyWarnRiseFallPriceEt().getText().clear();
            }
        }
    }

    /**
     * 返回按钮点击事件和提交按钮的事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ((id == R.id.btn_back)) {
            mEarlyWarnActivity.finish();
        } else if (id == R.id.tv_submit) {
            // If the check fails, this method does nothing further.
            if (mEarlyWarnActivity.ifCheckPass()) {
                // 调用service发送请求
                final ProgressDialog progressDialog = ProgressDialog.show(mEarlyWarnActivity, "", "正在提交...");
                // The dialog can be cancelled while the request keeps running; the callbacks still
                // dismiss it and finish the activity.
                progressDialog.setCancelable(true);
                // 若type是空,则是取消.反之是提交.
                if (Utilities.isEmptyAsString(mEarlyWarnActivity.getWarnType())) {
                    EarlyWarnParam warnParam = new EarlyWarnParam();
                    // The code and market are joined with ";", so code 100 with market X gives
                    // "100;X".
                    warnParam.setCodeMarket(mEarlyWarnActivity.getStockCodeStr() + ";" + mEarlyWarnActivity.getStockMarketStr());
                    mWarnService.setDetailParam(warnParam);
                    mWarnService.cancelWarn(new ICallBack() {

                        @Override
                        public void successCallBack(Object responseData) {
                            // The dialog is dismissed before the activity finishes, on success and
                            // on failure alike.
                            progressDialog.dismiss();
                            mEarlyWarnActivity.finish();
                        }

                        @Override
                        public void failCallBack(String errorNo, String errorInfo) {
                            progressDialog.dismiss();
                            // The "\r\n" puts the error message on its own line, below the code.
                            ToastUtils.Toast(mEarlyWarnActivity, "错误代码:" + errorNo + "\r\n错误信息:" + errorInfo);
                        }
                    });
                } else {

                    // Registration sends the market and code as separate fields, along with the
                    // value and type, unlike the joined string used to cancel.
                    EarlyWarnParam warnParam = new EarlyWarnParam();
                    warnParam.setMarket(mEarlyWarnActivity.getStockMarketStr());
                    warnParam.setStockCode(mEarlyWarnActivity.getStockCodeStr());
                    warnParam.setWarnValue(mEarlyWarnActivity.getWarnValue());
                    warnParam.setWarnType(mEarlyWarnActivity.getWarnType());
                    mWarnService.setDetailParam(warnParam);
                    mWarnService.registerWarn(new ICallBack() {

                        @Override
                        public void successCallBack(Object responseData) {
                            progressDialog.dismiss();
                            mEarlyWarnActivity.finish();
                        }

                        @Override
                        public void failCallBack(String errorNo, String errorInfo) {
                            progressDialog.dismiss();
                            ToastUtils.Toast(mEarlyWarnActivity, "错误代码:" + errorNo + "\r\n错误信息:" + errorInfo);
                        }
                    });
                }
            }
        }
    }

    /**
     * SwipeBackLinearLayout.OnSwipeListener的方法<br/>
     * 向右滑动触发的事件
     */
    @Override
    public void onSwip() {
        // A swipe to the right closes the screen the same way the back button does.
        mEarlyWarnActivity.finish();
    }
}
