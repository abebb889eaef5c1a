/*
 * Connects the watchlist fragment's views and list module to navigation and sorting. The host
 * calls register with an id and a view or module, and the controller attaches itself as the
 * matching listener. Row taps open the stock details screen and record a click count. The search,
 * add and edit buttons open their screens, and a pull-down asks the fragment to refresh. Header
 * taps cycle a sort column through three states, which are kept in the shared OptionalServiceImpl,
 * and each change reloads the cached list from that service into the ThreeColList2Module.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.listfragments.OptionalListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ThreeColList2Module;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

/**
 * 自选列表页的控制器
 */
public class OptionalListFragmentController extends BasicFragmentController implements IModule.OnViewClickListener, IModule.OnItemClickListener, View.OnClickListener,PullToRefreshBase.OnRefreshListener {
    /**
     * Register id whose view must be a PullToRefreshScrollView; its pull events then reach
     * onPullDownToRefresh and onPullUpToRefresh here.
     */
    public static final int ON_PULL_TO_REFRESH = 999;//下拉刷新

    private OptionalListFragment mOptionalListFragment;
    private ThreeColList2Module mOptionalModule;
    private ListFragmentActivity mListFragmentActivity;
    private OptionalServiceImpl mOptionalService;
    /**
     * Re-read from QuotationConfigUtils on every header click in onViewClick; the sort methods
     * fall back to the blue arrow drawables while it is null.
     */
    private ThemePlan curThemePlan;//图标资源文件

    public OptionalListFragmentController(OptionalListFragment optionalListFragment, ThreeColList2Module optionalModule, ListFragmentActivity context, OptionalServiceImpl service) {
        this.mOptionalListFragment = optionalListFragment;
        this.mOptionalModule = optionalModule;
        this.mListFragmentActivity = context;
        this.mOptionalService = service;
    }

