/*
 * Drives the watch-list screen: it turns header taps into sort requests on an OptionalServiceImpl,
 * opens the search and edit screens, and reloads the list on refresh. The activity registers its
 * pull-to-refresh list and clickable views by event code, and every click then reaches onClick,
 * which dispatches on the view id. Sort state lives in the shared service. Each column handler
 * sets the sort column, steps the direction through 0, 1, 2 and back to 0, updates that column's
 * arrow while hiding the other two, stores the direction and fetches data from the cache, whose
 * result replaces the shown list.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.android.quotation.activities.OptionalActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

public class OptionalActivityController extends ListenerControllerAdapter
		implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
	public static final int ON_PULL_TO_REFRESH = 0x03e7;// 监听自选股列表下拉刷新事件

	/**
	 * Both references are set once in the constructor and used by every handler; the service holds
	 * the sort column and direction that persist between taps.
	 */
	private OptionalActivity mOptionalActivity;
	private OptionalServiceImpl mOptionalService;
	
	/**
	 * The theme is reread at the start of each click. When it is null, the sort arrows fall back
	 * to the blue theme drawables.
	 */
	private ThemePlan curThemePlan;

	public OptionalActivityController(OptionalActivity optionalActivity, OptionalServiceImpl optionalService) {
		this.mOptionalActivity = optionalActivity;
		this.mOptionalService = optionalService;
	}

	@Override
	public void register(int eventCode, View comp) {
		switch (eventCode) {
			// The pull-to-refresh view here must be a PullToRefreshListView, unlike the scroll
			// views cast by the list controllers.
			case ON_PULL_TO_REFRESH:
				((PullToRefreshListView) comp).setOnRefreshListener(this);
				break;
			case 7974913:// 点击事件
				comp.setOnClickListener(this);
				break;
			default:
				break;
		}
	}

	/**
	 * 列头排序及功能按钮点击事件
	 */
	@Override
	public void onClick(View v) {

		// Reading the theme before dispatch means a theme change shows in the next arrow that is
		// drawn.
		curThemePlan = QuotationConfigUtils.getCurrentTheme();

		if (v.getId() == R.id.list_type_linearlayout) {// 代码列排序逻辑
			sortCode();
		} else if (v.getId() == R.id.now_price_linearlayout) {// 现价列排序
			sortNowPrice();
		}

		// This chain is separate from the one above, but a view has a single id, so one click
		// triggers at most one action.
		if (v.getId() == R.id.sort_linearlayout) {// 涨跌幅
			sortZZZ();
		} else if (v.getId() == R.id.iv_search || v.getId() == R.id.optional_add) {// 搜索
			Intent intent = new Intent(mOptionalActivity, StockCodeSearchActivity.class);
			mOptionalActivity.setAnimType(1);
			mOptionalActivity.startActivity(intent);
		} else if (v.getId() == R.id.btn_edit_zxg) {// 编辑
			Intent intent = new Intent(mOptionalActivity, EditOptionalActivity.class);
			mOptionalActivity.setAnimType(2);
			mOptionalActivity.startActivity(intent);
		} else if (v.getId() == R.id.ibtn_refresh) {// 刷新
			mOptionalActivity.loadOptionalList();
		}
	}

	/**
	 * 代码列点击事件
	 */
	private void sortCode() {
		mOptionalActivity.getNowPriceArrow().setVisibility(View.GONE);
		mOptionalActivity.getSortArrow().setVisibility(View.GONE);
		// The direction read next is the service's single shared value, not one kept per column.
		// After sorting price to 1, a code tap gives (1 + 1) % 3 = 2, which is the up arrow.
		mOptionalService.setSortCol(4);

		int codeSortDirection = mOptionalService.getSortDirection();
		codeSortDirection = (codeSortDirection + 1) % 3;

		// Direction 0 hides the arrow and means unsorted. Direction 1 shows the down arrow and
		// direction 2 shows the up arrow, each taken from the current theme when it is present.
		switch (codeSortDirection) {
		case 0:
			mOptionalActivity.getNameArrow().setVisibility(View.GONE);
			break;
		case 1:
			mOptionalActivity.getNameArrow().setVisibility(View.VISIBLE);
			if(curThemePlan!=null){
				mOptionalActivity.getNameArrow().setImageResource(curThemePlan.getArrowDownImgResourcesId());
			}else{
				mOptionalActivity.getNameArrow().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
			}
			break;
		// Case 2 also makes the arrow visible, since the direction kept from another column can
		// reach 2 without case 1 running on this column.
		case 2:
			mOptionalActivity.getNameArrow().setVisibility(View.VISIBLE);
			if(curThemePlan!=null){
				mOptionalActivity.getNameArrow().setImageResource(curThemePlan.getArrowUpImgResourcesId());
			}else{
				mOptionalActivity.getNameArrow().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
			}
			break;
		default:
			break;
		}
		// The direction is stored before getDataCache runs, so the service holds the new column
		// and direction when the fetch starts.
		mOptionalService.setSortDirection(codeSortDirection);
		getDataCache();
	}

	/**
	 * 现价列点击事件
	 */
	private void sortNowPrice() {
		mOptionalActivity.getNameArrow().setVisibility(View.GONE);
		mOptionalActivity.getSortArrow().setVisibility(View.GONE);
		// The sort column here is 3, against 4 for the code column; the change column takes its
		// index from a view tag instead.
		mOptionalService.setSortCol(3);

		int nowPriceSortDirection = mOptionalService.getSortDirection();
		nowPriceSortDirection = (nowPriceSortDirection + 1) % 3;

		switch (nowPriceSortDirection) {
		case 0:
			mOptionalActivity.getNowPriceArrow().setVisibility(View.GONE);
			break;
		case 1:
			mOptionalActivity.getNowPriceArrow().setVisibility(View.VISIBLE);
			if(curThemePlan!=null){
				mOptionalActivity.getNowPriceArrow().setImageResource(curThemePlan.getArrowDownImgResourcesId());
			}else{
				mOptionalActivity.getNowPriceArrow().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
			}
			break;

		case 2:
			mOptionalActivity.getNowPriceArrow().setVisibility(View.VISIBLE);
			if(curThemePlan!=null){
				mOptionalActivity.getNowPriceArrow().setImageResource(curThemePlan.getArrowUpImgResourcesId());
			}else{
				mOptionalActivity.getNowPriceArrow().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
			}
			break;
		default:
			break;
		}

		mOptionalService.setSortDirection(nowPriceSortDirection);
		getDataCache();
	}

	/**
	 * 涨幅列点击事件
	 */
	private void sortZZZ() {
		mOptionalActivity.getNameArrow().setVisibility(View.GONE);
		mOptionalActivity.getNowPriceArrow().setVisibility(View.GONE);
		// The sort index comes from the header text's tag, which must hold an Integer, or the cast
		// throws ClassCastException.
		mOptionalService.setSortCol((Integer) mOptionalActivity.getValueHeaderText().getTag());

		int zdfSortDirection = mOptionalService.getSortDirection();
		// From direction 2 the step wraps to (2 + 1) % 3 = 0, which hides this arrow and clears
		// the sort.
		zdfSortDirection = (zdfSortDirection + 1) % 3;

		switch (zdfSortDirection) {
		case 0:
			mOptionalActivity.getSortArrow().setVisibility(View.GONE);
			break;
		case 1:
			mOptionalActivity.getSortArrow().setVisibility(View.VISIBLE);
			if(curThemePlan!=null){
				mOptionalActivity.getSortArrow().setImageResource(curThemePlan.getArrowDownImgResourcesId());
			}else{
				mOptionalActivity.getSortArrow().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
			}
			break;

		case 2:
			mOptionalActivity.getSortArrow().setVisibility(View.VISIBLE);
			if(curThemePlan!=null){
				mOptionalActivity.getSortArrow().setImageResource(curThemePlan.getArrowUpImgResourcesId());
			}else{
				mOptionalActivity.getSortArrow().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
			}
			break;
		default:
			break;
		}
		mOptionalService.setSortDirection(zdfSortDirection);
		getDataCache();
	}

	/**
	 * 从缓存服务器获取数据
	 */
	private void getDataCache() {
		// The result must be an ArrayList and replaces the list on screen. The failure callback
		// changes nothing on screen.
		mOptionalService.getDataCache(1, new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				mOptionalActivity.showOptionalListView((ArrayList) obj);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {

			}
		});
	}

	/**
	 * 查询自选股列表
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull-down runs the same full reload as the refresh button, not the cached sort fetch
		// that header taps use.
		mOptionalActivity.loadOptionalList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

}
