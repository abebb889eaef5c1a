/*
 * Drives the stock details screen by calling back into the details activity from the back,
 * refresh, add-optional, buy, sell, add-alert and cancel-optional views, the pull-down gesture and
 * the swipe gesture. register picks the listener role for each event id. The operate layout keeps
 * its state in its view tag, switching between ADD_OPTIONAL and MORE_OPERATE, and it is kept in a
 * field so the cancel-optional dialog can switch it back later. Buy and sell hand an order message
 * to the shared app control, then close this screen together with any search and list-more
 * screens.
 */
package com.jalvirex.android.quotation.controllers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.BasicAnimActivity;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StockDetailsFragmentActivityController extends
		ListenerControllerAdapter implements View.OnClickListener,PullToRefreshBase.OnRefreshListener ,SwipeBackLinearLayout.OnSwipeListener{
	public static final int ON_PULL_TO_REFRESH = 999;
	public static final int ON_SWIPE_BACK = 1000;
	/**
	 * Values kept in the operate layout's tag: ADD_OPTIONAL means a click adds the stock, and
	 * MORE_OPERATE means a click opens the more-operations popup.
	 */
	public static final int ADD_OPTIONAL = 101;
	public static final int MORE_OPERATE = 102;

	/**
	 * Set on each click of the operate layout. The cancel dialog's confirm listener reads it again
	 * to write the tag back to ADD_OPTIONAL.
	 */
	private LinearLayout mMoreOpterateLL = null;
	private StockDetailsFragmentActivity mActivity = null;

	public StockDetailsFragmentActivityController(
			StockDetailsFragmentActivity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	public void register(int eventId, View view) {
		// The pull and swipe cases cast without a check, so those ids must be registered with a
		// PullToRefreshScrollView and a SwipeBackLinearLayout.
		switch (eventId) {
			case 7974913:
				view.setOnClickListener(this);
				break;
			case ON_PULL_TO_REFRESH:
				((PullToRefreshScrollView) view).setOnRefreshListener(this);
				break;
			case ON_SWIPE_BACK:
				((SwipeBackLinearLayout) view).setOnSwipeListener(this);
				break;	
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.quntation_detial_wrap_back) {
			mActivity.setAnimType(0);
			mActivity.finish();

		} else if (v.getId() == R.id.quntation_detial_wrap_refresh) {
			mActivity.refresh();

		} else if (v.getId() == R.id.quntation_detial_wrap_operate_ll) {
			mMoreOpterateLL = (LinearLayout) v;
			// The tag must hold an Integer. Any value other than the two constants makes the click
			// do nothing.
			if ((Integer) mMoreOpterateLL.getTag() == ADD_OPTIONAL) {// 添加自选
				OptionalServiceImpl optionalService = new OptionalServiceImpl(
						mActivity);
				optionalService.addOptional(mActivity.getName(),
						mActivity.getMarket(), mActivity.getCode(), 0);
				ToastUtils.Toast(mActivity, "添加成功");
				// The label, icon and tag change together, so the next click opens the popup
				// instead of adding the stock again.
				mActivity.getmStockOperateTv().setText("更多操作");
				mActivity.getmStockOperateImg().setImageResource(
						R.drawable.theme_blue_more);
				mMoreOpterateLL.setTag(MORE_OPERATE);
			} else if ((Integer) mMoreOpterateLL.getTag() == MORE_OPERATE) {// 更多操作
				mActivity.showMoreOperate(mMoreOpterateLL);

			}

		} else if (v.getId() == R.id.quntation_detial_wrap_buy_ll) {// 买

			try {
				// Two messages go to the same app control in order: first one built with "1000"
				// and no body, then one built with "10002" that carries the JSON {type, market,
				// code}. Without an app control neither is sent and no screen closes, though the
				// JSON is still built.
				if (ListFragmentActivity.mAppControl != null) {
					// 打开模块
					AppMsg msgOpenModuleOpen = new AppMsg(
							"trade",
							"", // topic
							"1000", // sid
							null);
					ListFragmentActivity.mAppControl
							.sendMessage(msgOpenModuleOpen);
				}

				JSONObject jsonBuy = new JSONObject();
				jsonBuy.put("type",
						"buy");
				jsonBuy.put("market",
						mActivity.getMarket());
				jsonBuy.put("code",
						mActivity.getCode());

				AppMsg msgBuy = new AppMsg("trade", // topic
						"10002", // sid
						jsonBuy);
				if (ListFragmentActivity.mAppControl != null) {
					ListFragmentActivity.mAppControl.sendMessage(msgBuy);
					mActivity.finish();
					// Besides this screen, each search or list-more screen in the shared list is
					// finished. The whole list is then emptied, including entries of other types
					// that were not finished.
					for (BasicAnimActivity activity : BasicAnimActivity.mList) {
						if(activity instanceof StockCodeSearchActivity || activity instanceof ListMoreActivity){
							activity.finish();
						}
					}
					BasicAnimActivity.mList.clear();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.quntation_detial_wrap_sell_ll) {// 卖
			// Same flow as buy; only the type field differs, set to "sell".
			try {
				if (ListFragmentActivity.mAppControl != null) {
					// 打开模块
					AppMsg msgOpenModuleOpen = new AppMsg(
							"trade",
							"", // topic
							"1000", // sid
							null);
					ListFragmentActivity.mAppControl
							.sendMessage(msgOpenModuleOpen);
				}
				JSONObject jsonBuy = new JSONObject();
				jsonBuy.put("type", "sell");
				jsonBuy.put("market", mActivity.getMarket());
				jsonBuy.put("code", mActivity.getCode());

				AppMsg msgBuy = new AppMsg("trade", // topic
						"10002", // sid
						jsonBuy);

				if (ListFragmentActivity.mAppControl != null) {
					ListFragmentActivity.mAppControl.sendMessage(msgBuy);
					mActivity.finish();
					for (BasicAnimActivity activity : BasicAnimActivity.mList) {
						if(activity instanceof StockCodeSearchActivity || activity instanceof ListMoreActivity){
							activity.finish();
						}
					}
					BasicAnimActivity.mList.clear();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.more_operate_pop_add_ware_ll) { // 添加预警
			// The alert screen gets the same stock fields as extras, and the popup is hidden once
			// the start is requested.
			mActivity.setAnimType(0);
			Intent intent = new Intent(mActivity, EarlyWarnActivity.class);
			intent.putExtra("stockName", mActivity.getName());
			intent.putExtra("stockCode", mActivity.getCode());
			intent.putExtra("stockMarket", mActivity.getMarket());
			intent.putExtra("type", mActivity.getType());
			mActivity.startActivity(intent);
			mActivity.hideMoreOperate();
		} else if (v.getId() == R.id.more_operate_pop_cancel_optional_ll) { // 取消自选
			mActivity.hideMoreOperate();

			// The popup is hidden before the dialog opens. Because the dialog is not cancelable,
			// only its two buttons close it.
			new AlertDialog.Builder(mActivity)
					.setTitle("删除" + mActivity.getName() + " ?")
					.setCancelable(false)
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									OptionalServiceImpl optionalService = new OptionalServiceImpl(
											mActivity);
									optionalService.deleteOptional(
											mActivity.getName(),
											mActivity.getMarket(),
											mActivity.getCode());
									// Once the stock is deleted, the label, icon and stored tag go
									// back to the add state, so the next click on the operate
									// layout adds it again.
									mActivity.getmStockOperateTv().setText(
											"添加自选");
									mActivity
											.getmStockOperateImg()
											.setImageResource(
													R.drawable.theme_blue_add_optional);
									mMoreOpterateLL.setTag(StockDetailsFragmentActivityController.ADD_OPTIONAL);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							}).create().show();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down runs the same refresh as the refresh button, and pull-up does nothing.
		mActivity.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onSwip() {
		// Unlike the back button, a swipe finishes the activity without setting the animation
		// type.
		mActivity.finish();
		
	}

}
