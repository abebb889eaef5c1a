/*
 * Stock code search screen. Typed text drives a search through StockCodeSearchServiceImpl, and
 * results or the saved history are shown in one list through StockCodeSearchAdapter. Text changes
 * are debounced: each edit cancels the pending search Runnable and schedules a new one, so only
 * the last edit in a burst triggers a query. An empty field shows the history instead. onCreate
 * must call findViews, then initObject, then initViews, because initViews needs both the views and
 * the service and adapter. View events are routed to StockCodeSearchActivityController, which
 * shares the same service instance.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.android.base.keyboard.KeyboardManager;
import com.jalvirex.android.base.theme.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.StockCodeSearchAdapter;
import com.jalvirex.android.quotation.controllers.StockCodeSearchActivityController;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.StockCodeSearchServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/***
 * 个股搜索界面
 */
public class StockCodeSearchActivity extends BasicAnimActivity implements ITheme {
	/**
	 * Debounce delay in milliseconds between the last text change and the search it triggers.
	 */
	private static final int INPUTOUTOFTIME = 500;

	private StockCodeSearchActivityController mStockCodeSearchActivityController;
	private StockCodeSearchServiceImpl mStockCodeSearchService;
	private StockCodeSearchAdapter mAdapter;
	private LinearLayout mTopBarLL;
	private RelativeLayout mHistoryHintRl;
	private TextView mTvClearHistory;
	private Button mBtnCancel;
	private EditText mSearchEdittext;
	private ProgressBar mSearchProcessBar;
	private ImageView mSearchImageView;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mSearchListview;

	/**
	 * Latest field text, captured in afterTextChanged. searchStockCach and getEditContent read it,
	 * and it starts empty so the length checks never see null.
	 */
	private String mEditContent = "";
	private KeyboardManager mKeyboard;

