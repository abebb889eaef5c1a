/*
 * Drives the full news list page. register binds click, pull-to-refresh, item-click and swipe
 * listeners according to the code it receives. The back button and a swipe close the activity. The
 * refresh button and pull-down both call the activity's onDownRefresh, while pull-up calls
 * onUpRefresh. Tapping an item opens the detail activity with that item's id, title, media and
 * update time, and maps the activity's list type to the matching detail type.
 */
package com.jalvirex.android.quotation.info.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.info.activities.InfoListMoreActivity;
import com.jalvirex.android.quotation.info.adapters.InfoListAdapter;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.info.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.InfoBean;

/**
 * 主要功能：更多资讯列表的Controller
 */

public class InfoListMoreController extends ListenerControllerAdapter
		implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener,
		SwipeBackLinearLayout.OnSwipeListener
{
	public static final int ON_PULL_TO_REFRESH = 999;

	public static final int ON_SWIPE_BACK = 1000;

	private InfoListMoreActivity mInfoListMoreActivity;

	public InfoListMoreController (InfoListMoreActivity infoListMoreActivity)
	{
		this.mInfoListMoreActivity = infoListMoreActivity;
	}

	@Override public void register(int m_view_id, View view)
	{
		// Each code expects a specific view class: PullToRefreshListView for 999, AbsListView for
		// 7974916 and SwipeBackLinearLayout for 1000. A mismatched view throws ClassCastException,
		// and unknown codes attach nothing.
		switch (m_view_id)
		{
			case 7974913:
				view.setOnClickListener(this);
				break;
			case ON_PULL_TO_REFRESH:
				((PullToRefreshListView) view).setOnRefreshListener(this);
				break;
			case 7974916:
				((AbsListView) view).setOnItemClickListener(this);
				break;
			case ON_SWIPE_BACK:
				((SwipeBackLinearLayout) view).setOnSwipeListener(this);
				break;
			default:
				break;
		}
	}

	@Override public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.activity_info_list_more_btn_back)
		{ // 返回
			mInfoListMoreActivity.finish();
		}
		else if (id == R.id.activity_info_list_more_btn_refresh)
		{ // 刷新
			mInfoListMoreActivity.onDownRefresh();
		}
	}

	/**
	 * Pull-down and the refresh button share onDownRefresh, so they trigger the same reload.
	 */
	@Override public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		mInfoListMoreActivity.onDownRefresh();
	}

	@Override public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		mInfoListMoreActivity.onUpRefresh();
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(mInfoListMoreActivity, InfoListDetailsActivity.class);
		// The parent's adapter must be an InfoListAdapter, and position indexes its list directly.
		InfoListAdapter adapter = (InfoListAdapter) parent.getAdapter();
		InfoBean infoListBean = (InfoBean) adapter.getList().get(position);
		intent.putExtra("id", infoListBean.getId());
		intent.putExtra("title", infoListBean.getTitle());
		intent.putExtra("media", infoListBean.getMedia());
		intent.putExtra("updateTime", infoListBean.getUpdateTime());
		// 列表类型转换为对应的详情类型
		if (mInfoListMoreActivity.getServiceType() == 1)
		{
			// For example, list type 3 sends detail type 4. Any list type other than 1, 3 or 5
			// adds no serviceType extra at all.
			intent.putExtra("serviceType", 2);
		}
		else if (mInfoListMoreActivity.getServiceType() == 3)
		{
			intent.putExtra("serviceType", 4);
		}
		else if (mInfoListMoreActivity.getServiceType() == 5)
		{
			intent.putExtra("serviceType", 6);
		}
		mInfoListMoreActivity.startActivity(intent);
	}

	@Override public void onSwip()
	{
		mInfoListMoreActivity.finish();
	}
}
