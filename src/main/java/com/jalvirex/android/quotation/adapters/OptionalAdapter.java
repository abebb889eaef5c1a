/*
 * Binds a list of OptionalBean rows to a list view, showing name, code, price, one switchable
 * value column and a type icon, and lets each row slide left to reveal buy and sell buttons.
 * getView stores the row's holder and bean in mItemView and mOptionalBean, and the show* helpers
 * then read those fields, so the helpers must run only inside getView after both are set. A click
 * on the value cell cycles the shared column type, changes the service's sort column and reloads
 * the list through the activity. The touch listeners share downX/downY and the last slid row, so
 * touching another row closes the one that is open.
 */
package com.jalvirex.android.quotation.adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.activities.OptionalActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.DisplayUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalAdapter extends BaseAdapter {
	/**
	 * Held by reference once setOptionalList runs; getCount and getItem read it directly.
	 */
	private ArrayList<OptionalBean> mOptionalList = new ArrayList<OptionalBean>();
	private LayoutInflater mInflater;
	private TextView mValueHeader;
	/**
	 * Set by getView for the row being bound; showWhichColor, showWhichCol and showWhichIcon write
	 * into this holder instead of taking it as a parameter.
	 */
	private ViewHolder mItemView;
	private OptionalActivity mOptionalActivity;
	private OptionalServiceImpl mOptionalService;
	/**
	 * Position of the last ACTION_DOWN, shared by every row's touch listener; ACTION_UP measures
	 * the swipe from it.
	 */
	private float downX;
	private float downY;
	/**
	 * Pixel thresholds set in the constructor. A swipe needs more than X_SWIPE_CRITICAL_VALUE of
	 * horizontal travel and less than Y_SWIPE_CRITICAL_VALUE of vertical travel. Vertical travel
	 * beyond Y_LIST_SWIPE_CRITICAL_VALUE hands the gesture back to the list.
	 */
	private int X_SWIPE_CRITICAL_VALUE;
	private int Y_SWIPE_CRITICAL_VALUE;
	private int Y_LIST_SWIPE_CRITICAL_VALUE;
	/**
	 * Rows whose getIsSuspend equals this get a fixed label and a grey background in getView,
	 * replacing the value column.
	 */
	private static final short SUSPEND = 1;
	private OptionalBean mOptionalBean;

	/**
	 * Indices of the value column; they match the header tag and the sort column that changeCol
	 * passes to the service.
	 */
	private static final short VALUE_TYPE_RISE_FALL_PERCENT = 0;
	private static final short VALUE_TYPE_RISE_FALL_AMOUNT = 1;
	private static final short VALUE_TYPE_TOTAL_MARKET_VALUE = 2;

	/**
	 * Number of value types; changeCol wraps mValueType modulo this count.
	 */
	private static int CLICK_SWITCH_VALUE_COUNT = 3;

	/**
	 * One value for the whole adapter, so switching it changes the column on every row.
	 */
	private int mValueType = VALUE_TYPE_RISE_FALL_PERCENT;

	public OptionalAdapter(OptionalActivity mActivity, OptionalServiceImpl mDBService, TextView valueHeader) {
		this.mInflater = LayoutInflater.from(mActivity);
		this.mValueHeader = valueHeader;
		this.mOptionalActivity = mActivity;
		this.mOptionalService = mDBService;

		// SWIPE_OFFSET is how far the stock layout slides left to expose the buy/sell buttons; it
		// and the two thresholds come from DisplayUtils.dip2px applied to 120, 10 and 60.
		SWIPE_OFFSET = DisplayUtils.dip2px(mActivity, 120);
		X_SWIPE_CRITICAL_VALUE = DisplayUtils.dip2px(mActivity, 10);
		Y_SWIPE_CRITICAL_VALUE = DisplayUtils.dip2px(mActivity, 60);

		// Reuses the vertical swipe limit, so the same vertical travel that rules out a swipe also
		// lets the list scroll.
		Y_LIST_SWIPE_CRITICAL_VALUE = Y_SWIPE_CRITICAL_VALUE;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view carries its ViewHolder in its tag, so the lookups, the value-cell click
		// listener and the buy/sell colors are set only when a view is first inflated.
		if (convertView == null) {
			mItemView = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_optional_item, null);
			mItemView.mLinearLayoutBuySell = (LinearLayout) convertView.findViewById(R.id.activity_optional_item_buy_sell_ll);
			mItemView.buy = (TextView) convertView.findViewById(R.id.activity_optional_item_buy_tv);
			mItemView.sell = (TextView) convertView.findViewById(R.id.activity_optional_item_sell_tv);
			mItemView.mLinearLayoutStock = (LinearLayout) convertView.findViewById(R.id.activity_optional_item_stock_ll);
			mItemView.mName = (TextView) convertView.findViewById(R.id.name);
			mItemView.mNow = (TextView) convertView.findViewById(R.id.now);
			mItemView.mValue = (TextView) convertView.findViewById(R.id.uppercent);
			mItemView.mCode = (TextView) convertView.findViewById(R.id.code);
			mItemView.mStockTypeIcon = (ImageView) convertView.findViewById(R.id.iv_stock_type);
			mItemView.mValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeCol();
				}
			});
			mItemView.buy.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
			mItemView.sell.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
			convertView.setTag(mItemView);
		} else {
			mItemView = (ViewHolder) convertView.getTag();
		}
		// mOptionalBean and mItemView must be set before the helpers below run, because the
		// helpers read these fields instead of parameters.
		mOptionalBean = mOptionalList.get(position);
		if (mOptionalBean != null) {
			showWhichColor();
			showWhichCol();
			showWhichIcon();
			// Runs after showWhichColor and showWhichCol so the fixed label and grey replace the
			// value and color they just wrote.
			if (mOptionalBean.getIsSuspend() == SUSPEND) {
				mItemView.mValue.setText("停牌");
				mItemView.mValue.setBackgroundColor(Color.parseColor("#666666"));
			}
			mItemView.mNow.setText(NumberUtils.format(mOptionalBean.getNow(), mOptionalBean.getType()));
			// When name or code is null the text is left unchanged, so a recycled row keeps its
			// previous text.
			if (mOptionalBean.getName() != null) {
				mItemView.mName.setText(mOptionalBean.getName());
			}
			if (mOptionalBean.getCode() != null) {
				mItemView.mCode.setText(mOptionalBean.getCode());
			}
			// Listeners are attached again on every bind because a recycled view's old listeners
			// captured another position and bean.
			setSwipeListener(convertView, position, mItemView);// 滑动
			// mValue has its own click listener and so receives touches that start on it; giving
			// it the same swipe listener lets a swipe begin over the value cell.
			setSwipeListener(mItemView.mValue, position, mItemView);// 滑动
			setBuySellListener(mItemView.buy, mItemView.sell, mOptionalBean);// 买卖
			setItemClick(convertView, position);// 点击item查看行情详情
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return mOptionalList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOptionalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list is re-sorted or replaced.
		return position;
	}

	/**
	 * 设置数据源
	 */
	public void setOptionalList(ArrayList<OptionalBean> mDataList) {
		// Stores the caller's list itself and sends no notification, so the list view redraws only
		// after notifyDataSetChanged is called.
		this.mOptionalList = mDataList;
	}

	/**
	 * 显示股票类型图标
	 */
	private void showWhichIcon() {
		int type = this.mOptionalBean.getType();
		// Types 18 and -2 each get their own drawable. Any other type hides the icon with
		// INVISIBLE, which keeps its space in the row.
		if (type == 18) {
			mItemView.mStockTypeIcon.setVisibility(View.VISIBLE);
			mItemView.mStockTypeIcon.setImageResource(R.drawable.theme_blue_ic_cyb);
		} else if (type == -2) {
			mItemView.mStockTypeIcon.setVisibility(View.VISIBLE);
			mItemView.mStockTypeIcon.setImageResource(R.drawable.theme_blue_ic_hk);
		} else {
			mItemView.mStockTypeIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 向上下红绿标注
	 */
	private void showWhichColor() {
		// A positive change ratio uses the configured up color for the value background and price
		// text, a negative ratio the down color, and exactly zero a fixed grey.
		if (mOptionalBean.getChangeRatio() > 0) {
			mItemView.mValue.setBackgroundColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
			mItemView.mNow.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
		} else if (mOptionalBean.getChangeRatio() < 0) {
			mItemView.mValue.setBackgroundColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
			mItemView.mNow.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
		} else if (mOptionalBean.getChangeRatio() == 0) {
			mItemView.mValue.setBackgroundColor(Color.parseColor("#666666"));
			mItemView.mNow.setTextColor(Color.parseColor("#666666"));
		}
	}

	/**
	 * 根据条件显示是哪一列
	 */
	private void showWhichCol() {
		String value;
		// Each branch fills the value cell and also rewrites the shared header label, so the
		// header follows mValueType on every bind.
		if (mValueType == VALUE_TYPE_RISE_FALL_PERCENT) {
			// The ratio is scaled by 100 before formatting. For 0.0123 the formatted 1.23 becomes
			// "+1.23%". Zero and negative ratios get no plus sign.
			value = NumberUtils.format(mOptionalBean.getChangeRatio() * 100, 2, true);
			if (mOptionalBean.getChangeRatio() > 0) {
				value = "+" + value ;
			}
			mItemView.mValue.setText(value + "%");
			mValueHeader.setText("涨跌幅");
		} else if (VALUE_TYPE_RISE_FALL_AMOUNT == mValueType) {
			value = NumberUtils.format(mOptionalBean.getChangeValue(), 2, true);
			if (mOptionalBean.getChangeValue() > 0) {
				value = "+" + value;
			}
			mItemView.mValue.setText(value);
			mValueHeader.setText("涨跌额");
		} else if (VALUE_TYPE_TOTAL_MARKET_VALUE == mValueType) {
			// Unlike the other two columns, total value goes through formatToChinese and gets no
			// sign.
			String text = NumberUtils.formatToChinese(mOptionalBean.getTotalValue(), 1, true);
			mItemView.mValue.setText(text);
			mValueHeader.setText("总市值");
		}
	}

	/**
	 * 控制显示哪一列
	 */
	private void changeCol() {
		// Cycles 0, 1, 2, 0. For example, from VALUE_TYPE_TOTAL_MARKET_VALUE (2) the increment
		// gives 3, and 3 % 3 is 0.
		mValueType++;
		mValueType = mValueType % CLICK_SWITCH_VALUE_COUNT;
		// Read before the sort column changes and written back afterwards, so the reload keeps the
		// direction that was in effect.
		int mOldSortDirection = mOptionalService.getSortDirection();// 存储以前的排序方式
		switch (mValueType) {
		case VALUE_TYPE_RISE_FALL_PERCENT: {
			mOptionalActivity.getValueHeaderText().setTag(0);
			mOptionalService.setSortCol(0);
			break;
		}
		case VALUE_TYPE_RISE_FALL_AMOUNT: {
			mOptionalActivity.getValueHeaderText().setTag(1);
			mOptionalService.setSortCol(1);
			break;
		}
		case VALUE_TYPE_TOTAL_MARKET_VALUE: {
			mOptionalActivity.getValueHeaderText().setTag(2);
			mOptionalService.setSortCol(2);
			break;
		}
		}
		// If the current-price or name arrow is visible, that sort (column 3 or 4) replaces the
		// index just set, so only the displayed column changes.
		if (mOptionalActivity.getNowPriceArrow().getVisibility() == View.VISIBLE) {
			mOptionalService.setSortCol(3);
		} else if (mOptionalActivity.getNameArrow().getVisibility() == View.VISIBLE) {
			mOptionalService.setSortCol(4);
		}
		mOptionalService.setSortDirection(mOldSortDirection);
		// Reloads through the service with the updated sort and passes the new list to the
		// activity on success; failCallBack is empty, so a failure leaves the current list shown.
		mOptionalService.getDataCache(1, new ICallBack() {
			public void successCallBack(Object object) {
				mOptionalActivity.showOptionalListView((ArrayList<OptionalBean>) object);
			}

			public void failCallBack(String errorNo, String errorInfo) {
			};
		});
	}

	/**
	 * item监听
	 */
	private void setItemClick(View convertView, final int position) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the item at the captured position from whatever list is held when the
				// click happens.
				OptionalBean optionalData = (OptionalBean) getItem(position);// 得到拿出该Item的数据实体
				Intent intent = new Intent(mOptionalActivity, StockDetailsFragmentActivity.class);// 定义一个Intent
				intent.putExtra("stockName", optionalData.getName());
				intent.putExtra("stockCode", optionalData.getCode());
				intent.putExtra("stockMarket", optionalData.getMarket());
				intent.putExtra("stockType", optionalData.getType() + "");
				// Opens the details screen with name, code, market and type (as a string) as
				// extras, then records the click through the activity's service.
				mOptionalActivity.setAnimType(0);
				mOptionalActivity.startActivity(intent);
				mOptionalActivity.getOptionalService().insertClickedCount(optionalData.getName(), optionalData.getMarket(), optionalData.getCode());// 统计用户跳转到其他界面
			}
		});
	}

	/**
	 * 设置买卖监听事件
	 */
	private void setBuySellListener(TextView buy, TextView sell, final OptionalBean bean) {
		// Each button sends two messages to the "trade" module through the activity's static
		// mAppControl: first one with no JSON body, then one carrying type "buy" or "sell" with
		// the row's market and code. Nothing is sent when mAppControl is null, and a JSONException
		// only prints its stack trace.
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (OptionalActivity.mAppControl != null) {
						AppMsg msgOpenModuleOpen = new AppMsg("trade", "", "1000", null);
						OptionalActivity.mAppControl.sendMessage(msgOpenModuleOpen);

						JSONObject jsonBuy = new JSONObject();
						jsonBuy.put("type", "buy");
						jsonBuy.put("market", bean.getMarket());
						jsonBuy.put("code", bean.getCode());

						AppMsg msgBuy = new AppMsg("trade", "10002", jsonBuy);
						OptionalActivity.mAppControl.sendMessage(msgBuy);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		sell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (OptionalActivity.mAppControl != null) {
						AppMsg msgOpenModuleOpen = new AppMsg("trade", "", "1000", null);
						OptionalActivity.mAppControl.sendMessage(msgOpenModuleOpen);

						JSONObject jsonSell = new JSONObject();
						jsonSell.put("type", "sell");
						jsonSell.put("market", bean.getMarket());
						jsonSell.put("code", bean.getCode());

						AppMsg msgBuy = new AppMsg("trade", "10002", jsonSell);
						OptionalActivity.mAppControl.sendMessage(msgBuy);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 滑动View显示买卖框
	 */
	private int mLastposition;
	/**
	 * mLastposition is the last row position touched. mLastLinearLayoutStock is the last stock
	 * layout slid open or closed; its tag holds View.VISIBLE while open and View.GONE while
	 * closed.
	 */
	private LinearLayout mLastLinearLayoutStock;
	private int SWIPE_OFFSET;

	private void setSwipeListener(View convertView, final int position, final ViewHolder holder) {
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN falls through into ACTION_MOVE and then default, so both record
				// mLastposition and return false; only ACTION_UP can return true.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Stops the list from intercepting while the gesture may still be a horizontal
					// swipe.
					mOptionalActivity.getStockListView().requestDisallowInterceptTouchEvent(true);//允许内部处理listview滑动事件
					downX = event.getX();
					downY = event.getY();
					// Touching a different row while another is open slides the open one back and
					// marks it closed.
					if (mLastLinearLayoutStock != null && mLastposition != position && (Integer) mLastLinearLayoutStock.getTag() == View.VISIBLE) {
						ObjectAnimator.ofFloat(mLastLinearLayoutStock, "translationX", -1 * SWIPE_OFFSET, 0).setDuration(300).start();
						mLastLinearLayoutStock.setTag(View.GONE);
					}
				}
				case MotionEvent.ACTION_MOVE: {
					// Vertical travel past the threshold lets the list take the gesture and
					// scroll.
					if (Math.abs(event.getY() - downY) > Y_LIST_SWIPE_CRITICAL_VALUE) {
						mOptionalActivity.getStockListView().requestDisallowInterceptTouchEvent(false); //释放外层处理listview滑动事件
					}
				}
				default: {
					mLastposition = position;
					return false;
				}
				case MotionEvent.ACTION_UP:
					mOptionalActivity.getStockListView().requestDisallowInterceptTouchEvent(false);//释放外层处理listview滑动事件
					// Right swipe: more than X_SWIPE_CRITICAL_VALUE to the right with less than
					// Y_SWIPE_CRITICAL_VALUE of vertical drift. The layout animates back only if
					// its x is negative, which means it is open.
					if ((event.getX() - downX) > X_SWIPE_CRITICAL_VALUE && Math.abs(event.getY() - downY) < Y_SWIPE_CRITICAL_VALUE) {//向右滑动
						if (holder.mLinearLayoutStock.getX() < 0) {
							mLastLinearLayoutStock = holder.mLinearLayoutStock;
							mLastLinearLayoutStock.setTag(View.GONE);
							ObjectAnimator.ofFloat(holder.mLinearLayoutStock, "translationX", -1 * SWIPE_OFFSET, 0).setDuration(300).start();
						}
						return true;
					} else if ((event.getX() - downX) < -1 * X_SWIPE_CRITICAL_VALUE && Math.abs(event.getY() - downY) < Y_SWIPE_CRITICAL_VALUE) {//向左滑动
						if (holder.mLinearLayoutStock.getX() == 0) {
							mLastLinearLayoutStock = holder.mLinearLayoutStock;
							mLastLinearLayoutStock.setTag(View.VISIBLE);
							ObjectAnimator.ofFloat(holder.mLinearLayoutStock, "translationX", 0, -1 * SWIPE_OFFSET).setDuration(300).start();
						}
						return true;
					}
					// A gesture that is neither swipe returns false, leaving the view's own
					// handling, such as its click listener, to run.
					return false;
				}
			}
		});
	}
	
	/**
	 * Lets the activity close the last slid row; it acts only when that row's tag marks it open
	 * and does nothing when no row has been swiped.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void resetViewPosition() {//重置买卖框
		if (mLastLinearLayoutStock != null && (Integer) mLastLinearLayoutStock.getTag() == View.VISIBLE) {
			ObjectAnimator.ofFloat(mLastLinearLayoutStock, "translationX", -1 * SWIPE_OFFSET, 0).setDuration(300).start();
			mLastLinearLayoutStock.setTag(View.GONE);
		}
	}

	/**
	 * Row views cached once per inflated view, stored as its tag and reused when the row is
	 * recycled.
	 */
	public final class ViewHolder {
		public TextView mName;
		public TextView mNow;
		public TextView mValue;
		public TextView mCode;
		public TextView buy;
		public TextView sell;
		public LinearLayout mLinearLayoutStock;
		public LinearLayout mLinearLayoutBuySell;
		public ImageView mStockTypeIcon;
	}
}