	/**
	 * The no-argument Handler binds to the thread that builds the activity, which is the main
	 * thread, so the delayed search runs where views may be touched.
	 */
	private Handler handler = new Handler();
	/**
	 * A single shared instance, so removeCallbacks can cancel a search that is still pending.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			searchStockCach();
		}
	};

	private SwipeBackLinearLayout mSwipeBackLinearLayout = null;// 支持手势滑动关闭的layout

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_code_search);

		findViews();
		initObject();
		initViews();
		setListeners();

		// 更新主题配色
		setTheme();
	}

	private void initObject() {
		mStockCodeSearchService = new StockCodeSearchServiceImpl(this);
		// The controller receives the same service object, so history and search lists it reads
		// are the ones this activity fills.
		mStockCodeSearchActivityController = new StockCodeSearchActivityController(this, mStockCodeSearchService);
		mAdapter = new StockCodeSearchAdapter(this);
	}

	@Override
	public void findViews() {
		mTopBarLL = (LinearLayout) findViewById(R.id.ll_title_search);
		mHistoryHintRl = (RelativeLayout) findViewById(R.id.search_history_hint);
		mTvClearHistory = (TextView) findViewById(R.id.tv_clear_history);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mSearchEdittext = (EditText) findViewById(R.id.search_edittext);

		mSearchProcessBar = (ProgressBar) findViewById(R.id.sesrch_pro);
		mSearchImageView = (ImageView) findViewById(R.id.search_imageview);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.search_listview);
		mSearchListview = mPullToRefreshListView.getRefreshableView();
		mSwipeBackLinearLayout = (SwipeBackLinearLayout) this.findViewById(R.id.activity_stock_code_serarch_ll);
	}

	@Override
	public void initViews() {
		// 设置键盘主题色
		KeyboardManager.setTheme((short) 1);

		// When the activity is embedded in a parent activity, the keyboard is attached through the
		// parent instead of this one.
		if (null == getParent()) {
			mKeyboard = new KeyboardManager(this, mSearchEdittext, (short) 2);// 点击周围关闭shell和键盘背景
		} else {
			mKeyboard = new KeyboardManager(getParent(), mSearchEdittext, (short) 2);// 点击周围关闭shell和键盘背景
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 不自动弹出键盘

		// 禁止获取焦点时弹出系统软键盘
		try {
			Method setShowSoftInputOnFocus;
			// Calls setShowSoftInputOnFocus(false) by reflection so focusing the field opens only
			// the custom keyboard. Any failure just prints the stack trace, and the system
			// keyboard may then appear.
			setShowSoftInputOnFocus = mSearchEdittext.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(mSearchEdittext, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both pull gestures start disabled, and nothing in this activity enables them again;
		// later code only disables load-more.
		mPullToRefreshListView.setPullRefreshEnabled(false);
		mPullToRefreshListView.setPullLoadEnabled(false);

		mSearchListview.setAdapter(mAdapter);
		// Until the user types, the list shows the saved history.
		showHistoryListView(mStockCodeSearchService.getHistoryList());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// mKeyboard was built in initViews during onCreate, which runs before the window is
		// attached.
		mKeyboard.show();
	}

	@Override
	public void setListeners() {
		// Example: typing "6" then "60" within 500 ms. The second beforeTextChanged removes the
		// first pending search, and the second afterTextChanged posts a new one, so a single query
		// for "60" runs 500 ms after the last keystroke. Clearing the field instead runs
		// searchStockCach at once, which shows history.
		mSearchEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// 移除搜索
				handler.removeCallbacks(runnable);
			}

			@Override
			public void afterTextChanged(Editable s) {
				mEditContent = mSearchEdittext.getText().toString();
				if (mEditContent.length() == 0) {
					handler.removeCallbacks(runnable);
					searchStockCach();

				} else {
					// 延时搜索
					handler.postDelayed(runnable, INPUTOUTOFTIME);
				}

			}
		});
		registerListener(7974913, mBtnCancel, mStockCodeSearchActivityController);
		registerListener(7974913, mTvClearHistory, mStockCodeSearchActivityController);

		registerListener(7974916, mSearchListview, mStockCodeSearchActivityController);
		registerListener(999, mPullToRefreshListView, mStockCodeSearchActivityController);
		registerListener(7974917, mSearchEdittext, mStockCodeSearchActivityController);
		registerListener(7974917, mSearchListview, mStockCodeSearchActivityController);
		// 为了支持手势滑动退出
		registerListener(1000, mSwipeBackLinearLayout, mStockCodeSearchActivityController);
	}

	/**
	 * The hint row's visibility comes from the service's count, not from the size of historyList.
	 */
	public void showHistoryListView(ArrayList<CodeTableBean> historyList) {
		if (mStockCodeSearchService.getHistoryListCount() > 0) {
			mHistoryHintRl.setVisibility(View.VISIBLE);
		} else {
			mHistoryHintRl.setVisibility(View.GONE);
		}
		mAdapter.setmDataList(historyList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Drops entries whose type is 8 or 16, then shows what remains.
	 */
	public void showSearchListView(ArrayList<CodeTableBean> searchList) {
		ArrayList<CodeTableBean> searchListdata = new ArrayList<CodeTableBean>();
		for (CodeTableBean bean : searchList) {
			if (bean.getType() != 8 && bean.getType() != 16) {
				searchListdata.add(bean);
			}

		}
		Log.d("@@@@", searchListdata.size() + "@@@:");
		for (CodeTableBean bean : searchListdata) {
			Log.d("@@@@", bean.getCode() + "@@@:" + bean.getType());
		}

		if (searchListdata.size() == 0) {
			Toast toast = Toast.makeText(this, "未查询到相关证券信息", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		// Load-more is turned off when nothing survives the filter, or when the unfiltered page is
		// shorter than the page size. For example, with a page size of 20, 12 raw results mean
		// there is no further page.
		if (searchListdata.size() == 0 || searchList.size() < mStockCodeSearchService.getPageSize()) {
			mPullToRefreshListView.setPullLoadEnabled(false);
		}
		// Ends any pull-up loading state before the adapter is refreshed.
		mPullToRefreshListView.onPullUpRefreshComplete();
		mAdapter.setmDataList(searchListdata);
		mAdapter.notifyDataSetChanged();
	}

	private void searchStockCach() {
		// Every new query restarts from the first page, and the old results are cleared before the
		// request.
		mStockCodeSearchService.setCurrentPage(1);
		if (mEditContent.length() > 0) {
			startSearching();
			mHistoryHintRl.setVisibility(View.GONE);
			mStockCodeSearchService.clearSearchList();
			mStockCodeSearchService.getSearchList(mEditContent,
					1,
					20, false, null, new ICallBack() {
						@Override
						public void successCallBack(Object obj) {
							showSearchListView((ArrayList<CodeTableBean>) obj);
							stopSearching();
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {
							ToastUtils.Toast(StockCodeSearchActivity.this, "错误代码:" + errorCode + "\r\n错误信息:" + errorInfo);
							stopSearching();
						}
					});
		} else if (mEditContent.length() <= 0) {
			// Empty input turns off load-more, brings back the history, and shows a centred prompt
			// to enter text.
			mPullToRefreshListView.setPullLoadEnabled(false);
			showHistoryListView(mStockCodeSearchService.getHistoryList());
			Toast toast = Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Swaps the search icon for the progress spinner; stopSearching reverses this.
	 */
	public void startSearching() {
		mSearchImageView.setVisibility(View.GONE);
		mSearchProcessBar.setVisibility(View.VISIBLE);
	}

	public void stopSearching() {
		mSearchImageView.setVisibility(View.VISIBLE);
		mSearchProcessBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Field field;
			try {
				// Reads KeyboardManager's private flag by reflection. Back hides the keyboard if
				// it is showing, and otherwise closes the activity. If the field lookup fails,
				// neither happens, but the key is still consumed.
				field = mKeyboard.getClass().getDeclaredField("mIsKeyboardAddedToWindow");
				field.setAccessible(true);
				boolean isKeyboardShow = field.getBoolean(mKeyboard);
				if (isKeyboardShow) {
					mKeyboard.dismiss();
				} else {
					finish();
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return true;
		}
		// Keys other than Back are passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list with the adapter's current data when the screen returns to the
		// foreground.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 点击home键，或按钮退出时,取消shell
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Hides the custom keyboard whenever the activity stops, so it does not remain when the
		// user returns.
		mKeyboard.dismiss();
	}

	@Override
	public void initData() {

	}

	public KeyboardManager getKeyboard() {
		return mKeyboard;
	}

	public String getEditContent() {
		return mEditContent;
	}

	@Override
	public void setTheme() {
		// With no current theme, the layout's own colours stay. Color.parseColor throws
		// IllegalArgumentException if the theme colour string is not a valid colour.
		ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
		if (curThemePlan != null) {
			mTopBarLL.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
			mTvClearHistory.setBackgroundResource(curThemePlan.getCornnerBorderLineResourcesId());
			mTvClearHistory.setTextColor(Color.parseColor(curThemePlan.getThemeColor()));

			// The theme's refresh drawable replaces the spinner's default animation.
			Drawable drawAble = getResources().getDrawable(curThemePlan.getRefreshResourcesId());
			mSearchProcessBar.setIndeterminateDrawable(drawAble);
		}
	}
}
