/*
 * Routes user input on an IndexListFragment screen, in the same way as HSListFragmentController.
 * register attaches this controller, by id, to a pull-to-refresh scroll view or to a module's item
 * or view clicks. A pull down reloads the fragment. Unlike the HS controller, every item click
 * opens the stock details screen, with no special case for any code. View clicks open a
 * ListMoreActivity that carries IndexListServiceImpl as its service class, with sort settings from
 * the module's tag map.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.IndexListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.IndexListServiceImpl;

import java.util.Map;

public class IndexListFragmentController extends BasicFragmentController implements
        IModule.OnItemClickListener, IModule.OnViewClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Id to pass to register(int, View) for the PullToRefreshScrollView whose refreshes reach this
     * controller.
     */
    public static final int ON_PULL_TO_REFRESH = 999;

    private IndexListFragment mFragment = null;

    public IndexListFragmentController(ListBasicFragment fragment) {
        // The cast throws ClassCastException unless the fragment is an IndexListFragment.
        mFragment = (IndexListFragment) fragment;
    }

    @Override
    public void register(int id, View view) {
        // Any id other than ON_PULL_TO_REFRESH is ignored; with that id, the view must be a
        // PullToRefreshScrollView.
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
        // 1001 registers item clicks and 1002 registers view clicks; a module needs one call per
        // role.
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling up does nothing, so this is the only refresh path through this controller.
        mFragment.onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onItemClick(IModule module, Object objectItem) {
        // The item must be a ListCacheBean; its name, market, code and type become the four extras
        // of the details screen.
        ListCacheBean cb = (ListCacheBean) objectItem;
        Intent intent = new Intent(mFragment.getActivity(),
                StockDetailsFragmentActivity.class);
        intent.putExtra("stockName", cb.getName());
        intent.putExtra("stockMarket", cb.getMarket());
        intent.putExtra("stockCode", cb.getCode());
        // The type goes as a String, for example "" + 3 gives "3".
        intent.putExtra("stockType", "" + cb.getType());
        ((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
        ((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewClick(IModule module, View view, String subTitle) {
        // The unchecked cast requires the module tag to be a Map with Integer values under the
        // four sort keys read below.
        Map<String, Integer> tagMap = (Map<String, Integer>) module.getModuleTag();

        Intent intent = new Intent(mFragment.getActivity(), ListMoreActivity.class);
        // IndexListServiceImpl is the service class the launched list receives; the rest of the
        // extras match HSListFragmentController.onViewClick.
        intent.putExtra("class", IndexListServiceImpl.class);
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
