/*
 * Routes user input on an HSListFragment screen to the fragment or to new screens. register
 * attaches this controller, by id, as the refresh listener of a pull-to-refresh scroll view or as
 * the item or view click listener of a module. A pull down asks the fragment to reload. An item
 * click opens either a stock details screen or, for a code containing "BK", a ListMoreActivity
 * filtered by that code. A module view click opens a ListMoreActivity whose type and sorting come
 * from the module's tag map, and every launch first sets the hosting ListFragmentActivity's
 * animation type to 0.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.HSListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.HSListServiceImpl;

import java.util.Map;

/**
 * 首页滚动列表治理类
 */
public class HSListFragmentController extends BasicFragmentController implements
        IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Id to pass to register(int, View) when the view is a PullToRefreshScrollView whose refresh
     * events should reach this controller.
     */
    public static final int ON_PULL_TO_REFRESH = 999;
    private HSListFragment mFragment = null;

    public HSListFragmentController(ListBasicFragment fragment) {
        // The cast throws ClassCastException at construction if the fragment is any
        // ListBasicFragment other than an HSListFragment.
        mFragment = (HSListFragment) fragment;
    }

    @Override
    public void register(int id, View view) {
        // Only ON_PULL_TO_REFRESH is handled, and the view must then be a PullToRefreshScrollView
        // or the cast throws; any other id is ignored.
        switch (id) {
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshScrollView) view).setOnRefreshListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void register(int id, IModule module) {
        // Id 1001 makes this controller the module's item click listener and 1002 its view click
        // listener; each call sets one role, so a module that needs both must be registered twice.
        switch (id) {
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
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The fragment does the reload itself; the pull-up handler below is empty, so only pulling
        // down refreshes.
        mFragment.onRefresh();
    }

    /**
     * 上拉刷新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onItemClick(IModule module, Object objectItem) {
        // The clicked item must be a ListCacheBean, and its code picks the branch: for example, a
        // code containing "BK" goes to the list screen below and any other code goes to the
        // details screen.
        ListCacheBean cb = (ListCacheBean) objectItem;
        if (!cb.getCode().contains("BK")) {
            Intent intent = new Intent(mFragment.getActivity(),
                    StockDetailsFragmentActivity.class);
            intent.putExtra("stockName", cb.getName());
            intent.putExtra("stockMarket", cb.getMarket());
            intent.putExtra("stockCode", cb.getCode());
            // The type is sent as a String built by concatenation, so the details screen must read
            // it as a string extra, not an int.
            intent.putExtra("stockType", "" + cb.getType());
            ((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
            ((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
        } else {
            // The clicked code becomes plateCode, and the title, the three column headers, type 8
            // and the sort settings are fixed here instead of being read from a module tag map as
            // onViewClick does.
            Intent intent = new Intent(mFragment.getActivity(), ListMoreActivity.class);
            intent.putExtra("class", HSListServiceImpl.class);
            intent.putExtra("title", cb.getName());
            intent.putExtra("subtitle", new String[]{"名称代码", "现价", "涨跌幅"});
            intent.putExtra("type", 8);
            intent.putExtra("plateCode", cb.getCode());
            intent.putExtra("sortBy", 1);
            intent.putExtra("order", 0);
            intent.putExtra("sortByColIndex", 3);
            ((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
            ((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewClick(IModule module, View view, String subTitle) {
        // The module's tag must be a Map with Integer values under "type", "sortBy", "order" and
        // "sortByColIndex"; the cast is unchecked, so a different tag type is not caught here.
        Map<String, Integer> tagMap = (Map<String, Integer>) module.getModuleTag();

        Intent intent = new Intent(mFragment.getActivity(), ListMoreActivity.class);
        // HSListServiceImpl is passed as the "class" extra; this is the only line where this
        // onViewClick differs from the one in IndexListFragmentController.
        intent.putExtra("class", HSListServiceImpl.class);
        intent.putExtra("title", subTitle);
        intent.putExtra("subtitle", module.getModuleSubTitleContent());
        intent.putExtra("type", tagMap.get("type"));
        intent.putExtra("sortBy", tagMap.get("sortBy"));
        intent.putExtra("order", tagMap.get("order"));
        intent.putExtra("sortByColIndex", tagMap.get("sortByColIndex"));
        ((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
        ((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
    }
}
