/*
 * Shows OptionalBean rows in one list module inside a pull-to-refresh scroll view, and switches to
 * an add layout when the service reports no entries. onCreateView builds everything once: the
 * views, the OptionalServiceImpl, the list module, the controller and its listeners, then an
 * immediate cache load. Data reaches the module through getDataCache callbacks or through the
 * service's data-change observer, which routes each list by module key. Each adapter row gets
 * touch handling that slides its stock panel left by a fixed offset, and only the last swiped row
 * is tracked so it can be slid back. Resume and pause call the service's onResume and onStop.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListFragmentActivity;
import com.jalvirex.android.quotation.adapters.ThreeColList2Adapter;
import com.jalvirex.android.quotation.controllers.OptionalListFragmentController;
import com.jalvirex.android.quotation.fragments.ListBasicFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ThreeColList2Module;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.DisplayUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选列表数据Fragment
 *
 */
public class OptionalListFragment extends ListBasicFragment{
	/**
	 * The three value types are also the sort column numbers passed to setSortCol and the tag
	 * stored on the third title view.
	 */
	private static final short VALUE_TYPE_RISE_FALL_PERCENT = 0;// 涨跌幅
	private static final short VALUE_TYPE_RISE_FALL_AMOUNT = 1; // 涨跌额
	private static final short VALUE_TYPE_TOTAL_MARKET_VALUE = 2;// 总市值
	/**
	 * Compared with getIsSuspend; a row with this value shows fixed text on a grey background in
	 * the fourth column instead of its value.
	 */
	private static final short SUSPEND = 1; // 停牌

	/**
	 * Modulus for cycling mValueType, so it runs 0, 1, 2, 0 on successive taps.
	 */
	private static int CLICK_SWITCH_VALUE_COUNT = 3; // 切换数据

	/**
	 * Which figure the fourth column shows; it is shared by every row, so a tap on any row changes
	 * all rows when they are next bound.
	 */
	private int mValueType = VALUE_TYPE_RISE_FALL_PERCENT;
	private View mRoot;

	private PullToRefreshScrollView mRefreshView = null;
	private ScrollView mScrollView = null;
	private ThreeColList2Module mOptionalModule;

	private LinearLayout mScrollRoot = null;
	/**
	 * Maps a module key to its module; the observer's type argument is looked up here, and
	 * initOptionalModule stores the list module under 1.
	 */
	private Map<Integer, IModule> mModulesMap = new HashMap<Integer, IModule>();

	private OptionalServiceImpl mService;
	private OptionalListFragmentController mController;

	private ImageView mIvAdd; // 添加按鈕
	private View mAddZXGLayout; // 添加自選股布局

	/**
	 * mOptionalBean and mHolder are overwritten by each onGetView call and read by the show
	 * helpers, so they only hold the row currently being bound.
	 */
	private OptionalBean mOptionalBean;
	private ThreeColList2Adapter.ViewHolder mHolder;
	/**
	 * Touch-down coordinates, shared across rows because one gesture is handled at a time.
	 */
	private float downX, downY;
	/**
	 * These four are pixel values computed from dp in initData; they stay zero until it runs.
	 */
	private int SWIPE_OFFSET;
	private int X_SWIPE_CRITICAL_VALUE;
	private int Y_SWIPE_CRITICAL_VALUE;
	private int Y_LIST_SWIPE_CRITICAL_VALUE;
	/**
	 * Stock panel of the row last swiped; its tag holds View.VISIBLE when slid open and View.GONE
	 * when closed, used only as a flag.
	 */
	private LinearLayout mLastLinearLayoutStock;
	private int mLastposition;

