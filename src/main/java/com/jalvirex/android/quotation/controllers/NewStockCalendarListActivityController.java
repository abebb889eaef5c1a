/*
 * Connects a NewStockCalendarListActivity's refresh, swipe-back, click and module events to
 * navigation. Register calls attach this controller as the listener for the pull-to-refresh view,
 * the swipe-back layout, clickable views, and module row or view clicks, and ignore unknown codes.
 * A pull-down or the refresh button reloads the activity, and a swipe or the back button closes
 * it. A row tap opens either the stock details screen or the subscription detail screen, chosen by
 * the module's type tag.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.BasicAnimActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarListActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.NewStockCalendarBean;

import java.util.HashMap;

public class NewStockCalendarListActivityController extends BasicFragmentController
	implements IModule.OnItemClickListener,SwipeBackLinearLayout.OnSwipeListener,IModule.OnViewClickListener,PullToRefreshBase.OnRefreshListener,View.OnClickListener {
	public static final int ON_PULL_TO_REFRESH = 0x03e7;
	public static final int ON_SWIPE_BACK = 0x03e8;

	private NewStockCalendarListActivity mActivity = null;
	
	/**
	 * The cast requires a NewStockCalendarListActivity; any other BasicAnimActivity throws
	 * ClassCastException here.
	 */
	public NewStockCalendarListActivityController(BasicAnimActivity activity) {
		mActivity = (NewStockCalendarListActivity) activity;
	}
	
	@Override
	public void register(int eventCode, View comp) {
		switch (eventCode) {
			case ON_PULL_TO_REFRESH:
				((PullToRefreshScrollView) comp).setOnRefreshListener(this);
				break;
			case ON_SWIPE_BACK:
				((SwipeBackLinearLayout) comp).setOnSwipeListener(this);
				break;
			// Views registered under this code share onClick, which tells the back and refresh
			// buttons apart by id.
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
		mActivity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(IModule moduel, Object item) {
		// Items from these modules must be NewStockCalendarBean instances.
		NewStockCalendarBean bean = (NewStockCalendarBean) item;
		// The module tag must be a HashMap holding an Integer under type. If type is missing,
		// unboxing the null in the comparison below throws a NullPointerException.
		HashMap<String, Integer> tagMap = (HashMap<String, Integer>) moduel.getModuleTag();

		// Type 3 sends the row to the stock details screen with the fixed stockType "9". Any other
		// type, such as 1, opens NewStockCalendarDetailActivity keyed by code, market and name.
		if (tagMap.get("type") == 3) {
			// 跳转到股票页面
			Intent intent = new Intent(mActivity, StockDetailsFragmentActivity.class);
			intent.putExtra("stockName", bean.getName());
			intent.putExtra("stockMarket", bean.getMarket());
			intent.putExtra("stockCode", bean.getCode());
			intent.putExtra("stockType", "9");
			mActivity.setAnimType(0);
			mActivity.startActivity(intent);
		} else {
			// 跳转到新股申购明细
			Intent intent = new Intent(mActivity, NewStockCalendarDetailActivity.class);
			intent.putExtra("stockCode", bean.getCode());
			intent.putExtra("stockMarket", bean.getMarket());
			intent.putExtra("stockName", bean.getName());
			mActivity.setAnimType(0);
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void onViewClick(IModule moduel, View v, String moduelTitle) {

	}
	
	@Override
	public void onSwip() {
		mActivity.finish();
	}

	@Override
	public void onClick(View v) {
		// Back sets animation type 0 before finishing, while a swipe finishes without it.
		if (v.getId() == R.id.activity_new_stock_calendar_list_btn_back) {
		    mActivity.setAnimType(0);
		    mActivity.finish();
		} else if (v.getId() == R.id.activity_new_stock_calendar_list_btn_refresh) {
		    // The refresh button calls the same refresh that a pull-down triggers.
		    mActivity.refresh();
		}	
	}
}
