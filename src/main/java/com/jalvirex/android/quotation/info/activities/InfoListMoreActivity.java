/*
 * Shows a paged list of info items for one stock, filled from StockDetailInfoServiceImpl through
 * InfoListAdapter. The launch extras fix the market, code, service type, catalog and query flag
 * sent with every request, so only the page number changes between loads. A pull-down reloads page
 * 1 and replaces the list, while a pull-up asks for the next page and appends it. The first load
 * is a pull-down started from onCreate. While a request runs, the refresh button is swapped for a
 * progress bar, and clicks, list and pull gestures and swipe-back are registered with
 * InfoListMoreController.
 */
package com.jalvirex.android.quotation.info.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.adapters.InfoListAdapter;
import com.jalvirex.android.quotation.info.controllers.InfoListMoreController;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.info.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.InfoBean;
import com.jalvirex.aqf.info.beans.ThemePlan;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.info.services.StockDetailInfoServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.info.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;

public class InfoListMoreActivity extends BasicAnimActivity implements ITheme
{
    /** 分页查询条数20 */
    private static final int PAGESIZE = 20;

    /** 可下拉可上拉listView控件 */
    private PullToRefreshListView mPullToRefreshListView;

    /** mPullToRefreshListView中的ListView */
    private ListView mListView;

    /**  listview适配器 */
    private InfoListAdapter mInfoListAdapter;

    /** 资讯列表更多列表页业务控制器 */
    private InfoListMoreController mInfoListMoreController;

    /** 详情服务对象 */
    private StockDetailInfoServiceImpl mInfoService;

    /** 从个股资讯详情传递过来的，作为文本的头部显示 */
    private String mTitle;

    /** 股票市场:HK,US...*/
    private String stockMarket;

    /**股票代码*/
    private String stockCode;

    /** 地址请求参数:serviceType */
    private int serviceType;

    /** 地址请求参数:catalogId */
    private String catalogId;

    /** 请求参数queryFlag */
    private int queryFlag;

    /** 返回按钮 */
    private ImageView mBackImg;

    /** 标题文本 */
    private TextView mTitleView;
    
    /** 顶部菜单条 */
    private RelativeLayout mRlTopBar;

    /** 刷新按钮 */
    private ImageView mRefreshView;

    /** 刷新按钮对应的进度条 */
    private ProgressBar mProgressBar;

    private SwipeBackLinearLayout mSwipeBackLinearLayout;

    /** 默认当前页面为第一页 */
    private int mCurrentPage = 1;

