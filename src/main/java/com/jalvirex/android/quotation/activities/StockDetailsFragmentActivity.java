/*
 * Shows one security's detail screen. onCreate reads name, market, code and a numeric type from
 * the launching Intent's extras and fills the title bar and bottom buttons. It then picks
 * fragments by type: a pan-kou fragment, a chart fragment and, for most types, an info fragment,
 * and adds them to the pull-to-refresh content area. Buttons and layouts are bound to one
 * controller through registerListener, and the public methods expose refresh, the more-operations
 * popup and the stock fields. The fragment fields and mFragmentList are shared state: refresh
 * reaches fragments only through those fields, so they must point at the instances the
 * FragmentManager actually holds.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.StockDetailsFragmentActivityController;
import com.jalvirex.android.quotation.fragments.StockDetailBasicFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.NDOContractChartFragment;
import com.jalvirex.android.quotation.fragments.chartfragments.StockChartFragment;
import com.jalvirex.android.quotation.fragments.contractfragment.NDOTargetContractFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.NDOContractPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.NDOTargetPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockABPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockBondPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockFundsPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockGGTStockPanKouFragment;
import com.jalvirex.android.quotation.fragments.pankoufragments.StockIndexPanKouFragment;
import com.jalvirex.android.quotation.info.fragments.StockInfoFragment;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.DisplayUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票详情Activity
 */
public class StockDetailsFragmentActivity extends BasicAnimActivity implements ITheme {

    /**
     * 上拉刷新view
     */
    private PullToRefreshScrollView mRefreshView = null;

    /**
     * 滑动的scrollView
     */
    private ScrollView mScrollView = null;

    /**
     * 滑动根布局
     */
    private LinearLayout mScrollRoot = null;

    /**
     * 返回按钮
     */
    private ImageView mBackBtn = null;

    /**
     * 刷新按钮
     */
    private ImageView mRefreshBtn = null;

    /**
     * 刷新进度条
     */
    private ProgressBar mProgressBar = null;

    /**
     * 股票名称标题
     */
    private TextView mTitleView = null;

    /**
     * 股票代码标题
     */
    private TextView mSubTitleView = null;

    /**
     * 底部栏所在LinearLayout
     */
    private LinearLayout mBottomBarLL = null;

    /**
     * 买入按钮
     */
    private LinearLayout mBuyLL = null;

    /**
     * 卖出按钮
     */
    private LinearLayout mSellLL = null;

    /**
     * 添加自选图标
     */
    private ImageView mStockOperateImg = null;

    /**
     * 添加自选文字
     */
    private TextView mStockOperateTv = null;

    /**
     * 添加自选布局
     */
    private LinearLayout mStockOperateLL = null;

    /**
     * 头部布局
     */
    private RelativeLayout mRlTopBar;

    /**
     * 更多操作弹框
     */
    private PopupWindow mPopupWindow = null;

    /**
     * controller
     */
    private StockDetailsFragmentActivityController mController = null;

    /**
     * 所有的fragment
     */
    private List<Object> mFragmentList = new ArrayList<Object>();

    private String mName = "";

    private String mCode = "";

    private String mMarket = "";

    /**
     * Numeric type kept as a string, e.g. "7". initViews compares it as text and initFragments
     * parses it, so a non-numeric value throws NumberFormatException and an unlisted number throws
     * ParamterWrongException.
     */
    private String mType = "";

    /**
     * Whole extras Bundle, handed unchanged to every fragment as its arguments.
     */
    private Bundle mBundle = null;

    /**
     * 盘口
     */
    private StockDetailBasicFragment fragmentPanKou = null;

    /**
     * 图表
     */
    private StockDetailBasicFragment fragmentChart = null;

    /**
     * 资料
     */
    private StockInfoFragment fragmentInfo = null;

