/*
 * Connects a NewStockCalendarDetailActivity's widgets and modules to screen actions. The activity
 * registers views by event code, and the controller becomes the listener for the pull-to-refresh
 * view, the swipe-back layout or a plain clickable view; unknown codes are dropped. A pull-down
 * reloads the activity and a swipe closes it. In onClick the back image closes the screen, and the
 * specification text opens InfoListDetailsActivity for the item whose id, title, media and update
 * time the activity holds.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.BasicAnimActivity;
import com.jalvirex.android.quotation.activities.NewStockCalendarDetailActivity;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;

public class NewStockCalendarDetailActivityController extends BasicFragmentController
	implements IModule.OnItemClickListener,SwipeBackLinearLayout.OnSwipeListener,IModule.OnViewClickListener,PullToRefreshBase.OnRefreshListener,View.OnClickListener {
	public static final int ON_PULL_TO_REFRESH = 0x03e7;
	public static final int ON_SWIPE_BACK = 0x03e8;
	
	private NewStockCalendarDetailActivity mActivity = null;
	
	/**
	 * The cast requires the passed activity to be a NewStockCalendarDetailActivity; any other
	 * BasicAnimActivity throws ClassCastException at construction.
	 */
	public NewStockCalendarDetailActivityController(BasicAnimActivity activity) {
		mActivity = (NewStockCalendarDetailActivity) activity;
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
			// All views registered under this code share one click handler, which tells them apart
			// by resource id in onClick.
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
	
	@Override
	public void onItemClick(IModule moduel, Object item) {
	}

	@Override
	public void onViewClick(IModule moduel, View v, String moduelTitle) {

	}
	
	@Override
	public void onSwip() {
		// A swipe finishes directly, whereas the back image sets animation type 0 before
		// finishing.
		mActivity.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_new_stock_calendar_deail_back_img) {
			mActivity.setAnimType(0);
			mActivity.finish();
		}
		// This check is a separate if from the back-image check, so a view with neither id is
		// ignored. Every extra comes from getters on the activity, which must already hold the
		// item's values.
		if (v.getId() == R.id.activity_new_stock_calendar_detail_specification_tv) {
			Intent intent = new Intent(mActivity, InfoListDetailsActivity.class);
			intent.putExtra("id", mActivity.getmId());
			intent.putExtra("title", mActivity.getmTitle());
			intent.putExtra("media", mActivity.getmMedia());
			intent.putExtra("updateTime", mActivity.getmUpdateTime());
			intent.putExtra("serviceType", 2);
			mActivity.startActivity(intent);
		}
	}
}