    /** 下拉刷新标志 */
    private boolean ifDownRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list_more);
        // Extras are read first because initViews uses mTitle and initData sends the market, code
        // and other values; initObject must run before initViews, which hands the adapter to the
        // ListView, and before initData, which needs the service.
        initExtraData();
        findViews();
        initObject();
        initViews();
        initData();
        setListeners();
        // Theme is applied last, after findViews has found the top bar and progress bar that it
        // recolors.
        setTheme();
    }

    /**
     * 用于获取启动本Activity的Intent传递的数据
     */
    private void initExtraData()
    {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        stockMarket = intent.getStringExtra("stockMarket");
        stockCode = intent.getStringExtra("stockCode");
        // Missing int extras fall back to 0 for serviceType and 2 for queryFlag; missing string
        // extras stay null.
        serviceType = intent.getIntExtra("serviceType",0);
        catalogId = intent.getStringExtra("catalogId");
        queryFlag = intent.getIntExtra("queryFlag",2);
    }

    /**
     * 初始化对象实例
     */
    private void initObject()
    {
        mInfoService = new StockDetailInfoServiceImpl(this);
        mInfoListMoreController = new InfoListMoreController(this);
        mInfoListAdapter = new InfoListAdapter(this);
    }

    @Override
    protected void findViews()
    {
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_info_list_more);
        mBackImg = (ImageView) findViewById(R.id.activity_info_list_more_btn_back);
        mTitleView = (TextView) findViewById(R.id.activity_info_list_more_tv_title);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_info_list_more_lv);
        // The inner ListView is the view that gets the adapter and its own listener registration,
        // while the wrapper is registered separately for the pull gestures.
        mListView = mPullToRefreshListView.getRefreshableView();
        mRefreshView =(ImageView) findViewById(R.id.activity_info_list_more_btn_refresh);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_info_list_more_pb_progressbar_btn);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_info_list_more_ll);
    }

    @Override
    protected void setListeners()
    {
        // Every registration hands events to the same controller, and the back and refresh buttons
        // share one registration code.
        registerListener(7974913, mBackImg, mInfoListMoreController);
        registerListener(7974913, mRefreshView, mInfoListMoreController);
        registerListener(7974916, mListView, mInfoListMoreController);
        registerListener(999, mPullToRefreshListView, mInfoListMoreController);
        registerListener(1000, mSwipeBackLinearLayout, mInfoListMoreController);
    }

    @Override
    protected void initViews()
    {
    	
        // Pull-up loading is turned on so that pulling past the end of the list can ask for the
        // next page.
        mPullToRefreshListView.setPullLoadEnabled(true);
        mListView.setAdapter(mInfoListAdapter);

        // 设置标题
        if (Utilities.isNotEmptyAsString(mTitle))
        {
            mTitleView.setText(mTitle);
        }
    }

    /**
     * 加载ListView数据入口
     */
    private void loadListData()
    {
        // The button swap comes first so the progress bar already shows while the service call
        // runs; both callbacks undo it through stopRefresh.
        startRefresh();
        InfoParam infoParam = new InfoParam();
        infoParam.setMarket(stockMarket);
        infoParam.setServiceType(serviceType);
        infoParam.setStockCode(stockCode);
        infoParam.setPageSize(PAGESIZE);
        infoParam.setCurPage(mCurrentPage);
        infoParam.setCatalogId(catalogId);
        infoParam.setQueryFlag(queryFlag);
        // All request values are rebuilt on every call, so only mCurrentPage differs from one page
        // load to the next.
        mInfoService.setDetailParam(infoParam);
        mInfoService.getDataList(new ICallBack()
        {
            @Override
            public void successCallBack(Object obj)
            {
                ArrayList<InfoBean> excuteListResult = (ArrayList<InfoBean>) obj;
                // The flag is read when the result arrives. A pull-down hands the returned list
                // object itself to the adapter, and later pull-ups append to that same object; for
                // example, pages 1 and 2 give 40 rows when each returns PAGESIZE items.
                if (ifDownRefresh)
                {
                    mInfoListAdapter.setList(excuteListResult);
                }
                else
                {
                    for (InfoBean infoBean : excuteListResult)
                    {
                        mInfoListAdapter.getList().add(infoBean);
                    }
                }
                // Needed in both branches because neither setList nor appending through getList
                // refreshes the ListView by itself.
                mInfoListAdapter.notifyDataSetChanged();
                refreshComplete();
                stopRefresh();
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo)
            {
                ToastUtils.Toast(InfoListMoreActivity.this, "错误代码:" + errorCode + "\r\n错误信息:" + errorInfo);
                // On failure of a pull-up the page counter is rolled back, so the next pull-up
                // requests the same page again.
                if (!ifDownRefresh)
                {
                    mCurrentPage--;
                }
                refreshComplete();
                stopRefresh();
            }
        });
    }

    /**
     * 刷新完成
     */
    public void refreshComplete()
    {
        // Both pull directions are closed because the activity does not keep track of which one
        // started the load; the label is then set to the current time in the HH:mm:ss pattern.
        mPullToRefreshListView.onPullDownRefreshComplete();
        mPullToRefreshListView.onPullUpRefreshComplete();
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
    }

    /**
     * 下拉刷新
     */
    public void onDownRefresh()
    {
        ifDownRefresh = true;
        mCurrentPage = 1;
        loadListData();
    }

    /**
     * 上拉刷新
     */
    public void onUpRefresh()
    {
        ifDownRefresh = false;
        mCurrentPage++;
        loadListData();
    }

    /**
     * 开始刷新：隐藏刷新按钮，显示进度条
     */
    public void startRefresh()
    {
        // The visibility check means a second call while a load is running does nothing, and the
        // button stays unclickable until stopRefresh.
        if (mRefreshView.getVisibility() == View.VISIBLE)
        {
            mRefreshView.setVisibility(View.GONE);
            mRefreshView.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止刷新：显示刷新按钮，隐藏进度条
     */
    public void stopRefresh()
    {
        // Acts only when startRefresh has hidden the button, so calling it while the button is
        // already shown changes nothing.
        if (mRefreshView.getVisibility() == View.GONE)
        {
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData()
    {
        // The first load goes through the pull-down path, so it starts at page 1 and replaces the
        // adapter's empty list.
        onDownRefresh();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public int getServiceType()
    {
        return serviceType;
    }

    public String getStockMarket()
    {
        return stockMarket;
    }

    public String getStockCode()
    {
        return stockCode;
    }

	@Override
	public void setTheme() {
		// With no current theme, the colors from the layout stay. Otherwise the theme color string
		// goes through Color.parseColor, which throws on a string it cannot read, and the theme's
		// drawable id replaces the progress bar's spinner.
		ThemePlan theme = QuotationConfigUtils.getCurrentTheme();
		if(theme != null)
		{
			mRlTopBar.setBackgroundColor(Color.parseColor(theme.getThemeColor()));
			mProgressBar.setIndeterminateDrawable(getResources().getDrawable(theme.getRefreshResourcesId()));
		}
	}
}
