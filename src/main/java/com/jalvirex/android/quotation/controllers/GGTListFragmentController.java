/*
 * Connects the GGT list fragment's pull-to-refresh view and its modules to navigation. register
 * attaches this controller as a listener according to the action id. A pull down makes the
 * fragment reload. An item tap opens the stock details screen with the item's name, market, code
 * and type. A "more" tap opens ListMoreActivity with the GGT list service class and the sort
 * settings taken from the module's tag map. A pull up does nothing, and the hosting activity is
 * cast to ListFragmentActivity for navigation.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.GGTListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.GGTListServiceImpl;

import java.util.Map;

/**
 * 港股通的listFragment控制器,继承BasicFragmentController,实现OnItemClickListener和OnViewClickListener
 * PullToRefreshBase.OnRefreshListener接口<br/>
 * 
 */
public class GGTListFragmentController extends BasicFragmentController implements IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * 注册刷新监听
     */
    public final static int    ON_PULL_TO_REFRESH = 999;
    /**
     * 列表fragment对象
     */
    private GGTListFragment   mFragment          = null;

    /**
     * 构造方法,传入列表fragmet对象
     * @param  fragment 列表fragment对象
     */
    public GGTListFragmentController(ListBasicFragment fragment) {
        // The cast throws a ClassCastException unless the fragment is a GGTListFragment.
        mFragment = (GGTListFragment) fragment;
    }

    @Override
    public void register(int actionId, View view) {
        switch (actionId) {
            // Only this id is handled, and its view must be a PullToRefreshScrollView; other ids
            // are ignored.
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshScrollView) view).setOnRefreshListener(this);
                break;
            default:
                break;
        }

    }

    @Override
    public void register(int actionId, IModule module) {
        switch (actionId) {
            // Id 1001 binds item taps and 1002 binds "more" taps, so a module registered under
            // only one of them gets only that callback.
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
     * 下拉刷新<br/>
     * @param refreshView PullToRefreshBase
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The refresh view argument is unused; the fragment does the reload.
        mFragment.onRefresh();
    }

    /**
     * 上拉刷新<br/>
     * @param refreshView PullToRefreshBase
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * 当item被点击
     * @param module 当前选中的模块
     * @param item 点击的条目
     */
    @Override
    public void onItemClick(IModule module, Object item) {
        // The tapped item must be a ListCacheBean or the cast throws.
        ListCacheBean cb = (ListCacheBean) item;
        Intent intent = new Intent(mFragment.getActivity(), StockDetailsFragmentActivity.class);
        intent.putExtra("stockName", cb.getName());
        intent.putExtra("stockMarket", cb.getMarket());
        intent.putExtra("stockCode", cb.getCode());
        // The type is turned into a String, for example 2 becomes "2", so the details screen must
        // read it as a string extra.
        intent.putExtra("stockType", "" + cb.getType());
        ((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
        ((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);

    }

    /**
     * 当查看更多视图点击
     * @param module 当前选中的模块
     * @param view 视图
     * @param moduleName 模块的名字
     */
    @Override
    public void onViewClick(IModule module, View view, String moduleName) {
        // The module tag must be a Map holding Integer values for "type", "sortBy", "order" and
        // "sortByColIndex", or the casts throw.
        Map tagMap = (Map) module.getModuleTag();
        Intent intent = new Intent(mFragment.getActivity(), ListMoreActivity.class);
        // The Class object is passed as the extra, which is how the "more" list is tied to the GGT
        // service rather than the bond one.
        intent.putExtra("class", GGTListServiceImpl.class);
        intent.putExtra("title", moduleName);
        intent.putExtra("subtitle", module.getModuleSubTitleContent());
        intent.putExtra("type", (Integer) tagMap.get("type"));
        intent.putExtra("sortBy", (Integer) tagMap.get("sortBy"));
        intent.putExtra("order", (Integer) tagMap.get("order"));
        intent.putExtra("sortByColIndex", (Integer) tagMap.get("sortByColIndex"));
        ((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
        ((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);

    }

}