    /**
     * 监听View
     * @param id
     * @param view
     */
    @Override
    public void register(int id, View view) {
        // Any id other than these two leaves the view without a listener. For ON_PULL_TO_REFRESH
        // the cast throws ClassCastException if the view is not a PullToRefreshScrollView.
        switch (id){
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshScrollView)view).setOnRefreshListener(this);
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 监听ListFragmentModule
     * @param id
     * @param module
     */
    @Override
    public void register(int id, IModule module) {
        // Id 1001 makes this controller the module's row-click listener and 1002 its view-click
        // listener, which drives the header sorting; other ids are ignored.
        switch (id){
            case 1001:
                module.setOnItemClickListener(this);
                break;
            case 1002:
                module.setOnViewClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Module的对象时间点击
     * @param module
     * @param object
     */
    @Override
    public void onItemClick(IModule module, Object object) {
        // The clicked object must be an OptionalBean or the cast throws. The type is turned into a
        // String by concatenation, so a type of 2 is sent as "2".
        OptionalBean optionalBean = (OptionalBean) object;
        Intent intent = new Intent(mListFragmentActivity, StockDetailsFragmentActivity.class);
        intent.putExtra("stockName", optionalBean.getName());
        intent.putExtra("stockCode", optionalBean.getCode());
        intent.putExtra("stockMarket", optionalBean.getMarket());
        intent.putExtra("stockType", "" + optionalBean.getType());
        // Animation type 0 is set on the activity before starting details; the search and edit
        // screens use 1.
        mListFragmentActivity.setAnimType(0);
        mListFragmentActivity.startActivity(intent);
        // The click is counted after the details screen is started, through the fragment's service
        // rather than mOptionalService.
        mOptionalListFragment.getService().insertClickedCount(optionalBean.getName() , optionalBean.getMarket() , optionalBean.getCode());
    }

    /**
     * 跳转到搜索页面
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The search icon and the add button open the same search screen; clicks from any other
        // view id do nothing.
        if (v.getId() == R.id.iv_search || v.getId() == R.id.optional_add) {
            Intent intent = new Intent(mListFragmentActivity, StockCodeSearchActivity.class);
            mListFragmentActivity.setAnimType(1);
            mListFragmentActivity.startActivity(intent);
        } else if (v.getId() == R.id.btn_edit_zxg) {
            Intent intent = new Intent(mListFragmentActivity, EditOptionalActivity.class);
            mListFragmentActivity.setAnimType(1);
            mListFragmentActivity.startActivity(intent);
        }
    }
    /**
     * PullToRefreshScrollView
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down only delegates to the fragment, which owns the reload.
        mOptionalListFragment.onRefresh();
    }

    /**
     * Pull-up is deliberately a no-op, so only pull-down triggers a refresh.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * 自选点击事件
     * @param listfragmentModule
     * @param view
     * @param tag
     */
    @Override
    public void onViewClick(IModule listfragmentModule, View view, String tag) {
        // The theme is fetched before checking the id, so the arrow icons follow the current
        // theme; clicks on views other than the three title cells update it but sort nothing.
        curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (view.getId() == R.id.module_three_col_2_title_col1_ll) {
            //名称
            sortCode();
        } else if (view.getId() == R.id.module_three_col_2_title_col2_ll) {
            //最新价
            sortNowPrice();
        } else if (view.getId() == R.id.module_three_col_2_title_col3_ll) {
            //涨跌幅/涨跌额
            sortZZZ();
        }
    }

    /**
     * 排序名称
     */
    private void sortCode() {
        // The other two columns' arrows are hidden first, so at most one header shows an arrow.
        mOptionalModule.getImg2().setVisibility(View.GONE);
        mOptionalModule.getImg3().setVisibility(View.GONE);
        // Column 4 is the name sort; the direction read next is whatever the service holds after
        // setSortCol, and nothing here resets it when the column changes.
        mOptionalService.setSortCol(4);
        int direction = mOptionalService.getSortDirection();
        // Direction cycles 0 → 1 → 2 → 0: 0 hides the arrow, 1 shows the down arrow, 2 the up
        // arrow. Example: a stored 2 gives (2+1)%3 = 0, so the arrow is hidden.
        direction = (direction + 1) % 3;
        switch (direction) {
            case 0:
                mOptionalModule.getImg1().setVisibility(View.GONE);
                break;
            case 1:
                mOptionalModule.getImg1().setVisibility(View.VISIBLE);
                if (curThemePlan != null){
                    mOptionalModule.getImg1().setImageResource(curThemePlan.getArrowDownImgResourcesId());
                }else{
                    mOptionalModule.getImg1().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                }
                break;
            case 2:
                mOptionalModule.getImg1().setVisibility(View.VISIBLE);
                if (curThemePlan != null){
                    mOptionalModule.getImg1().setImageResource(curThemePlan.getArrowUpImgResourcesId());
                }else{
                    mOptionalModule.getImg1().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
                }
                break;
        }
        // The new direction must be stored before getDataCache, which reloads using the service's
        // current sort state.
        this.mOptionalService.setSortDirection(direction);
        getDataCache();
    }

    /**
     * 排序最新价
     */
    private void sortNowPrice() {
        // Same cycle as sortCode but for the latest-price column (sort column 3), hiding the name
        // and change arrows.
        mOptionalModule.getImg1().setVisibility(View.GONE);
        mOptionalModule.getImg3().setVisibility(View.GONE);
        mOptionalService.setSortCol(3);
        int direction = mOptionalService.getSortDirection();
        direction = (direction + 1) % 3;
        switch (direction) {
            case 0:
                mOptionalModule.getImg2().setVisibility(View.GONE);
                break;
            case 1:
                mOptionalModule.getImg2().setVisibility(View.VISIBLE);
                if (curThemePlan != null){
                    mOptionalModule.getImg2().setImageResource(curThemePlan.getArrowDownImgResourcesId());
                }else{
                    mOptionalModule.getImg2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                }
                break;
            case 2:
                mOptionalModule.getImg2().setVisibility(View.VISIBLE);
                if (curThemePlan != null){
                    mOptionalModule.getImg2().setImageResource(curThemePlan.getArrowUpImgResourcesId());
                }else{
                    mOptionalModule.getImg2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
                }
                break;
        }
        this.mOptionalService.setSortDirection(direction);
        getDataCache();
    }

    /**
     * 排序涨跌幅/涨跌额
     */
    private void sortZZZ() {
        mOptionalModule.getImg1().setVisibility(View.GONE);
        mOptionalModule.getImg2().setVisibility(View.GONE);
        // The sort column is taken from the third title's tag, which must be an Integer; a null
        // tag throws NullPointerException on unboxing.
        mOptionalService.setSortCol((Integer) mOptionalModule.getTitle3().getTag());
        int direction = mOptionalService.getSortDirection();
        // Same three-state cycle as the other columns, shown on the third column's arrow.
        direction = (direction + 1) % 3;
        switch (direction) {
            case 0:
                mOptionalModule.getImg3().setVisibility(View.GONE);
                break;
            case 1:
                mOptionalModule.getImg3().setVisibility(View.VISIBLE);
                if (curThemePlan != null){
                    mOptionalModule.getImg3().setImageResource(curThemePlan.getArrowDownImgResourcesId());
                }else{
                    mOptionalModule.getImg3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                }
                break;
            case 2:
                mOptionalModule.getImg3().setVisibility(View.VISIBLE);
                if (curThemePlan != null){
                    mOptionalModule.getImg3().setImageResource(curThemePlan.getArrowUpImgResourcesId());
                }else{
                    mOptionalModule.getImg3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
                }
                break;
        }
        this.mOptionalService.setSortDirection(direction);
        getDataCache();
    }

    /**
     * 取缓存，刷新数据
     */
    private void getDataCache() {
        // Loads from the service's cache rather than the network. The result replaces the module's
        // list.
        mOptionalService.getDataCache(1, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                // The result is assumed to be an ArrayList; the raw cast is unchecked.
                mOptionalModule.setModuleDataList((ArrayList) result);
            }

            // Failures are ignored, so the list keeps its previous rows and order while the arrow
            // already shows the new state.
            @Override
            public void failCallBack(String errorNo, String errorInfo) {
            }
        });
    }
}
