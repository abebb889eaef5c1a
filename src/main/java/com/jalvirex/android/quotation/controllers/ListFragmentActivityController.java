/*
 * Keeps a ListFragmentActivity's navigator tab strip and its ViewPager in step, and handles its
 * toolbar buttons. register attaches this controller, by id, to the navigator's highlight and
 * click events, to the pager's page changes, or to a view's clicks. A tab click moves the pager, a
 * page selection moves the navigator's index, and a highlight change updates the title and tells
 * the matching fragment it is shown. Toolbar clicks open the edit or search screens, each with its
 * own animation type, or refresh the fragment for the current tab.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.aqf.views.NavigaterView;

public class ListFragmentActivityController extends ListenerControllerAdapter implements
		NavigaterView.OnTabLightChangeListener, NavigaterView.OnTabClickListener,
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Ids for register: 1 and 2 expect a NavigaterView, and 3 expects a ViewPager.
	 */
	public static final int ON_TAB_LIGHT_CHANGED = 1;
	public static final int ON_TAB_CLICK = 2;
	public static final int ON_PAGER_CHANGED = 3;

	private ListFragmentActivity mActivity = null;

	public ListFragmentActivityController(ListFragmentActivity activity) {
		mActivity = activity;
	}

	@Override
	public void register(int id, View view) {
		// A view registered with 7974913 gets plain click handling through onClick; any unlisted
		// id is ignored.
		switch (id) {
		case ON_TAB_LIGHT_CHANGED:
			((NavigaterView) view).setOnTabLightChangeListener(this);
			break;
		case ON_TAB_CLICK:
			((NavigaterView) view).setOnTabClickListener(this);
			break;
		case ON_PAGER_CHANGED:
			((ViewPager) view).setOnPageChangeListener(this);
			break;
		case 7974913:
			view.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTabLightChange(int index, String tabTitle) {
		mActivity.setTitleStr(tabTitle);
		// 通知fragment已经变为可见
		mActivity.notifyFragmentIsResume(index);
		Log.i("DEBUG", "TabLightChange=" + index);
	}

	@Override
	public void onTabClick(int index, String tabTitle) {
		// Tab clicks only move the pager; the navigator index is updated by onPageSelected.
		mActivity.getPager().setCurrentItem(index);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Mirrors a swipe-driven page change in the navigator so that the highlighted tab matches
		// the visible page.
		mActivity.getNavigater().setCurrentIndex(position);
		Log.i("DEBUG", "PageSelected=" + position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		// Each button uses a different animation type before launching: 2 for edit and 1 for
		// search.
		if (v.getId() == R.id.quntation_wrap_edit) {
			Intent intent = new Intent(mActivity, EditOptionalActivity.class);
			mActivity.setAnimType(2);
			mActivity.startActivity(intent);
		} else if (v.getId() == R.id.iv_search) {
			Intent intent = new Intent(mActivity, StockCodeSearchActivity.class);
			mActivity.setAnimType(1);
			mActivity.startActivity(intent);
		} else if (v.getId() == R.id.quntation_wrap_refresh) {
			int index = mActivity.getNavigater().getCurrentIndex();
			// Refreshes only when the navigator index has a fragment; for example, with 3
			// fragments, index 3 is skipped and index 2 is refreshed.
			if (index <= mActivity.getFragmentList().size() - 1) {
				((ListBasicFragment) mActivity.getFragmentList().get(index)).onRefresh();
			}
		}
	}

}
