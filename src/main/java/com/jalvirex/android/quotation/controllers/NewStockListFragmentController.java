/*
 * Handles events for a NewStockListFragment hosted in a ListFragmentActivity. Register calls
 * attach this controller to the pull-to-refresh view, to clickable views and to modules' row and
 * view clicks, and ignore unknown codes. A pull-down reloads the fragment. A row tap opens the
 * new-stock subscription detail screen or the stock details screen, depending on the module type.
 * A module view click opens ListMoreActivity with NewStockListServiceImpl and the module's sort
 * tags, and the calendar entry view opens NewStockCalendarListActivity. Each launch sets animation
 * type 0 on the host activity first.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarListActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.NewStockListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.NewStockCalendarBean;
import com.jalvirex.aqf.services.NewStockListServiceImpl;

import java.util.Map;

public class NewStockListFragmentController extends BasicFragmentController
	implements IModule.OnItemClickListener, IModule.OnViewClickListener,PullToRefreshBase.OnRefreshListener,View.OnClickListener {
	public static final int ON_PULL_TO_REFRESH = 0x03e7;
	private NewStockListFragment mFragment = null;
	
	/**
	 * The cast requires a NewStockListFragment; any other ListBasicFragment throws
	 * ClassCastException at construction.
	 */
	public NewStockListFragmentController(ListBasicFragment fragment) {
		mFragment = (NewStockListFragment) fragment;
	}
	
	@Override
	public void register(int eventCode, View comp) {
		switch (eventCode) {
			case ON_PULL_TO_REFRESH:
				((PullToRefreshScrollView) comp).setOnRefreshListener(this);
				break;
			// Views registered under this code all land in onClick, which acts only on the
			// calendar entry layout.
			case 7974913:// 点击事件
				comp.setOnClickListener(this);
				break;
				default:
				break;
		}
	}

	@Override
	public void register(int eventCode, IModule moduel) {
		switch (eventCode) {
			// Code 1001 binds row clicks and 1002 binds view clicks; a module needs both
			// registrations to report both kinds.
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
		// Modules of type 1003 carry NewStockCalendarBean items and lead to the subscription
		// detail screen. Every other module must carry ListCacheBean items, or the cast in the
		// else branch throws ClassCastException.
		if (moduel.getModuleType() == 1003) {
			NewStockCalendarBean bean = (NewStockCalendarBean) item;
			Intent intent = new Intent(mFragment.getActivity(), NewStockCalendarDetailActivity.class);
			intent.putExtra("stockCode", bean.getCode());
			intent.putExtra("stockMarket", bean.getMarket());
			intent.putExtra("stockName", bean.getName());
			((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
			((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
		} else {
			// This branch passes the same extras as the NDO target list controller, with stockType
			// turned into a String by concatenation.
			ListCacheBean cb = (ListCacheBean) item;
		    Intent intent = new Intent(mFragment.getActivity(), StockDetailsFragmentActivity.class);
			intent.putExtra("stockName", cb.getName());
			intent.putExtra("stockMarket", cb.getMarket());
			intent.putExtra("stockCode", cb.getCode());
			intent.putExtra("stockType", cb.getType() + "");
			((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
		    ((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewClick(IModule moduel, View v, String moduelTitle) {
		// The tag must be a map of Integers under type, sortBy, order and sortByColIndex. A
		// missing key yields a null extra, and a null tag throws on the first get.
		Map<String, Integer> tagMap = (Map<String, Integer>) moduel.getModuleTag();
		Intent intent = new Intent(mFragment.getActivity(), ListMoreActivity.class);
		// ListMoreActivity receives the service class under the key class, and its title and
		// subtitle come from the clicked module.
		intent.putExtra("class", NewStockListServiceImpl.class);
		intent.putExtra("title", moduelTitle);
		intent.putExtra("subtitle", moduel.getModuleSubTitleContent());
		intent.putExtra("type", tagMap.get("type"));
		intent.putExtra("sortBy", tagMap.get("sortBy"));
		intent.putExtra("order", tagMap.get("order"));
		intent.putExtra("sortByColIndex", tagMap.get("sortByColIndex"));
		((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
		((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
	}

	/**
	 * Clicks on any view other than the calendar entry layout fall through without action.
	 */
	@Override
	public void onClick(View v) {
		//新股申购入口
		if (v.getId() == R.id.new_stock_calendar_LinearLayout) {
			Intent intent = new Intent(mFragment.getActivity(), NewStockCalendarListActivity.class);
			((ListFragmentActivity) mFragment.getActivity()).setAnimType(0);
			((ListFragmentActivity) mFragment.getActivity()).startActivity(intent);
		}
	}
}