	// 自选数据更新监听
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int type, Object obj) {
			setData(type, (ArrayList) obj);
		}
	};

	@Override
	public String getName() {
		return "自选股";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept, so a recreated view reuses the same hierarchy and skips all
		// setup. Order matters: findViews supplies mScrollView for initViews, initObject creates
		// the mService that initModule needs, and initModule fills mOptionalModule and the map
		// before setListeners hands them to the controller.
		if (mRoot == null){
			mRoot = inflater.inflate(R.layout.fragment_optional_list_layout, null);
			findViews(mRoot);
			initViews();
			initObject();
			initModule();
			setListeners();
			initData();
		}
		return mRoot;
	}
	
	private void initObject() {
		if (mService == null) {
			// The fragment config for this class supplies the module list the service is built
			// with.
			FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
			mService = new OptionalServiceImpl(mActivity, fc.getModulesList());
		}
	}

	
	@Override
	protected void initViews() {
		// A vertical container becomes the scroll view's single child so modules can be stacked
		// inside it.
		mScrollRoot = new LinearLayout(mActivity);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mScrollRoot.setLayoutParams(param);
		mScrollRoot.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mScrollRoot);
	}

	protected void findViews(View root) {
		mAddZXGLayout = root.findViewById(R.id.optional_layout);
		mIvAdd = (ImageView) root.findViewById(R.id.optional_add);
		mRefreshView = (PullToRefreshScrollView) root.findViewById(R.id.optional_refreshview);
		// The scroll view inside the pull-to-refresh wrapper is the one that receives the module
		// container.
		mScrollView = mRefreshView.getRefreshableView();
	}
	
	@Override
	protected void initModule() {
		// The service maps each configured module name to a numeric code; only code 1 builds a
		// module here, and other codes are ignored.
		List<String> list = QuotationConfigUtils.getModuleList(mActivity, getClass());
		for (int i = 0; i < list.size(); i++) {
			String name = list.get(i);
			Integer code = (Integer) mService.getFieldValue(name);
			switch (code) {
			case 1:
				initOptionalModule();
				break;
			}
		}
	}

	protected void setListeners() {
		// The controller is created once and receives the list module, so initModule must have run
		// first.
		if (mController == null) {
			mController = new OptionalListFragmentController(this, mOptionalModule, mActivity, mService);
		}
		for (IModule module: mModulesMap.values()) {
			mActivity.registerListener(1002, module, mController);
		}
		for(IModule module: mModulesMap.values()){
			mActivity.registerListener(1001, module, mController);
		}
		mActivity.registerListener(7974913, mIvAdd, mController);
		mActivity.registerListener(999, mRefreshView, mController);

		// From here on, data-change pushes from the service reach setData.
		mService.registDataObserver(mObserver);
	}

	/**
	 * 初始化自选列表
	 */
	private void initOptionalModule() {
		IModule m = ModuleFactory.createModule(mActivity, 1002);
		mOptionalModule = (ThreeColList2Module) m;

		// Tag 0 matches the starting mValueType; changeCol keeps the tag in step with it.
		mOptionalModule.getTitle3().setTag(0);
		mScrollRoot.addView(mOptionalModule.getModuleView());

		ThreeColList2Adapter adapter = (ThreeColList2Adapter) mOptionalModule.getModuleAdapter();
		adapter.setOnGetViewListener(new ThreeColList2Adapter.OnGetViewListener() {

			@Override
			public void onGetView(Object o, final int position, final ThreeColList2Adapter.ViewHolder holder, final View convertView) {
				// Runs for every row the adapter binds; touch handlers go on both the row view and
				// the fourth column so that swipes starting on either are caught.
				mHolder = holder;
				mOptionalBean = (OptionalBean) o;
				setSwipeListener(convertView, position, holder);
				setSwipeListener(holder.col4,position,holder);
				// The current bean is passed as a final parameter, so each row's buttons keep
				// their own bean after the field moves on to other rows.
				setBuySellListener(holder.buy, holder.sell, mOptionalBean);
				// Tapping the fourth column cycles the value type shown in all rows.
				holder.col4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						changeCol();
					}
				});

				showWhichColor();
				showWhichCol();
				showWhichIcon();
				// 停牌处理
				if (mOptionalBean.getIsSuspend() == SUSPEND) {
					mHolder.col4.setText("停牌");
					mHolder.col4.setBackgroundColor(Color.parseColor("#666666"));

				}

				if (mOptionalBean.getName() != null) {
					mHolder.col2_1.setText(mOptionalBean.getName());
				}
				if (mOptionalBean.getCode() != null) {
					mHolder.col2_2.setText(mOptionalBean.getCode());
				}
				// The price is formatted according to the bean's type.
				mHolder.col3.setText(NumberUtils.format(mOptionalBean.getNow(), mOptionalBean.getType()));

			}

			private void setBuySellListener(TextView buy, TextView sell,
					final OptionalBean optionalBean) {
				buy.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try{
						// Nothing is sent when no app control is set. Otherwise two messages go to
						// the "trade" target in this order: one without a payload, then one
						// carrying a JSON object with the direction, market and code of this row.
						if(ListFragmentActivity.mAppControl!=null){
							AppMsg msgOpenModuleOpen = new AppMsg("trade", "", "1000", null);
							ListFragmentActivity.mAppControl.sendMessage(msgOpenModuleOpen);
							
							JSONObject jsonBuy = new JSONObject();							
							
							jsonBuy.put("type", "buy");
							jsonBuy.put("market", optionalBean.getMarket());
							jsonBuy.put("code", optionalBean.getCode());
							
							AppMsg msgBuy = new AppMsg("trade", "10002", jsonBuy);
							ListFragmentActivity.mAppControl.sendMessage(msgBuy);
						}
						
						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				sell.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try{
						// Same sequence as the buy button, with type set to sell.
						if(ListFragmentActivity.mAppControl!=null){
							
							AppMsg msgOpenModuleOpen = new AppMsg("trade", "", "1000", null);
							ListFragmentActivity.mAppControl.sendMessage(msgOpenModuleOpen);
							
							JSONObject jsonSell = new JSONObject();
							jsonSell.put("type", "sell");
							jsonSell.put("market", optionalBean.getMarket());
							jsonSell.put("code", optionalBean.getCode());
							
							AppMsg msgBuy = new AppMsg("trade", "10002", jsonSell);
							ListFragmentActivity.mAppControl.sendMessage(msgBuy);
						}
						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			}

			private void setSwipeListener(final View convertView, final int position, final ThreeColList2Adapter.ViewHolder holder) {
				convertView.setOnTouchListener(new View.OnTouchListener() {

					@TargetApi(Build.VERSION_CODES.HONEYCOMB)
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// ACTION_DOWN has no break, so it also runs the move check below and
						// records the position.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// Both the scroll view and the pager are told not to intercept, so
							// horizontal movement reaches this row first.
							mScrollView.requestDisallowInterceptTouchEvent(true);
							mActivity.getPager().requestDisallowInterceptTouchEvent(true);
							downX = event.getX();
							downY = event.getY();
							// Touching a different row while another one is open slides that one
							// back from -SWIPE_OFFSET to 0 and marks it closed.
							if (mLastLinearLayoutStock != null && mLastposition != position) {
								int mCurCol = (Integer) mLastLinearLayoutStock.getTag();
								if (mCurCol == View.VISIBLE) {
									ObjectAnimator.ofFloat(mLastLinearLayoutStock,
											"translationX",
											SWIPE_OFFSET * -1, 0).setDuration(300).start();
									mLastLinearLayoutStock.setTag(View.GONE);
								}
							}
						case MotionEvent.ACTION_MOVE:
							float moveYPos = event.getY();
							// Once vertical travel passes the threshold, the scroll view may take
							// the gesture again, while the pager stays blocked.
							if (Math.abs(moveYPos - downY) > Y_LIST_SWIPE_CRITICAL_VALUE) {
								mScrollView.requestDisallowInterceptTouchEvent(false);
								mActivity.getPager().requestDisallowInterceptTouchEvent(true);
							}
							mLastposition = position;
							break;
						case MotionEvent.ACTION_UP:
							mScrollView.requestDisallowInterceptTouchEvent(false);
							mActivity.getPager().requestDisallowInterceptTouchEvent(false);
							float upX = event.getX();
							// A rightward move longer than X_SWIPE_CRITICAL_VALUE, with vertical
							// drift under Y_SWIPE_CRITICAL_VALUE, closes an open panel (x below
							// 0). For example, at 2 px per dp the thresholds are 20 px and 120 px,
							// so a 30 px drag to the right with 40 px of vertical drift counts.
							if (upX - downX > X_SWIPE_CRITICAL_VALUE && Math.abs(event.getY() - downY) < Y_SWIPE_CRITICAL_VALUE) {
								if (holder.mLinearLayoutStock.getX() < 0) {

									mLastLinearLayoutStock = holder.mLinearLayoutStock;
									mLastLinearLayoutStock.setTag(View.GONE);
									ObjectAnimator.ofFloat(holder.mLinearLayoutStock, "translationX",
											SWIPE_OFFSET * -1, 0).setDuration(300).start();
								}
								return true;

							} else if (Math.abs(upX - downX) > X_SWIPE_CRITICAL_VALUE && Math.abs(event.getY() - downY) < Y_SWIPE_CRITICAL_VALUE) {
								if (holder.mLinearLayoutStock.getX() == 0) {
									mLastLinearLayoutStock = holder.mLinearLayoutStock;
									mLastLinearLayoutStock.setTag(View.VISIBLE);
									ObjectAnimator.ofFloat(holder.mLinearLayoutStock, "translationX",
											0, SWIPE_OFFSET * -1).setDuration(300).start();
								}
								return true;
							}
							break;
						default:
							mLastposition = position;
							break;
						}
						return false;
					}
				});

			}

			/**
			 * 根据涨跌情况显示涨跌幅/涨跌额/总市值颜色
			 */
			private void showWhichColor() {
				// Above zero uses the configured up color, below zero the down color, and exactly
				// zero a fixed grey, applied to both the price text and the fourth column
				// background.
				if (mOptionalBean.getChangeRatio() > 0) {
					mHolder.col4.setBackgroundColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
					mHolder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				} else if (mOptionalBean.getChangeRatio() < 0) {
					mHolder.col4.setBackgroundColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
					mHolder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				} else if (mOptionalBean.getChangeRatio() == 0) {
					mHolder.col4.setBackgroundColor(Color.parseColor("#666666"));
					mHolder.col3.setTextColor(Color.parseColor("#666666"));
				}
			}

			/**
			 * 动态显示涨跌幅/涨跌额/总市值
			 */
			private void showWhichCol() {
				if (mValueType == VALUE_TYPE_RISE_FALL_PERCENT) {
					// The ratio is scaled by 100 before formatting, so 0.0123 becomes 1.23 and,
					// being positive, is shown with a leading plus and a trailing percent sign;
					// negative values keep only the formatter's sign.
					String temp = NumberUtils.format(mOptionalBean.getChangeRatio() * 100, 2, true);
					if (mOptionalBean.getChangeRatio() > 0)
						temp = "+"+temp;
					mHolder.col4.setText(temp
							+ "%");
					// The title text is rewritten on every bind so that it follows mValueType.
					mOptionalModule.getTitle3().setText("涨跌幅");
				} else if (VALUE_TYPE_RISE_FALL_AMOUNT == mValueType) {
					String temp = NumberUtils.format(mOptionalBean.getChangeValue(), 2, true);
					if (mOptionalBean.getChangeValue() > 0)
						temp = "+"+temp;
					mHolder.col4.setText(temp);
					mOptionalModule.getTitle3().setText("涨跌额");
				} else if (VALUE_TYPE_TOTAL_MARKET_VALUE == mValueType) {
					String temp = NumberUtils.formatToChinese(mOptionalBean.getTotalValue(), 1, true);
					mHolder.col4.setText(temp);
					mOptionalModule.getTitle3().setText("总市值");
				}
			}

			/**
			 * 显示图标(创业板和港股)
			 */
			private void showWhichIcon() {
				// Type 18 and type -2 each show their own icon drawable; every other type hides
				// the icon with INVISIBLE, which keeps its space in the layout.
				int code = mOptionalBean.getType();
				if (code == 18) {
					mHolder.coll1.setVisibility(View.VISIBLE);
					mHolder.coll1.setImageResource(R.drawable.theme_blue_ic_cyb);

				} else if (code == -2) {
					mHolder.coll1.setVisibility(View.VISIBLE);
					mHolder.coll1.setImageResource(R.drawable.theme_blue_ic_hk);
				} else {
					mHolder.coll1.setVisibility(View.INVISIBLE);
				}
			}

			/**
			 * 改变涨跌情况
			 */
			private void changeCol() {
				// Pre-increment then modulus: from 2 the value becomes 3 and wraps to 0.
				mValueType = (++mValueType) % CLICK_SWITCH_VALUE_COUNT;

				// The direction is read before the column changes and written back afterwards, so
				// switching columns keeps the current sort direction.
				int direction = mService.getSortDirection();
				switch (mValueType) {
				case 0:
					mOptionalModule.getTitle3().setTag(0);
					mService
							.setSortCol(VALUE_TYPE_RISE_FALL_PERCENT);
					break;
				case 1:
					mOptionalModule.getTitle3().setTag(1);
					mService.setSortCol(VALUE_TYPE_RISE_FALL_AMOUNT);
					break;
				case 2:
					mOptionalModule.getTitle3().setTag(2);
					mService
							.setSortCol(VALUE_TYPE_TOTAL_MARKET_VALUE);
					break;
				}
				// If the second or first header arrow is visible, that column's sort (3 or 4)
				// replaces the value-type column just set.
				if (mOptionalModule.getImg2().getVisibility() == View.VISIBLE)
					mService
							.setSortCol(3);
				else if (mOptionalModule.getImg1().getVisibility() == View.VISIBLE)
					mService
							.setSortCol(4);


				mService.setSortDirection(direction);
				// Reloads the cached list with the new sort and hands it to the list module;
				// failures are ignored.
				mService.getDataCache(1,
						new ICallBack() {

							@Override
							public void successCallBack(Object result) {
								mOptionalModule.setModuleDataList((ArrayList<OptionalBean>) result);
							}

							@Override
							public void failCallBack(String errorCode,
									String errorMsg) {

							}
						});
			}
		});

		mModulesMap.put(1, m);
	}
	
	@Override
	protected void initData() {
		// Swipe distance 120 dp, horizontal threshold 10 dp and vertical threshold 60 dp are
		// converted to pixels for this display; the list-scroll threshold reuses the vertical one.
		SWIPE_OFFSET = DisplayUtils.dip2px(mActivity, 120);
		X_SWIPE_CRITICAL_VALUE = DisplayUtils.dip2px(mActivity, 10);
		Y_SWIPE_CRITICAL_VALUE = DisplayUtils.dip2px(mActivity, 60);
		Y_LIST_SWIPE_CRITICAL_VALUE = Y_SWIPE_CRITICAL_VALUE;
		// The first load runs with no delay.
		getDataCach(0);
	}
	
	
	
	
	private void setData(int type, ArrayList<OptionalBean> list) {
		// The type is the module key, and initOptionalModule stores the list module under 1.
		mModulesMap.get(type).setModuleDataList(list);
	}

	public void refreshComplete() {
		// Stops the pull indicator, stamps the label with the current time, and ends the
		// activity's refresh state 800 ms later. new Handler() binds to the calling thread's
		// looper, so this must run on a thread that has one.
		mRefreshView.onPullDownRefreshComplete();
		mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mActivity.stopRefresh();
			}
		}, 800);

	}
	
	@Override
	public void onRefresh() {
		// refreshComplete runs right after refreshData is started, not from its callbacks; the
		// toasts report the outcome separately.
		mActivity.startRefresh();
		mService.refreshData(new ICallBack() {
			@Override
			public void successCallBack(Object result) {
				ToastUtils.Toast(mActivity, "自选行情更新成功"
						+ DateUtils.getDateString("HH:mm:ss"));
			}

			@Override
			public void failCallBack(String errorCode, String errorMsg) {
				ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n"
						+ "错误信息:" + errorMsg);
			}
		});
		refreshComplete();
	}
	
	@Override
	public void setTheme() {
		ThemePlan theme = QuotationConfigUtils.getCurrentTheme();
		if (theme != null)
			mIvAdd.setBackgroundResource(theme.getAddOptionalBigImgResourcesId());
		
		// 1: 降序, 2: 升序
		int direction = mService.getSortDirection();
		if (mOptionalModule.getImg1().getVisibility() == View.VISIBLE) {
			if (direction == 1) {
				if (theme != null)
					mOptionalModule.getImg1().setImageResource(theme.getArrowDownImgResourcesId());
				else 
					mOptionalModule.getImg1().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
			} else if (direction == 2) {
				if (theme != null)
					mOptionalModule.getImg1().setImageResource(theme.getArrowUpImgResourcesId());
				else 
					mOptionalModule.getImg1().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
			}
		} else if (mOptionalModule.getImg2().getVisibility() == View.VISIBLE) {
			if (direction == 1) {
				if (theme != null)
					mOptionalModule.getImg2().setImageResource(theme.getArrowDownImgResourcesId());
				else 
					mOptionalModule.getImg2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
			} else if (direction == 2) {
				if (theme != null)
					mOptionalModule.getImg2().setImageResource(theme.getArrowUpImgResourcesId());
				else 
					mOptionalModule.getImg2().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
			}
		} else if (mOptionalModule.getImg3().getVisibility() == View.VISIBLE) {
			if (direction == 1) {
				if (theme != null)
					mOptionalModule.getImg3().setImageResource(theme.getArrowDownImgResourcesId());
				else 
					mOptionalModule.getImg3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
			} else if (direction == 2) {
				if (theme != null)
					mOptionalModule.getImg3().setImageResource(theme.getArrowUpImgResourcesId());
				else 
					mOptionalModule.getImg3().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
			}
		}
	}

	/**
	 * Posts the cache load after delay ms on the calling thread's looper; success replaces the
	 * module's list and failures are dropped.
	 */
	private void getDataCach(int delay) {
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mService.getDataCache(1, new ICallBack() {
					@Override
					public void successCallBack(Object result) {
						mOptionalModule.setModuleDataList((ArrayList<OptionalBean>) result);
					}
					@Override
					public void failCallBack(String errorCode, String errorMsg) {

					}
				});
			}
		}, delay);
		
	}

	
	@Override
	public void onFragmentResume() {
		setTheme();
		// With at least one entry, the list is shown, the cache is reloaded after 500 ms and the
		// service is resumed. Otherwise the list and the edit option are hidden and the add layout
		// is shown.
		if (mService != null && mService.getOptionalCount() > 0) {
			mActivity.showOptionalEdit();
			mRefreshView.setVisibility(View.VISIBLE);
			mAddZXGLayout.setVisibility(View.GONE);
			
			getDataCach(500);
			
			mService.onResume();
		} else if (mActivity != null
				&& mAddZXGLayout != null
				&& mRefreshView != null) {
			mOptionalModule.getListView().setVisibility(View.GONE);
			mActivity.hideOptionalEdit();
			mAddZXGLayout.setVisibility(View.VISIBLE);
			mRefreshView.setVisibility(View.GONE);

		}
		Log.i("LIVE", "ZXGResume");
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onFragmentPause() {

		// An open row is slid back before pausing, so it is closed when the fragment returns.
		if (mLastLinearLayoutStock != null) {
			int curCol = (Integer) mLastLinearLayoutStock.getTag();
			if (curCol == View.VISIBLE) {
				ObjectAnimator.ofFloat(mLastLinearLayoutStock, "translationX",
						SWIPE_OFFSET * -1, 0)
						.setDuration(300).start();
				mLastLinearLayoutStock.setTag(View.GONE);
			}
		}
		if (mService != null)
			mService.onStop();
		Log.i("LIVE", "ZXGPause");
	}

	public OptionalServiceImpl getService() {
		return mService;
	}
}
