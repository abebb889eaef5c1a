/*
 * Shows a security's chart full-width under a header of name, code, price and volume. onCreate
 * reads the same four extras as the portrait detail screen and binds the cancel button to a
 * controller. It then adds one horizontal chart fragment tagged by its name, or reuses one with
 * that tag if present. showHeadQuotationData fills price and volume from the first bean of a list
 * and colours the price by the sign of field 1, and refresh forwards to the chart fragment.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.StockDetailsHorizontalFragmentActivityController;
import com.jalvirex.android.quotation.fragments.StockDetailHorizontailBasicFragment;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 股票详情横屏
 */
public class StockDetailsHorizontalFragmentActivity extends BasicAnimActivity implements ITheme {

    /**
     * cancel
     */
    private ImageView mCancelView = null;

    /**
     * controller
     */
    private StockDetailsHorizontalFragmentActivityController controller;

    /**
     * 股票代码
     */
    private TextView mCodeView = null;

    /**
     * 股票名称
     */
    private TextView mNameView = null;

    /**
     * 价格
     */
    private TextView mPriceView = null;

    /**
     * 成交量
     */
    private TextView mTurnoverView = null;

    /**
     * 股票名称
     */
    private String mName = "";

    /**
     * 股票代码
     */
    private String mCode = "";

    /**
     * 交易所
     */
    private String mMarket = "";

    /**
     * 类型
     */
    private String mType = "";

    /**
     * Extras Bundle passed unchanged to the chart fragment as its arguments.
     */
    private Bundle mBundle = null;

    /**
     * 图表
     */
    private StockDetailHorizontailBasicFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quntation_detial_horizontal_wrap);
        findViews();
        // initObject creates the controller, so it must precede setListeners, which binds the
        // cancel button to it.
        initObject();
        setListeners();
        initViews();
        initData();
        setTheme();

    }

    /**
     * find view
     */
    @Override
    protected void findViews() {
        mNameView = (TextView) findViewById(R.id.quntation_detial_horizontal_stock_name);
        mCodeView = (TextView) findViewById(R.id.quntation_detial_horizontal_stock_code);
        mPriceView = (TextView) findViewById(R.id.quntation_detial_horizontal_now_price);
        mTurnoverView = (TextView) findViewById(R.id.quntation_detial_horizontal_turnover);
        mCancelView = (ImageView) findViewById(R.id.quntation_detial_horizontal_cancel);
    }

    /**
     * 初始化相关对象
     */
    private void initObject() {
        Bundle bundle = getIntent().getExtras();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        mBundle = bundle;
        controller = new StockDetailsHorizontalFragmentActivityController(this);
    }

    /**
     * 注册监听
     */
    @Override
    protected void setListeners() {
        registerListener(7974913, mCancelView, controller);
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initViews() {
        mNameView.setText(mName);
        mCodeView.setText(mCode);
        initFragments();
    }

    private void initFragments() {
        // A new instance is always built so getName can supply the tag; if a fragment with that
        // tag already exists, this one is discarded.
        fragment = new StockChartHorizontalFragment();
        fragment.setArguments(mBundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // The name tag check keeps a second chart fragment from being added to the container. The
        // fragment field points to the fragment that is in the container.
        if (manager.findFragmentByTag(fragment.getName()) == null) {
            ft.add(R.id.quntation_detial_horizontal_fragment_container, fragment, fragment.getName());
        } else {
            fragment = (StockDetailHorizontailBasicFragment) manager.findFragmentByTag(fragment.getName());
        }
        ft.commit();
    }

    /**
     * 显示头部行情数据
     */
    public void showHeadQuotationData(Object obj) {
        // Expects obj to be an ArrayList of StockDetailPanKouBean; an empty list leaves the header
        // unchanged.
        List<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>) obj;
        if (list.size() > 0) {
            StockDetailPanKouBean bean = list.get(0);
            Map dataMap = bean.getDataMap();
            int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
            int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
            int noChange = Color.parseColor("#666666");

            // 字段1的正负决定价格颜色
            int color = 0;
            // Example: field 1 = "-0.35" gives colorDown, while "0" or a missing value gives grey
            // #666666.
            if (Double.valueOf(getValue(1, dataMap)) > 0) {
                color = colorUp;
            } else if (Double.valueOf(getValue(1, dataMap)) < 0) {
                color = colorDown;
            } else {
                color = noChange;
            }
            // Field 2 fills the price view, formatted by the numeric type. Field 6 fills the
            // volume view in Chinese units, suffixed 股 for type -2 and 手 otherwise.
            mPriceView.setText(NumberUtils.format(getValue(2, dataMap), Integer.valueOf(mType)));
            mPriceView.setTextColor(color);
            String turnoverUnit = mType.equals("-2") ? "股" : "手";
            mTurnoverView.setText(NumberUtils.formatToChinese(getValue(6, dataMap), 1, true)
                    + turnoverUnit);
        }
    }

    /**
     * 从数据Map中取得字段的值
     *
     * @param fieldType 字段号
     * @param dataMap   数据Map
     * @return 字段值
     */
    private String getValue(int fieldType, Map dataMap) {
        // Concatenating with "" turns a missing key into the text "null", which the check below
        // maps to "0", so callers always get a non-null string. Example: key "6" absent yields
        // "0".
        String result = "" + dataMap.get("" + fieldType);
        if ("null".equals(result) || result == null || "".equals(result)) {
            result = "0";
        }
        return result;
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // fragment is set by initFragments during onCreate, so this must not be called before
        // that.
        fragment.onRefresh();
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.base.theme.ITheme#setTheme()
     */
    @Override
    public void setTheme() {
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (null != curThemePlan) {
            // Only the cancel image follows the theme, and nothing changes when no theme is set.
            mCancelView.setBackgroundResource(curThemePlan.getCancelImgResourcesId());
        }
    }

}
