/*
 * Shows the user's watchlist of stocks in a pull-to-refresh list and also acts as an app-engine
 * module that answers messages from elsewhere in the app. onCreate finds the views, then builds
 * one service instance that the controller and adapter share. Taps and the pull-down gesture are
 * routed to that controller through registerListener. New data arrives through the service's
 * observer and callbacks and always ends in showOptionalListView, which swaps the adapter's list.
 * onResume picks between the list and the empty "add" layout by watchlist count, onStop resets the
 * adapter and forwards onStop to the service, and onCallMessage maps numeric message ids to hot
 * data, a blocking stock search and server sync.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.app_engine.beans.AppMsg;
import com.jalvirex.android.app_engine.interfaces.IAppContext;
import com.jalvirex.android.app_engine.interfaces.IAppControl;
import com.jalvirex.android.app_engine.interfaces.IID;
import com.jalvirex.android.app_engine.interfaces.IModule;
import com.jalvirex.android.app_engine.utils.PreferencesUtils;
import com.jalvirex.android.app_engine.utils.TimeUtils;
import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.OptionalAdapter;
import com.jalvirex.android.quotation.controllers.OptionalActivityController;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.services.StockCodeSearchServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.DisplayUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalActivity extends BasicAnimActivity implements
        IModule, ITheme {
	/**
	 * Static, so every instance shares it; it stays null until init runs.
	 */
	public static IAppControl mAppControl;
	
	/*暂无自选股布局：包括自选股标题、“+”， 和提示*/
	private View mAddZXGLayout; 

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mStockListView;
	private OptionalAdapter mAdapter;
	private OptionalServiceImpl mOptionalService;
	private OptionalActivityController mOptionalActivityController;
	// 股票名称栏目
    private LinearLayout mStockNameHead;
	// 涨跌幅栏目
    private LinearLayout mZdfHead;
	// 现价栏目
    private LinearLayout mNowPriceHead;
    
    private LinearLayout mTableHead; // 顶部标题：列表类型、涨跌幅和现价列
	
	private RelativeLayout mRlTopBar;
	
	/* 自选列表排序箭头 */
    private ImageView mNameArrow, mSortArrow, mNowPriceArrow;
 	// 编辑自选股按钮
 	private ImageView mEditZXG;
 	
	/**
	 * Handed to the adapter in initObject, and its tag starts at 0 there, so it must be found
	 * before initObject runs.
	 */
	private TextView mValueHeaderText; 
	private ImageView mRefresh, mSearch;

    private ImageView mIvAdd; // 添加自选股按钮

    private ProgressBar mProgressBar;
	
	/**
	 * The tag is ignored and the data must be an ArrayList, or the cast throws ClassCastException.
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onDataChanged(int tag, Object data) {
			showOptionalListView((ArrayList<OptionalBean>) data);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optional);
		// Order matters: initObject uses mValueHeaderText found here, initViews needs the adapter
		// built by initObject, setListeners needs the controller, and setTheme reads the sort
		// direction from the service.
		findViews();
		initObject();
		initViews();
		setListeners();

		// 设置自选主题
		setTheme();
	}
	
	private void initObject(){
		mOptionalService = new OptionalServiceImpl(this);
		// Registered before the controller and adapter exist, so pushed lists go through
		// showOptionalListView.
		mOptionalService.registDataObserver(mObserver);
		mOptionalActivityController = new OptionalActivityController(this, mOptionalService);
		mAdapter = new OptionalAdapter(this, mOptionalService, mValueHeaderText);

		// 设置现价列头部的初始tag为0
 		mValueHeaderText.setTag(0);
	}

	@Override
	public void findViews() {
		mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_optional);

		mStockNameHead = (LinearLayout) findViewById(R.id.list_type_linearlayout);
		mNameArrow = (ImageView) findViewById(R.id.name_image);
		mNowPriceHead = (LinearLayout) findViewById(R.id.now_price_linearlayout);
		mNowPriceArrow = (ImageView) findViewById(R.id.now_price_image);
		mZdfHead = (LinearLayout) findViewById(R.id.sort_linearlayout);
		mSortArrow = (ImageView) findViewById(R.id.sort_image);
		mTableHead = (LinearLayout) findViewById(R.id.linearlayoutTitle);

		mAddZXGLayout = findViewById(R.id.optional_layout);
		mIvAdd = (ImageView) findViewById(R.id.optional_add);
		mEditZXG = (ImageView) findViewById(R.id.btn_edit_zxg);

		mValueHeaderText = (TextView) findViewById(R.id.tv_value_header);
		mRefresh = (ImageView) findViewById(R.id.ibtn_refresh);
		mSearch = (ImageView) findViewById(R.id.iv_search);

		mProgressBar = (ProgressBar) findViewById(R.id.pb_progressbar_btn);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.optionPullToRefreshListView);

		// The adapter is set on this inner ListView, not on the pull-to-refresh wrapper.
		mStockListView = mPullToRefreshListView.getRefreshableView();
	}

	@Override
	public void setListeners() {
		// 7974913：点击事件
		registerListener(7974913, mIvAdd, mOptionalActivityController);
		registerListener(7974913, mEditZXG, mOptionalActivityController);

        // 涨跌幅栏目点击
 		registerListener(7974913, mZdfHead, mOptionalActivityController);
		// 现价栏目点击
 		registerListener(7974913, mNowPriceHead, mOptionalActivityController);
		// 股票名称栏目点击
 		registerListener(7974913, mStockNameHead, mOptionalActivityController);

 		registerListener(7974913, mSearch, mOptionalActivityController);
		registerListener(7974913, mRefresh, mOptionalActivityController);
		// 自选股下拉刷新
 		registerListener(999, mPullToRefreshListView,
 				mOptionalActivityController);
	}

	@Override
	public void initViews() {
		// 设置自选股列表
		mStockListView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With stocks, the cached list is shown first and the network load starts only from the
		// cache's success callback. If the cache fails, nothing loads and the list keeps its old
		// visibility, which may still be GONE from an earlier empty state.
		if (mOptionalService.getOptionalCount() > 0) {
			mOptionalService.onResume(); // 设置Activity状态
			mTableHead.setVisibility(View.VISIBLE); // 显示自选股头部
			mAddZXGLayout.setVisibility(View.GONE); // 隐藏没有自选股布局
			mEditZXG.setVisibility(View.VISIBLE);
			mOptionalService.getDataCache(1, new ICallBack() { // 获取自选股数据

						@SuppressWarnings("unchecked")
						@Override
						public void successCallBack(Object obj) {
							showOptionalListView((ArrayList<OptionalBean>) obj); // 显示自选股信息
							mPullToRefreshListView.setVisibility(View.VISIBLE);
							loadOptionalList();
						}

						@Override
						public void failCallBack(String errorCode,
								String errorMessage) {
						}
					});
		} else {
			mTableHead.setVisibility(View.GONE);
			mPullToRefreshListView.setVisibility(View.GONE);
			mAddZXGLayout.setVisibility(View.VISIBLE);
			mEditZXG.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing when the watchlist is empty, so the spinner never starts in that case.
	 */
	public void loadOptionalList() {
		if (mOptionalService.getOptionalCount() > 0) {
			// 开始刷新动画
			startRefresh();

			// Each success toasts, replaces the list and stamps the label, but the spinner stops
			// only once the service reports the refresh complete. A failure stops it at once.
			mOptionalService.getDataList(1, new ICallBack() {

				@SuppressWarnings("unchecked")
				@Override
				public void successCallBack(Object obj) {
					ToastUtils.Toast(OptionalActivity.this, "自选行情更新成功"
							+ TimeUtils.getCurrentTimeInString(new SimpleDateFormat("HH:mm:ss")));
					showOptionalListView((ArrayList<OptionalBean>) obj);

					// The label shows the current clock time as HH:mm:ss, for example 14:05:09.
					mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
					mPullToRefreshListView.onPullDownRefreshComplete();

					// 自选数据更新线程已经终止，则停止刷新动画
					if (mOptionalService.ifRefreshComplete()) {
						// 停止刷新动画
						stopRefresh();
					}
				}

				@Override
				public void failCallBack(String errorCode,
						String errorMessage) {
					ToastUtils.Toast(OptionalActivity.this, "错误代码:" + errorCode + "\r\n错误信息:" + errorMessage);
					// 停止刷新动画
					stopRefresh();
				}
			});
		}
	}
	
	/**
	 * Used by the observer, the cache and network loads, and the server query, so every data path
	 * ends here.
	 */
	public void showOptionalListView(ArrayList<OptionalBean> optionalList) {
		mAdapter.setOptionalList(optionalList);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 开始刷新动画
	 */
	private void startRefresh() {
		// Acts only while the refresh icon is visible, so a second start in a row does nothing.
		// The icon is also made unclickable while the spinner shows.
		if(mRefresh.getVisibility() == View.VISIBLE){
			mRefresh.setVisibility(View.GONE);
			mRefresh.setClickable(false);
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止刷新动画
	 */
	private void stopRefresh() {
		// Mirrors startRefresh: acts only while the icon is hidden. The spinner goes INVISIBLE,
		// not GONE, so it keeps its layout space.
		if(mRefresh.getVisibility() == View.GONE){
			mRefresh.setVisibility(View.VISIBLE);
			mRefresh.setClickable(true);
			mProgressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * These getters return the live views themselves, so callers change what is on screen.
	 */
	public ListView getStockListView() {
		return mStockListView;
	}

	public PullToRefreshListView getPullToRefreshListView(){
		return mPullToRefreshListView;
	}
	
	public TextView getValueHeaderText() {
		return mValueHeaderText;
	}

	
	public ImageView getSortArrow(){
		return mSortArrow;
	}
	
	
	public ImageView getNowPriceArrow(){
		return mNowPriceArrow;
	}
	
	public ImageView getNameArrow(){
		return mNameArrow;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean init(IAppContext appContext) {
		// Stores the app control in the static field and always reports success.
		mAppControl = (IAppControl) appContext.queryInterface(this, IID.IID_IAppControl);
		return true;
	}

	@Override
	public void onLoad() {

	}
	
	@Override
	public void onMessage(AppMsg aAppMsg) {
		
	}
	
	/**
	 * 对外提供的接口
	 */
	@Override
	public String onCallMessage(AppMsg aAppMsg) {
		// A message id that is not numeric makes Integer.valueOf throw NumberFormatException.
		int msgId = Integer.valueOf(aAppMsg.getMsgId());
		JSONObject jsonObject = aAppMsg.getMessage();

		switch (msgId) {
		case 60100:// 热点数据
			// Returns the service's string at once. The arguments are passed through unchanged.
			final String dataStr = mOptionalService.getHotDataList(true, new String[]{"7", "15"});
			return dataStr;
			
		case 60101:// 股票搜索
			StockCodeSearchServiceImpl searchService = new StockCodeSearchServiceImpl(this);
			// The bridge calls on the WebView's thread and the callbacks run on the main thread, so
			// this waits for the array, at most the request's 15 s connect and 30 s read timeouts.
			final String[] result = {""};
			// Both callbacks count down, so the wait ends as soon as either outcome arrives. On
			// failure the result stays "".
			final CountDownLatch done = new CountDownLatch(1);
			searchService.getSearchList(jsonObject.optString("searchKey"), 1, jsonObject.optInt("num"), true, new String[]{"7","15"}, 
					new ICallBack() {
						@SuppressWarnings("unchecked")
						@Override
						public void successCallBack(Object resultData) {

							JSONArray Json_Array = new JSONArray();
							try {
								ArrayList<CodeTableBean> arrayList = (ArrayList<CodeTableBean>) resultData;
								for (CodeTableBean bean : arrayList) {
									JSONObject json = new JSONObject();
									json.put("code", bean.getCode());
									json.put("name", bean.getName());
									json.put("market", bean.getMarket());
									// The type is turned into a string by concatenation, so two
									// beans give an array of two objects, each holding four string
									// fields.
									json.put("stockType", ""+bean.getType());
									Json_Array.put(json);
								}
								// Set only after the whole loop, so a failed cast or put partway
								// through leaves the result as "".
								result[0] = Json_Array.toString();
							}catch (Exception e){
								e.printStackTrace();
							}
							done.countDown();
						}
						@Override
						public void failCallBack(String errorCode,
								String errorMessage) {
							done.countDown();
						}
					});
			try {
				// The await result is ignored: after 45 s the method returns "", and a late
				// callback writes into an array that nobody reads anymore.
				done.await(45, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return result[0];

		// The customer code from the message's data object is saved before the query starts. The
		// case then returns "" without waiting for the callback, which shows the server list and
		// afterwards pushes local changes back.
		case 60200:
			// 从服务器重新获取自选股信息
			PreferencesUtils.putString(this, "cust_code", jsonObject.optJSONObject("data").optString("cust_code"));
			mOptionalService.queryServerOptional(new ICallBack() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void successCallBack(Object resultData) {
					// 显示自选股列表
					showOptionalListView((ArrayList<OptionalBean>) resultData);
					
					// 同步服务器端改变的自选股
					mOptionalService.updateServerOptional();
				}
				
				@Override
				public void failCallBack(String errorCode, String errorMessage) {
					
				}
			});
			
			break;
			
		// The local list is synced while the customer code is still set, and only then is the code
		// cleared.
		case 60202:// 用户注销时，把本地自选股同步到服务器
			mOptionalService.updateServerOptional();
			PreferencesUtils.putString(this, "cust_code", "");
			break;
			
		default:
			break;
		}
		// Every id except 60100 and 60101 returns an empty string.
		return "";	
		
	}
	
	@Override
	public void onUnload() {
		
	}


	@Override
	public void initData() {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 重置列表项的位置
		mAdapter.resetViewPosition();
		// The adapter reset above runs before this null check.
		if (mOptionalService != null) {
			mOptionalService.onStop();
		}
	}
	
	/**
	 * 获取自选股服务接口
	 */
	public OptionalServiceImpl getOptionalService(){
		return this.mOptionalService;
	}

	@Override
	public void setTheme() {
		ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();

		// With no current theme, nothing is recolored.
		if (curThemePlan != null) {
			mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
			mIvAdd.setBackgroundResource(curThemePlan.getAddOptionalBigImgResourcesId());
			
			// 判断当前排序方向：1 向下，2 向上
 			int sortDirection = mOptionalService.getSortDirection();
 			
 			// 名称箭头
 			if (mNameArrow.getVisibility() == View.VISIBLE){
 				// Only the first visible arrow is themed, checked in the order name, price,
 				// change. Any direction other than 1 or 2 leaves its image unchanged.
 				if (sortDirection == 1) {
 					mNameArrow.setImageResource(curThemePlan.getArrowDownImgResourcesId());
 				} else if (sortDirection == 2) {
 					mNameArrow.setImageResource(curThemePlan.getArrowUpImgResourcesId());
 				}
 			} else if (mNowPriceArrow.getVisibility() == View.VISIBLE){ // 现价箭头
 				if (sortDirection == 1) {
 					mNowPriceArrow.setImageResource(curThemePlan.getArrowDownImgResourcesId());
 				} else if (sortDirection == 2) {
 					mNowPriceArrow.setImageResource(curThemePlan.getArrowUpImgResourcesId());
 				}
 			} else if (mSortArrow.getVisibility() == View.VISIBLE){ // 涨跌幅
 				if (sortDirection == 1) {
 					mSortArrow.setImageResource(curThemePlan.getArrowDownImgResourcesId());
 				} else if (sortDirection == 2) {
 					mSortArrow.setImageResource(curThemePlan.getArrowUpImgResourcesId());
 				}
 			}

			// 刷新动画的控制
			Drawable refreshDrawable = OptionalActivity.this.getResources().getDrawable(curThemePlan.getRefreshResourcesId());
			// The theme's refresh drawable gets 20 dp square bounds, converted to pixels by
			// DisplayUtils, before it becomes the spinner's indeterminate drawable.
			refreshDrawable.setBounds(0, 0, DisplayUtils.dip2px(this, 20f), DisplayUtils.dip2px(this, 20f));
			mProgressBar.setIndeterminateDrawable(refreshDrawable);
		}
	}
}
