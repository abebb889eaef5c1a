/*
 * Routes UI events from an NDOTargetListFragment's pull-to-refresh view and its list modules to
 * refresh and navigation actions. The fragment calls the register methods with an event code and a
 * view or module, and the controller attaches itself as the matching listener; codes it does not
 * recognise are ignored. A pull-down reloads the fragment. An item click opens the stock details
 * screen for the tapped row. A module's view click opens ListMoreActivity with
 * NDOTargetListServiceImpl and the module's sort settings. Every navigation path casts the
 * fragment's host activity to ListFragmentActivity, so the fragment must be attached to one.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.NDOTargetListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.services.NDOTargetListServiceImpl;

import java.util.Map;

public class NDOTargetListFragmentController extends BasicFragmentController
	implements IModule.OnItemClickListener, IModule.OnViewClickListener,PullToRefreshBase.OnRefreshListener {
	public static final int ON_PULL_TO_REFRESH = 0x03e7;
	private NDOTargetListFragment mFragment = null;
	
	/**
	 * The cast requires an NDOTargetListFragment, so passing any other ListBasicFragment fails
	 * here with a ClassCastException rather than later when an event fires.
	 */
	public NDOTargetListFragmentController(ListBasicFragment fragment) {
		mFragment = (NDOTargetListFragment) fragment;
	}
	
	@Override
	public void register(int eventCode, View comp) {
		switch (eventCode) {
			case ON_PULL_TO_REFRESH:
				((PullToRefreshScrollView) comp).setOnRefreshListener(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void register(int eventCode, IModule moduel) {
		switch (eventCode) {
			// Code 1001 binds row clicks and 1002 binds the module's view clicks, so a module
			// registered under only one code reports only that kind of click.
			case 1001:
				moduel.setOnItemClickListener(this);
				break;
			case 1002:
				moduel.setOnViewClickListener(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mFragment.onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}
	
	@Override
	public void onItemClick(IModule moduel, Object item) {
		// The item must be a ListCacheBean; string concatenation turns the bean's type into the
		// String form in which stockType is passed.
		ListCacheBean cb = (ListCacheBean) item;
		Intent intent = new Intent(mFragment.getActivity(), StockDetailsFragmentActivity.class);
		intent.putExtra("stockName", cb.getName());
		intent.putExtra("stockMarket", cb.getMarket());
		intent.putExtra("stockCode", cb.getCode());
		intent.putExtra("stockType", cb.getType() + "");
		((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
		((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewClick(IModule moduel, View v, String moduelTitle) {
		// The module tag must be a map with Integer values under type, sortBy, order and
		// sortByColIndex. A missing key puts a null extra, and a null tag throws on the first get.
		Map<String, Integer> tagMap = (Map<String, Integer>) moduel.getModuleTag();
		Intent intent = new Intent(mFragment.getActivity(), ListMoreActivity.class);
		// The service class travels as a Serializable extra under the key class, next to the
		// module's title and subtitle.
		intent.putExtra("class", NDOTargetListServiceImpl.class);
		intent.putExtra("title", moduelTitle);
		intent.putExtra("subtitle", moduel.getModuleSubTitleContent());
		intent.putExtra("type", tagMap.get("type"));
		intent.putExtra("sortBy", tagMap.get("sortBy"));
		intent.putExtra("order", tagMap.get("order"));
		intent.putExtra("sortByColIndex", tagMap.get("sortByColIndex"));
		((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
		((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
	}
}