    /**
     * Swipe-back container, registered under listener code 1000, distinct from the code the
     * buttons use.
     */
    private SwipeBackLinearLayout mQuntationDetailLl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quntation_detial_wrap);
        findViews();
        // initObject must run before setListeners and initViews, because it creates the controller
        // the listeners are bound to and reads the strings that the titles and fragment choice
        // depend on.
        initObject();
        setListeners();
        initViews();
        initData();
        // Theme colours are applied last, once every view reference from findViews is set.
        setTheme();
    }

    /**
     * find view
     */
    @Override
    protected void findViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; initViews later makes it the scroll view's only child.
        mScrollRoot = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_scrollroot, null);
        mRefreshView = (PullToRefreshScrollView) findViewById(R.id.quntation_detial_wrap_scroll);
        // The inner ScrollView owned by the pull-to-refresh wrapper; content is placed here, not
        // in the wrapper itself.
        mScrollView = mRefreshView.getRefreshableView();
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_detail_wrap);
        mBackBtn = (ImageView) findViewById(R.id.quntation_detial_wrap_back);
        mRefreshBtn = (ImageView) findViewById(R.id.quntation_detial_wrap_refresh);
        mProgressBar = (ProgressBar) findViewById(R.id.quntation_detial_wrap_progressbar);
        mTitleView = (TextView) findViewById(R.id.quntation_detial_wrap_title);
        mSubTitleView = (TextView) findViewById(R.id.quntation_detial_wrap_sub_title);
        mBottomBarLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_bottombar_ll);
        mStockOperateLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_operate_ll);
        mStockOperateTv = (TextView) findViewById(R.id.quntation_detial_wrap_operate_tv);
        mStockOperateImg = (ImageView) findViewById(R.id.quntation_detial_wrap_operate_img);
        mBuyLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_buy_ll);
        mSellLL = (LinearLayout) findViewById(R.id.quntation_detial_wrap_sell_ll);
        mQuntationDetailLl = (SwipeBackLinearLayout) findViewById(R.id.quntation_detail_ll);
    }

    /**
     * 初始化相关对象
     */
    private void initObject() {
        mController = new StockDetailsFragmentActivityController(this);
        // Precondition: the Intent carries an extras Bundle with the keys stockName, stockMarket,
        // stockCode and stockType.
        Bundle bundle = getIntent().getExtras();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        mBundle = bundle;
    }

    /**
     * 注册监听
     */
    @Override
    protected void setListeners() {
        // Back, refresh, the optional/more button, buy and sell all share listener code 7974913
        // and the same controller.
        registerListener(7974913, mBackBtn, mController);
        registerListener(7974913, mRefreshBtn, mController);
        registerListener(7974913, mStockOperateLL, mController);

        // The pull-to-refresh view uses its own listener code 999.
        registerListener(999, mRefreshView, mController);

        registerListener(1000, mQuntationDetailLl, mController);

        registerListener(7974913, mBuyLL, mController);
        registerListener(7974913, mSellLL, mController);
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initViews() {
        mTitleView.setText(mName);
        mSubTitleView.setText(mMarket + " " + mCode);
        // 若为-3则将操作按钮隐藏
        if (!mType.equals("-3")) {
            if (isAddOptional()) {
                // Tag 102 marks a stock already in the optional list, so the button switches to
                // the more-operations text and icon.
                mStockOperateLL.setTag(Integer.valueOf(102));
                mStockOperateTv.setText("更多操作");
                mStockOperateImg.setImageResource(R.drawable.theme_blue_more);
            } else {
                // Tag 101 marks a stock not yet added; only the icon is set, so the text is left
                // as it is.
                mStockOperateLL.setTag(Integer.valueOf(101));
                mStockOperateImg.setImageResource(R.drawable.theme_blue_add_optional);
            }
        } else {
            mStockOperateLL.setVisibility(View.GONE);
        }
        // 若为指数则将下方的买入和卖出的按钮隐藏
        if (mType.equals("7") || mType.equals("15")) {
            mBuyLL.setVisibility(View.INVISIBLE);
            mSellLL.setVisibility(View.INVISIBLE);
        }
        // Clears any existing child before adding the scroll root, since a ScrollView accepts only
        // one direct child.
        mScrollView.removeAllViews();
        mScrollView.addView(mScrollRoot);
        // Runs after the scroll root is attached, so the fragment container is part of the
        // activity's view tree when the transaction executes.
        initFragments();
    }

    /**
     * @return 是否已添加在自选中
     */
    private boolean isAddOptional() {
        // Queries the optional-stock service with name, market and code on every call; the answer
        // is not cached.
        OptionalServiceImpl optionalService = new OptionalServiceImpl(this);
        return optionalService.isAddOptional(mName, mMarket, mCode);
    }

    /**
     * 根据不同的股票类型来加载fragment
     */
    private void initFragments() {
        // Cleared first because entries are inserted below at fixed indices.
        mFragmentList.clear();
        // 根据股票类型来加载不同的盘口和图表
        Integer typeInt = Integer.parseInt(mType);
        switch (typeInt) {
            case -3:
                fragmentPanKou = new NDOContractPanKouFragment();
                fragmentChart = new NDOContractChartFragment();
                break;
            case -2:
                fragmentPanKou = new StockGGTStockPanKouFragment();
                fragmentChart = new StockChartFragment();
                fragmentInfo = new StockInfoFragment();
                break;
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
            case 10:
            case 16:
            case 17:
            case 18:
                fragmentPanKou = new StockABPanKouFragment();
                fragmentChart = new StockChartFragment();
                fragmentInfo = new StockInfoFragment();
                break;
            case 3:
            case 4:
            case 11:
            case 12:
            case 19:
            case 20:
                fragmentPanKou = new StockFundsPanKouFragment();
                fragmentChart = new StockChartFragment();
                fragmentInfo = new StockInfoFragment();
                break;
            case 6:
            case 14:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 30:
                fragmentPanKou = new StockBondPanKouFragment();
                fragmentChart = new StockChartFragment();
                fragmentInfo = new StockInfoFragment();
                break;
            case 7:
            case 15:
            case 66:
                fragmentPanKou = new StockIndexPanKouFragment();
                fragmentChart = new StockChartFragment();
                fragmentInfo = new StockInfoFragment();
                break;
            case 60:
            case 61:
                fragmentPanKou = new NDOTargetPanKouFragment();
                fragmentChart = new NDOTargetContractFragment();
                break;
            default:
                // Any type not listed, for example 13, stops screen creation with this exception.
                throw new ParamterWrongException("stock type:" + typeInt + " is worng ,there is no case conform to it");
        }

        // Each fragment gets the extras as arguments. It is then replaced by any instance with the
        // same tag that the FragmentManager already holds, as after a configuration change, so
        // refresh talks to the live fragment and no duplicate is added.
        if (null != fragmentPanKou) {
            fragmentPanKou.setArguments(mBundle);
            Object restoredPanKou = getSupportFragmentManager().findFragmentByTag(fragmentPanKou.getName());
            if (restoredPanKou instanceof StockDetailBasicFragment) {
                fragmentPanKou = (StockDetailBasicFragment) restoredPanKou;
            }
            // Indices 0, 1 and 2 keep the order pan-kou, chart, info. add(1) and add(2) rely on
            // the earlier slots being filled, and every case above sets both pan-kou and chart.
            mFragmentList.add(0, fragmentPanKou);
        }
        if (null != fragmentChart) {
            fragmentChart.setArguments(mBundle);
            Object restoredChart = getSupportFragmentManager().findFragmentByTag(fragmentChart.getName());
            if (restoredChart instanceof StockDetailBasicFragment) {
                fragmentChart = (StockDetailBasicFragment) restoredChart;
            }
            mFragmentList.add(1, fragmentChart);
        }
        if (null != fragmentInfo) {
            fragmentInfo.setArguments(mBundle);
            Object restoredInfo = getSupportFragmentManager().findFragmentByTag(fragmentInfo.getName());
            if (restoredInfo instanceof StockInfoFragment) {
                fragmentInfo = (StockInfoFragment) restoredInfo;
            }
            mFragmentList.add(2, fragmentInfo);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Only fragments whose tag is not yet registered are added, so a restored fragment is not
        // attached twice; list order sets their order in the container.
        for (Object fragment : mFragmentList) {
            if (fragment instanceof StockDetailBasicFragment
                    && manager.findFragmentByTag(((StockDetailBasicFragment) fragment).getName()) == null) {
                ft.add(R.id.pull_to_refresh_scrollview_content, (StockDetailBasicFragment) fragment,
                        ((StockDetailBasicFragment) fragment).getName());
            }
            // The info fragment has its own check because its tag lookup and add go through
            // StockInfoFragment rather than StockDetailBasicFragment.
            if (fragment instanceof StockInfoFragment && manager.findFragmentByTag(((StockInfoFragment) fragment).getName()) == null) {
                ft.add(R.id.pull_to_refresh_scrollview_content, (StockInfoFragment) fragment,
                        ((StockInfoFragment) fragment).getName());
            }
        }

        // commit only schedules the transaction; the fragments are attached asynchronously, not
        // before initFragments returns.
        ft.commit();

    }

    /**
     * 刷新完成
     */
    private void refreshComplete() {
        // Ends the pull-down state and stamps the label with the current time in HH:mm:ss form.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
    }

    /**
     * 开始刷新动画
     */
    private void startRefresh() {
        // The visibility check makes a second call during a refresh a no-op. Disabling clicks
        // blocks a new refresh from the button until stopRefresh runs.
        if (mRefreshBtn.getVisibility() == View.VISIBLE) {
            mRefreshBtn.setVisibility(View.GONE);
            mRefreshBtn.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止刷新动画
     */
    private void stopRefresh() {
        // Restores the button only if startRefresh had hidden it.
        if (mRefreshBtn.getVisibility() == View.GONE) {
            mRefreshBtn.setVisibility(View.VISIBLE);
            mRefreshBtn.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Each non-null fragment is asked to refresh; for types -3, 60 and 61 there is no info
        // fragment, so that call is skipped.
        startRefresh();
        if (null != fragmentPanKou) {
            fragmentPanKou.onRefresh();
        }
        if (null != fragmentChart) {
            fragmentChart.onRefresh();
        }
        if (null != fragmentInfo) {
            fragmentInfo.onRefresh();
        }
        Handler handler = new Handler();
        // The spinner and pull-down state end after a fixed 500 ms, independent of when the
        // fragments finish loading. The Handler posts to the calling thread's Looper.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshComplete();
                stopRefresh();
            }
        }, 500);
    }

    /**
     * 弹出更多操作
     */
    public void showMoreOperate(View view) {
        // Dismissing and rebuilding means each call shows a fresh window with its listeners and
        // theme colour applied again.
        hideMoreOperate();
        initPopuptWindow();
        // The x offset puts the 120 dp popup's right edge 10 px inside the anchor's right edge.
        // With 120 dp = 360 px and a 200 px anchor, x = -(360 - 200 + 10) = -170, so the right
        // edge lands at anchor left + 190; y drops the popup 10 px below.
        mPopupWindow.showAsDropDown(view, -(DisplayUtils.dip2px(this, 120) - view.getWidth() + 10), 10);
    }

    /**
     * 关闭更多操作
     */
    public void hideMoreOperate() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 初始化Popuptwindow
     */
    private void initPopuptWindow() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View mPopupWindowView = layoutInflater.inflate(R.layout.more_operate_pop, null);

        // Tinted here because setTheme runs before any popup exists.
        if (null != QuotationConfigUtils.getCurrentTheme()) {
            mPopupWindowView.setBackgroundColor(Color.parseColor(QuotationConfigUtils.getCurrentTheme().getThemeColor()));
        }

        mPopupWindow = new PopupWindow(mPopupWindowView, DisplayUtils.dip2px(this, 120), DisplayUtils.dip2px(this, 50));
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the window dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        LinearLayout addWarnLL = (LinearLayout) mPopupWindowView.findViewById(R.id.more_operate_pop_add_ware_ll);
        LinearLayout cancelOptionalLL = (LinearLayout) mPopupWindowView.findViewById(R.id.more_operate_pop_cancel_optional_ll);
        LinearLayout shareLL = (LinearLayout) mPopupWindowView.findViewById(R.id.more_operate_pop_share_ll);
        // The three menu rows use the same listener code and controller as the screen buttons.
        registerListener(7974913, addWarnLL, mController);
        registerListener(7974913, cancelOptionalLL, mController);
        registerListener(7974913, shareLL, mController);
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData() {

    }

    /**
     * @return 上拉刷新的scrollView
     */
    public ScrollView getScrollView() {
        return mScrollView;
    }

    /**
     * @return the mName
     */
    public String getName() {
        return mName;
    }

    /**
     * @return the mCode
     */
    public String getCode() {
        return mCode;
    }

    /**
     * @return mMarket
     */
    public String getMarket() {
        return mMarket;
    }

    /**
     * @return the mType
     */
    public String getType() {
        return mType;
    }

    /**
     * 获取更多/增加自选文字
     */
    public TextView getmStockOperateTv() {
        return mStockOperateTv;
    }

    /**
     * 获取更多/增加自选图标
     */
    public ImageView getmStockOperateImg() {
        return mStockOperateImg;
    }

    /*
     * (non-Javadoc)
     * @see com.jalvirex.android.base.theme.ITheme#setTheme()
     */
    @Override
    public void setTheme() {
        // When no theme is set, the layout's own colours stay. getThemeColor must return a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (null != curThemePlan) {
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
            mBottomBarLL.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));
        }
    }
}
