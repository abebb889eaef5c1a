/*
 * Turns events from the stock search screen into calls on the search activity and the search
 * service. The activity calls register once per view with an event id, and the switch picks which
 * listener role this controller takes; the later callbacks tell the views apart by id. Picking a
 * result records it in history and opens the details screen. The cancel button or a swipe closes
 * the screen, clearing history redraws the list, touches show or hide the keyboard, and pulling up
 * asks for the next page.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.services.StockCodeSearchServiceImpl;

/**
 * 搜索页面控制器类
 */
public class StockCodeSearchActivityController extends ListenerControllerAdapter
		implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener,
		PullToRefreshBase.OnRefreshListener, SwipeBackLinearLayout.OnSwipeListener {
	/**
	 * Event ids for the pull-to-refresh list and the swipe-back layout, handled in register next
	 * to the fixed numeric ids.
	 */
	public static final int ON_PULL_TO_REFRESH = 999;
	public static final int ON_SWIPE_BACK = 1000;
	private StockCodeSearchActivity mSearchStockActivity;
	private StockCodeSearchServiceImpl mStockCodeSearchService;

	public StockCodeSearchActivityController(
			StockCodeSearchActivity searchStockActivity,
			StockCodeSearchServiceImpl stockCodeSearchService) {
		mSearchStockActivity = searchStockActivity;
		mStockCodeSearchService = stockCodeSearchService;
	}

	@Override
	public void register(int eventId, View view) {
		// Each id sets one listener. The pull and swipe cases cast without a check, so those ids
		// must only be registered with a PullToRefreshListView or a SwipeBackLinearLayout. The
		// item-click case skips any view that is not a ListView.
		switch (eventId) {
			case 7974913:
				view.setOnClickListener(this);
				break;
			case 7974916:
				if (view instanceof ListView) {
					((ListView) view).setOnItemClickListener(this);
				}
				break;
			case 7974917:
				view.setOnTouchListener(this);
				break;
			case ON_PULL_TO_REFRESH:
				((PullToRefreshListView) view).setOnRefreshListener(this);
				break;
			case ON_SWIPE_BACK:
				((SwipeBackLinearLayout) view).setOnSwipeListener(this);
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击item插入到历史表中
		mStockCodeSearchService.insertHistory(position);

		// 跳转到行情详细页面
		CodeTableBean bean = (CodeTableBean) parent
				.getItemAtPosition(position);
		// History is recorded from the list position alone, while the extras come from the
		// adapter's row at that same position. The type is sent as a string, so a type of 2 goes
		// out as "2".
		Intent intent = new Intent(mSearchStockActivity,
				StockDetailsFragmentActivity.class);
		intent.putExtra("stockName", bean.getName());
		intent.putExtra("stockCode", bean.getCode());
		intent.putExtra("stockMarket", bean.getMarket());
		intent.putExtra("stockType", bean.getType() + "");
		mSearchStockActivity.setAnimType(0);
		mSearchStockActivity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			mSearchStockActivity.setAnimType(1);
			mSearchStockActivity.finish();
		} else if (v.getId() == R.id.tv_clear_history) {
			mStockCodeSearchService.clearHistoryAll();
			// After clearing, the history list is fetched again and redrawn so the screen shows
			// the emptied result.
			mSearchStockActivity.showHistoryListView(mStockCodeSearchService.getHistoryList());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.search_edittext) {
			mSearchStockActivity.getKeyboard().show();
		} else if (v instanceof AbsListView) {
			mSearchStockActivity.getKeyboard().dismiss();
		}
		// Returning false leaves the event unconsumed, so the edit text and the list still handle
		// the touch themselves after the keyboard call.
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Only pull-up does anything here: it advances the service's current page, while pull-down
		// is left empty.
		mStockCodeSearchService.addCurrentPage();
	}

	@Override
	public void onSwip() {
		mSearchStockActivity.finish();
	}

}
