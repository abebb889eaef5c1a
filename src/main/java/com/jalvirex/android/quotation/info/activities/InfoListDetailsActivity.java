/*
 * Shows one news item. Title, source and date come straight from the intent extras, while the body
 * is fetched through the detail service using the serviceType and id extras. Three helpers switch
 * between the loading, error and finished states of two panels. Back, swipe-back and text-size
 * events go to one controller, and getters expose the text and image views to code outside the
 * activity.
 */
package com.jalvirex.android.quotation.info.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.controllers.InfoListDetailsController;
import com.jalvirex.android.quotation.info.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.InfoBean;
import com.jalvirex.aqf.info.beans.ThemePlan;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.info.services.StockDetailInfoServiceImpl;
import com.jalvirex.aqf.info.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 咨讯的详情页面
 */

public class InfoListDetailsActivity extends BasicAnimActivity implements ITheme
{

    /**
     * 咨询内容展示
     */
    private TextView mContentTv;

    /**
     * 返回按钮
     */
    private ImageView mBackImg;

    /**
     * 控制器
     */
    private InfoListDetailsController mInfoListDetailsController;

    /**
     * 标题
     */
    private TextView mTitleTv;

    /**
     * 新闻来源
     */
    private TextView mMediaTv;

    /**
     * 发布时间
     */
    private TextView mPubldateTv;

    /**
     * 显示加载loading
     */
    private LinearLayout mLoading;

    /**
     * 显示加载失败
     */
    private LinearLayout mLoadingError;

    /**
     * 咨讯详情数据服务
     */
    private StockDetailInfoServiceImpl mInfoService;

    /**
     * 可以返回的背景
     */
    private SwipeBackLinearLayout mSwipeBackLinearLayout;

    /**
     * 放大
     */
    private ImageView mImageViewBig;

    /**
     * 缩小
     */
    private ImageView mImageViewSmall;

    /**
     * 头部条，为了实现主题切换 mRlTopBar
     */
    private RelativeLayout mRlTopBar;

    /**
     * 加载条
     */
    private ProgressBar mProgressBar = null;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list_details);
        // findViews must come before initViews and initData, which write to the views. initObject
        // must come before initData and setListeners, which use the service and the controller.
        findViews();// 寻找该界面上的控件
        initObject();
        initViews();// 设置该界面控件的属性
        initData();
        setListeners();// 设置该界面控件的监听事件
        setTheme();
    }

    private void initObject()
    {
        mInfoService = new StockDetailInfoServiceImpl(this);
        mInfoListDetailsController = new InfoListDetailsController(InfoListDetailsActivity.this);
    }

    @Override
    protected void findViews()
    {
        // 头部条
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_list_details);
        // 内容展示
        mContentTv = (TextView) findViewById(R.id.activity_info_list_details_content_tv);
        // 标题
        mTitleTv = (TextView) findViewById(R.id.activity_info_list_details_title_tv);
        // 新闻来源
        mMediaTv = (TextView) findViewById(R.id.activity_info_list_details_media_tv);
        // 发布时间
        mPubldateTv = (TextView) findViewById(R.id.activity_info_list_details_publate_tv);
        // 返回键
        mBackImg = (ImageView) findViewById(R.id.activity_info_list_details_back_img);
        // 正在加载
        mLoading = (LinearLayout) findViewById(R.id.activity_info_list_details_loading);
        // 正在加载失败
        mLoadingError = (LinearLayout) findViewById(R.id.activity_info_list_details_loading_error);
        // 可以侧滑返回
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_info_list_details_ll);

        // 加载条
        mProgressBar = (ProgressBar) findViewById(R.id.activity_info_list_pb_progressbar_btn);
        // 放大
        mImageViewBig = (ImageView) findViewById(R.id.text_size_big);
        // 缩小
        mImageViewSmall = (ImageView) findViewById(R.id.text_size_small);
    }

    @Override
    protected void setListeners()
    {
        registerListener(7974913, mBackImg, mInfoListDetailsController);
        // The swipe layout is registered with a different event code from the three image views,
        // but all four report to the same controller.
        registerListener(1000, mSwipeBackLinearLayout, mInfoListDetailsController);
        registerListener(7974913, mImageViewBig, mInfoListDetailsController);
        registerListener(7974913, mImageViewSmall, mInfoListDetailsController);
    }

    @Override
    protected void initViews()
    {
        Intent intent = getIntent();
        // Any extra may be missing; each field below is set only when its value is non-empty,
        // otherwise the layout's text stays.
        String title = intent.getStringExtra("title");
        String media = intent.getStringExtra("media");
        String updateTime = intent.getStringExtra("updateTime");

        // 设置标题
        if (Utilities.isNotEmptyAsString(title))
        {
            mTitleTv.setText(title);
        }

        // 设置新闻来源
        if (Utilities.isNotEmptyAsString(media))
        {
            mMediaTv.setText(media);
        }

        // 设置发布时间
        if (Utilities.isNotEmptyAsString(updateTime))
            mPubldateTv.setText(updateTime.length() > 10 ? updateTime.substring(0, 10) : updateTime);

    }

    @Override
    protected void initData()
    {
        showLoading();
        InfoParam infoParam = new InfoParam();

        // serviceType falls back to 0 when the intent has no such extra.
        int serviceType = getIntent().getIntExtra("serviceType", 0);
        String id = getIntent().getStringExtra("id");
        // 设置咨讯的种类和ID
        infoParam.setServiceType(serviceType);
        infoParam.setId(id);

        // 获取咨讯详情的内容
        mInfoService.setDetailParam(infoParam);
        mInfoService.getDataList(new ICallBack()
        {

            @SuppressWarnings({ "unchecked", "rawtypes" })
            @Override
            public void successCallBack( Object obj )
            {
                // Assumes the service delivers an ArrayList of InfoBean; only the first item's
                // content is shown.
                ArrayList<InfoBean> list = (ArrayList) obj;
                // 有数据的话，显示咨讯详情的内容
                if (list.size() > 0)
                {
                    mContentTv.setText(list.get(0).getContent());
                    showLoadingFinish();
                }
                // 没有数据
                else
                {
                    // An empty result is treated like a failure and shows the error panel.
                    showLoadingError();
                }
            }

            @Override
            public void failCallBack( String errorCode, String errorInfo )
            {
                // The toast shows both the error code and the message on separate lines, then the
                // error panel replaces the loading one.
                ToastUtils.Toast(InfoListDetailsActivity.this, "错误代码:" + errorCode + "\r\n错误信息:" + errorInfo);

                showLoadingError();
            }
        });

    }

    /**
     * 正在加载的框的显示
     */
    private void showLoading()
    {
        // Each helper sets both panels, so the loading and error panels are never both visible.
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 加载成功的提示框
     */
    private void showLoadingFinish()
    {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.GONE);
    }

    /**
     * 加载失败后的提示框
     */
    private void showLoadingError()
    {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTheme()
    {
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();

        if (curThemePlan != null)
        {
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
            // Replaces the progress bar's indeterminate drawable with the theme's refresh
            // drawable, alongside the top bar colour.
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));
        }
    }

    /**
     * 返回展示咨讯的内容的TEXTVIEW
     * 
     * @return 咨讯内容的TextView
     */
    public TextView getContentTv()
    {
        // Exposes the content view so code outside the activity can read or restyle the body text.
        return mContentTv;
    }

    public ImageView getImageViewSmall()
    {
        return mImageViewSmall;
    }

    public ImageView getImageViewBig()
    {
        return mImageViewBig;
    }

    public TextView getTitleTv()
    {
        return mTitleTv;
    }

    public TextView getMediaTv()
    {
        return mMediaTv;
    }

    public TextView getPubldateTv()
    {
        return mPubldateTv;
    }

}
