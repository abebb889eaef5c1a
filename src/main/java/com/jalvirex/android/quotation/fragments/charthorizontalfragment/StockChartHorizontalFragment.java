/*
 * Shows one stock's chart in landscape: an intraday, five-day, daily, weekly or monthly chart
 * drawn in a SimpleChartView, with an order-book and trade-list panel beside it. onCreateView
 * reads the fragment arguments into request parameters, builds the services and registers the
 * views' events with the activity under the controller. Public entry points such as getChartData,
 * getHandicapDetailsData and the crosshair callbacks are called from outside this class. A chart
 * load runs getChartData, then setChartData keeps the time-sharing or K-line bean,
 * getTodayQuotationData fetches the live quote, and setTodayPoint or setTodayCandle appends
 * today's point or candle before calacCoordinates and showChartData draw it. The service type held
 * in mServiceParam is shared state that every later step reads to pick its branch.
 */
package com.jalvirex.android.quotation.fragments.charthorizontalfragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.DealDetailsAdapter;
import com.jalvirex.android.quotation.adapters.HandicapAdapter;
import com.jalvirex.android.quotation.controllers.StockChartHorizontalFragmentController;
import com.jalvirex.android.quotation.fragments.StockDetailHorizontailBasicFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.QuntationStateBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.DealDetailsServiceImp;
import com.jalvirex.aqf.services.QuntationStateService;
import com.jalvirex.aqf.services.StockDetailChartServiceImpl;
import com.jalvirex.aqf.services.StockDetailPanKouServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 个股横屏图表详情
 *
 */
public class StockChartHorizontalFragment extends StockDetailHorizontailBasicFragment {
	/**
	 * Receives the events that setListeners registers for the tabs, lists and chart view; it is
	 * built with this fragment so it can call back into it.
	 */
	private StockChartHorizontalFragmentController mController = null;
	private StockDetailChartServiceImpl mServiceChart = null;
	private StockDetailChartServiceParam mServiceParam = null;
	private HandicapAdapter mHandicapAdapter = null;
	private DealDetailsAdapter mDealDetailsAdapter = null;
	private SimpleChartView mSimpleChartView = null;//简单图表
	private RadioGroup mRadioGroup = null;
	private LinearLayout mHandicapDetailsLayout = null;//买卖盘数布局

	private View mRadioChartLine = null;//旁边线
	private LinearLayout mLoading = null;
	private LinearLayout mLoadingError = null;
	private ProgressBar mProgressBar = null;
	private DealDetailsServiceImp mDealDetailsServiceImp = null;
	private HandicapDetailsParam mDealDetailsParam = null;
	private RadioGroup mHandicapDetailsRg = null;//买卖盘数标题
	private View mRadioHandicapDetailsLine = null;//买卖盘数标题旁边线
	private ListView mHandicapLv = null;//盘口数据
	private ListView mDetailsLv = null;//明细数据
	private StockDetailPanKouServiceImpl mStockDetailPanKouService = null;
	private StockDetailPanKouServiceParam stockDetailPanKouServiceParam = null;
	private LinearLayout mTimeLL = null;
	private TextView mTimeTv = null;
	private TextView mTimePriceTv = null;
	private TextView mTimeUpDownTv = null;
	private TextView mTimeVolumeTv = null;
	private TextView mTimeAveragePrice = null;
	private LinearLayout mCandleLL = null;
	private TextView mCandleMaxPriceTv = null;
	private TextView mCandleOpenPriceTv = null;
	private TextView mCandleLowPriceTv = null;
	private TextView mCandleClosePriceTv = null;
	private TextView mCandleUpDownTv = null;
	private TextView mCandleTimeTv = null;

	/**
	 * Stock identity copied from the fragment arguments in initData; mType is also parsed as an
	 * int in many places, so it must hold a decimal integer string or a NumberFormatException is
	 * thrown.
	 */
	private String mName = "";
	private String mCode = "";
	private String mMarket = "";//股票市场
	private String mType = "";//股票类型
	/**
	 * Hold the last chart reply; setChartData sets stockDetailChartBean and exactly one of the two
	 * typed references, and later appends and crosshair reads work on these same objects.
	 */
	private TimeSharingBean timeSharingBean;
	private KLineBean kLineBean;
	private StockDetailChartBean stockDetailChartBean;
	private TextView mMa5Tv;
	private TextView mMa10Tv;
	private TextView mMa20Tv;
	private LinearLayout mMALL;
	/**
	 * Number of K-line records requested; starts at 100 and grows by 100 on each paging load in
	 * getChartData until resetRequestCount restores it.
	 */
	private int count = 100;
	/**
	 * Offset sent with the K-line request; starts at 0 and grows in step with count, so after two
	 * paging loads count is 300 and lastCount is 200.
	 */
	private int lastCount = 0;
	/**
	 * Chart tab chosen from the "serviceType" argument (0 intraday, 1 five-day, 2 daily, 3 weekly,
	 * 4 monthly, as the switch in initViews labels them); defaults to 0.
	 */
	private int serviceType;
	private TextView mMa60Tv;
	private TextView mVolumTv;
	private TextView mKDJTv;
	private TextView mMACDTv;
	private TextView mNoRehabilitationTv;//不复权
	private TextView mBeforeRehabilitationTv;//前复权
	private TextView mAfterRehabilitationTv;//后复权
	private TextView mBOLLTv;
	private TextView mDMITv;
	private TextView mRSITv;
	private TextView mWRTv;
	private TextView mOBVTv;
	private View mLineView;
	private LinearLayout mSelectLL;
	private TextView kdjK;
	private TextView kdjD;
	private TextView kdjJ;
	private TextView macd;
	private TextView dif;
	private TextView dea;
	private TextView pdi;
	private TextView mdi;
	private TextView adx;
	private TextView adxr;
	private TextView obv;
	private TextView rsi6;
	private TextView rsi12;
	private TextView rsi24;
	private TextView wr;
	private TextView mUpTv;
	private TextView mMiddleTv;
	private TextView mDownTv;
	/**
	 * True while the current getChartData call is a paging load without the loading screen;
	 * setTodayCandle reads it to decide whether to trim the oldest weekly or monthly record.
	 */
	private boolean isPageLoad;

	/**
	 * Indicator title views fetched from the chart view the first time the crosshair shows with
	 * that indicator selected; their child TextViews are cached in the fields above and reused.
	 */
	private View mKDJTitleView;
	private View mMACDTitleView;
	private View mDMITitleView;
	private View mWRTitleView;
	private View mOBVTitleView;
	private View mRSITitleView;
	private View mBOLLTitleView;

	//行情广播
	private BasicQuntationService.DataChangeObserver mQuotationObserver=new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int requestType, Object data) {
			// Quote pushes go straight to the activity header; the chart itself is only extended
			// by the explicit fetch in getTodayQuotationData.
			mActivity.showHeadQuotationData(data);
		}
	};
	//交易明细广播
	private BasicQuntationService.DataChangeObserver mDealDetailsObserver=new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int requestType, Object data) {
			// Trade pushes take the same path as a direct fetch, so which adapter is filled
			// depends on the service type last set in getHandicapDetailsData.
			showHandicapDetailsData(data);
		}
	};
	/**
	 * Price count at which createPoint stops appending a live point; set from outside via
	 * setTimePointNum.
	 */
	private int timePointNum;

	@Override
	public String getName() {
		return "横屏图表";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework attaches the returned root.
		View root = inflater.inflate(R.layout.fragment_chart_horizontal_layout, null);
		this.findViews(root);
		// initObject must run before initData because initData writes into the parameter objects
		// and services that initObject creates.
		this.initObject();
		this.initData();
		// setListeners runs before initViews, so the checks initViews makes on the chart tabs
		// happen after the controller is registered with the activity.
		setListeners();
		initViews();
		setTheme();
		((RadioButton)mHandicapDetailsRg.findViewById(R.id.fragment_chart_horizontal_handicap_rb)).setChecked(true);
		return root;
	}

	private void initObject(){
		// Both chart and quote parameters are created here and filled in initData; the services
		// keep references set through setDetailParam.
		mServiceParam = new StockDetailChartServiceParam();
		//获取配置项文件
		QuotationConfigUtils.getFragmentConfig(mActivity, getClass());

		mServiceChart = new StockDetailChartServiceImpl(mActivity);

		mController = new StockChartHorizontalFragmentController(this,mActivity);

		stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
		mStockDetailPanKouService = new StockDetailPanKouServiceImpl(mActivity);
		//行情盘口广播注册
		mStockDetailPanKouService.registDataObserver(mQuotationObserver);

		mDealDetailsServiceImp = new DealDetailsServiceImp(mActivity);
		mDealDetailsParam = new HandicapDetailsParam();
		// Both adapters are created before the trade observer is registered below, so a push never
		// finds them null; only the order-book list gets its adapter now, the trade list gets one
		// on its first data.
		mHandicapAdapter = new HandicapAdapter(mActivity, R.layout.handicap_horizontal_item);
		mDealDetailsAdapter = new DealDetailsAdapter(mActivity);
		//交易明细广播注册
		mDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);
	}

	@Override
	protected void findViews(View root) {
		// Looks up every view this fragment touches; the casts assume the layout declares these
		// ids with these widget types.
		mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_chart_horizontal_radiogroup);
		mRadioChartLine = (View) root.findViewById(R.id.fragment_chart_horizontal_radio_line);
		mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_chart_horizontal_chartview);
		mLoading = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading);
		mLoadingError = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading_error);
		mProgressBar = (ProgressBar) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_progressbar);
		mHandicapDetailsLayout = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_handicap_details_ll);
		mHandicapDetailsRg = (RadioGroup) root.findViewById(R.id.fragment_chart_horizontal_handicap_details_rg);
		mRadioHandicapDetailsLine = (View) root.findViewById(R.id.fragment_chart_horizontal_handicap_details_line);
		mHandicapLv = (ListView) root.findViewById(R.id.fragment_chart_horizontal_handicap_lv);
		mDetailsLv = (ListView) root.findViewById(R.id.fragment_chart_horizontal_details_lv);

		mTimeLL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_time_ll);
		mTimeTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_time_tv);
		mTimePriceTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_time_price_tv);
		mTimeUpDownTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_time_up_down_tv);
		mTimeVolumeTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_time_volume_tv);
		mTimeAveragePrice = (TextView) root.findViewById(R.id.fragment_chart_horizontal_time_average_price_tv);

		mCandleLL = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_candle_ll);
		mCandleTimeTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_candle_time_tv);
		mCandleMaxPriceTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_candle_max_price_tv);
		mCandleOpenPriceTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_candle_open_tv);
		mCandleLowPriceTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_candle_low_price_tv);
		mCandleClosePriceTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_candle_close_price_tv);
		mCandleUpDownTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_candle_up_down_tv);

		mMALL = (LinearLayout)root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma_ll);
		mMa5Tv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma5_tv);
		mMa10Tv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma10_tv);
		mMa20Tv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma20_tv);
		mMa60Tv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_ma60_tv);
		
		mSelectLL = (LinearLayout)root.findViewById(R.id.fragment_chart_horizontal_select_ll);
		mLineView = (View) root.findViewById(R.id.line);
		mNoRehabilitationTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_no_rehabilitation);
		mBeforeRehabilitationTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_before_rehabilitation);
		mAfterRehabilitationTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_after_rehabilitation);

		mVolumTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_VOLUM);
		mKDJTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_KDJ);
		mMACDTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_MACD);
		mBOLLTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_BOLL);
		mDMITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_DMI);
		mWRTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_WR);
		mOBVTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_OBV);
		mRSITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_RSI);
	}

	@Override
	protected void initViews() {
		// Checks the tab matching the requested service type; a value outside 0 to 4 leaves every
		// tab unchecked.
		switch (serviceType) {
		case 0://分时
			((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_fenshi)).setChecked(true);
			break;
		case 1://五日
			((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_five_fenshi)).setChecked(true);
			break;
		case 2://日线图
			((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_dayk)).setChecked(true);
			break;
		case 3://周线
			((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_weekk)).setChecked(true);
			break;
		case 4://月线
			((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_monthk)).setChecked(true);
			break;
		}
		mHandicapLv.setAdapter(mHandicapAdapter);
		// Touch support lets the chart show the crosshair that drives crossLineShowCallBack and
		// crossLineHideCallBack.
		mSimpleChartView.setSupportTouchEvent(true);//设置页面支持触摸事件
		
		// Throws NumberFormatException if the stockType argument is not a whole number.
		Integer typeInt = Integer.parseInt(mType);
		switch (typeInt) {
		// Type -2 hides the five-day tab, as in portrait; types 7, 15 and 66 hide the order-book
		// and trade panel.
		case -2:
			((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_five_fenshi)).setVisibility(View.GONE);
			break;
		case 7:
		case 15:
		case 66:
			mHandicapDetailsLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void initData() {
		// The arguments must carry stockName, stockMarket, stockCode and stockType; only
		// serviceType has a default.
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");//股票市场
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");//股票类型
		serviceType = bundle.getInt("serviceType",0);
		stockDetailPanKouServiceParam.setStockCode(mCode);
		stockDetailPanKouServiceParam.setStockMarket(mMarket);
		stockDetailPanKouServiceParam.setStockType(mType);
		// Field codes requested for the live quote; every key later read through getValue (2, 6,
		// 9, 10, 11, 12, 17 and 25) is among them.
		List<Integer> fieldList = new ArrayList<Integer>();
		fieldList.add(1);
		fieldList.add(2);
		fieldList.add(17);
		fieldList.add(9);
		fieldList.add(12);
		fieldList.add(10);
		fieldList.add(11);
		fieldList.add(6);
		fieldList.add(25);
		stockDetailPanKouServiceParam.setFieldList(fieldList);
		mStockDetailPanKouService.setDetailParam(stockDetailPanKouServiceParam);

		mServiceParam.setStockCode(mCode);
		mServiceParam.setStockMarket(mMarket);
		mServiceParam.setStockType(Integer.parseInt(mType));
		// The same value is sent for every chart type, while setLongitudeNums is chosen per type
		// in getChartData.
		mServiceParam.setLatitudeNums(5);
		mServiceChart.setDetailParam(mServiceParam);
	}

	/**
	 * 获取市场深度、交易明细子界面数据
	 */
	public void getHandicapDetailsData(int serviceType){
		// The service type chosen here is stored in the shared parameter, and
		// showHandicapDetailsData reads it back to decide which adapter the reply fills, pushes
		// included.
		mDealDetailsParam.setServiceType(serviceType);
		mDealDetailsParam.setStockCode(mCode);
		mDealDetailsParam.setMarket(mMarket);
		mDealDetailsServiceImp.setDetailParam(mDealDetailsParam);
		mDealDetailsServiceImp.getDataList(new ICallBack() {
			public void successCallBack(Object obj) {
				showHandicapDetailsData(obj);
			}
			public void failCallBack(String code, String msg) {
				// Failure only shows a toast with the code and message; the lists keep their
				// previous content.
				ToastUtils.Toast(mActivity, "错误代码:" + code + "\r\n错误信息:" + msg);
			}
		});
	}

	/**
	 * Casts the reply to DealDetailsBean; the inner null check cannot fail once obj is non-null,
	 * and a service type other than 0 or 1 changes nothing.
	 */
	private void showHandicapDetailsData(Object obj) {
		if(obj != null){
			DealDetailsBean dealDetailsBean = (DealDetailsBean) obj;
			if(dealDetailsBean != null){
				switch (mDealDetailsParam.getServiceType()) {
				case 0://请求买卖盘
					// Each reply replaces the adapter lists rather than appending, so the panel
					// shows only the latest snapshot.
					mHandicapAdapter.getAmountList().clear();
					mHandicapAdapter.getPriceList().clear();
					mHandicapAdapter.setType(Integer.valueOf(mType));
					mHandicapAdapter.setYesterdayPrice(dealDetailsBean.getYesterdayPrice());
					mHandicapAdapter.getAmountList().addAll(dealDetailsBean.getDealAmountList());
					mHandicapAdapter.getPriceList().addAll(dealDetailsBean.getDealPriceList());
					mHandicapAdapter.notifyDataSetChanged();
					break;
				case 1:
					mDealDetailsAdapter.getDealPriceList().clear();
					mDealDetailsAdapter.getDealMarkList().clear();
					mDealDetailsAdapter.getDealHandAmountList().clear();
					mDealDetailsAdapter.getDealTimeList().clear();
					mDealDetailsAdapter.setType(Integer.valueOf(mType));
					mDealDetailsAdapter.setYesterdayPrice(dealDetailsBean.getYesterdayPrice());
					mDealDetailsAdapter.getDealPriceList().addAll(dealDetailsBean.getDealPriceList());
					mDealDetailsAdapter.getDealMarkList().addAll(dealDetailsBean.getDealMarkList());
					mDealDetailsAdapter.getDealHandAmountList().addAll(dealDetailsBean.getDealHandAmountList());
					mDealDetailsAdapter.getDealTimeList().addAll(dealDetailsBean.getDealTimeList());
					
					// The trade list gets its adapter on the first reply, which also draws it;
					// later replies only notify.
					if(mDetailsLv.getAdapter()==null){
						mDetailsLv.setAdapter(mDealDetailsAdapter);
					}else{
						mDealDetailsAdapter.notifyDataSetChanged();
					}
					// Scrolls to the newest trade at the end of the list; with an empty reply the
					// position passed is -1.
					mDetailsLv.setSelection(dealDetailsBean.getDealTimeList().size()-1);
					break;
				}
			}
			
		}
	}

	/**
	 * 获取图表数据
	 *
	 * @param serviceType
	 */
	public void getChartData(final int serviceType, final boolean isShowLoading) {
		// isShowLoading true means a fresh load of a chart type with the loading screen; false
		// means a paging load that keeps the chart visible and widens the request.
		isPageLoad = !isShowLoading;
		if(isShowLoading){
			showLoading();
		}else{
			// Paging widens both counters by 100, e.g. from 100/0 to 200/100, before the values
			// are copied into the request below.
			count += 100;
			lastCount += 100;
		}
		mServiceParam.setServiceType(serviceType);
		//设置请求条数count
		switch (serviceType) {
		case 0:// 分时图
			mServiceParam.setLongitudeNums(5);
			break;
		case 1:// 5日
			mServiceParam.setLongitudeNums(6);
			break;
		case 2:// 日k
			mServiceParam.setLongitudeNums(5);
			mServiceParam.setCount(""+count);
			mServiceParam.setLastCount(""+lastCount);
			break;
		case 3:// 周k
			mServiceParam.setLongitudeNums(5);
			mServiceParam.setCount(""+(count + 1));
			mServiceParam.setLastCount(""+lastCount);
			break;
		case 4:// 月k
			mServiceParam.setLongitudeNums(5);
			mServiceParam.setCount(""+(count + 1));
			mServiceParam.setLastCount(""+lastCount);
			break;
		}

		// Chart data and live quote are fetched in sequence: the quote request starts only after
		// the chart reply is stored, since appending today's point or candle needs the bean from
		// setChartData.
		mServiceChart.getDataList(new ICallBack() {
			public void successCallBack(Object obj) {
				setChartData(obj, isShowLoading);
				getTodayQuotationData(); // 得到最后坐标
			}

			public void failCallBack(String code, String msg) {
				// A chart failure replaces the chart with the error layout and also shows a toast.
				showLoadingError();
				ToastUtils.Toast(mActivity, "错误代码:" + code + "\r\n错误信息:" + msg);
			}
		});

	}

	public void setChartData(Object obj, boolean isShowLoading){
		// Casts without checking; a reply that is neither bean type still replaces
		// stockDetailChartBean but leaves both typed fields pointing at the previous data.
		stockDetailChartBean = (StockDetailChartBean) obj;
		// Chart type and buffering are set only on a fresh load; paging and ex-right reloads pass
		// false and keep the current chart type.
		if(isShowLoading){
			switch (mServiceParam.getServiceType()) {
			case 0://分时
				mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
				mSimpleChartView.setDoubleBuffer(false);
				break;
			case 1://五日
				mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
				mSimpleChartView.setDoubleBuffer(false);
				break;
			case 2://日线图
				mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
				mSimpleChartView.setDoubleBuffer(false);
				break;
			case 3://周线
				mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_WEEK);
				mSimpleChartView.setDoubleBuffer(false);
				break;
			case 4://月线
				mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_MONTH);
				mSimpleChartView.setDoubleBuffer(false);
				break;
			}
		}

		// Only the matching typed field is replaced; the other keeps data from the previous chart
		// type.
		if (stockDetailChartBean instanceof TimeSharingBean) {
			timeSharingBean = (TimeSharingBean) stockDetailChartBean;
		} else if (stockDetailChartBean instanceof KLineBean) {
			kLineBean = (KLineBean) stockDetailChartBean;
		}
	}

	private void getTodayQuotationData() {
		mStockDetailPanKouService.getDataList(new ICallBack() {
			public void successCallBack(Object obj) {
				mActivity.showHeadQuotationData(obj);
				// Service types 0 and 1 are point charts and take setTodayPoint; any other type
				// takes the candle path.
				if(mServiceParam.getServiceType() == 0 ||
						mServiceParam.getServiceType() == 1){
					// The quote reply is cast to a list of StockDetailPanKouBean in both follow-up
					// methods.
					setTodayPoint(obj);
				}else{
					setTodayCandle(obj);
				}
			}
			
			public void failCallBack(String code, String msg) {
				// With no cached chart data for this type the quote failure is shown as an error;
				// otherwise an empty list is passed so the chart still draws without today's
				// update.
				if(mServiceChart.getCachList(mServiceParam.getServiceType()) == null){
					showLoadingError();
					ToastUtils.Toast(mActivity, "错误代码:" + code + "\r\n错误信息:" + msg);
				}else{
					if(mServiceParam.getServiceType() == 0 ||
							mServiceParam.getServiceType() == 1){
						setTodayPoint(new ArrayList<>());
					}else{
						setTodayCandle(new ArrayList<>());
					}
				}
			}
		});
	}

	private void setTodayPoint(Object obj) {
		// Only the first quote entry is used; an empty list skips the append but the chart is
		// still drawn from timeSharingBean, which must already be set by setChartData.
		List<StockDetailPanKouBean> pkList = (ArrayList<StockDetailPanKouBean>) obj;
		if (pkList.size() > 0) {
			StockDetailPanKouBean panKouBean = (StockDetailPanKouBean) pkList.get(0);
			Map dataMap = panKouBean.getDataMap();
			createPoint(dataMap);
		}
		// Drawing order matters: data goes to the view first, then calacCoordinates computes the
		// axes from it, then showChartData redraws and leaves the loading state.
		mSimpleChartView.setPriceData(timeSharingBean.getPrices(), timeSharingBean.getAverages(), timeSharingBean.getTurnovers());
		calacCoordinates();
		showChartData();
	}

	/** Shows kLineBean's candles, moving averages and volumes on the K chart. */
	private void showKLine() {
		// Passes the bean's own lists to the view, so later edits to kLineBean affect the next
		// redraw.
		mSimpleChartView.setKData(kLineBean.getCandleLineDataList(), 
				kLineBean.getMa5DataList(), kLineBean.getMa10DataList(), 
				kLineBean.getMa20DataList(), kLineBean.getMa60DataList(), 
				kLineBean.getTurnovers());
		calacCoordinates();
		showChartData();
	}

	/**
	 * For K-line charts, rebuilds the newest candle from the live quote before drawing. Non-empty
	 * quotes go through createCandle, which draws asynchronously in its callback; an empty list
	 * draws the loaded data at once, and for a service type other than 2, 3 or 4 with a quote
	 * nothing is drawn here.
	 */
	private void setTodayCandle(Object obj) {
		List<StockDetailPanKouBean> pkList = (ArrayList<StockDetailPanKouBean>) obj;
		//加载数据前去除最后一根蜡烛
		if(pkList.size() > 0 && kLineBean.getCandleLineDataList().size() > 0){
			// Drops the newest date, candle and volume bar so the candle built from the live quote
			// replaces it instead of being added beside it; the MA lists are not trimmed here.
			kLineBean.getDates().remove(kLineBean.getDates().size()-1);
			kLineBean.getCandleLineDataList().remove(kLineBean.getCandleLineDataList().size()-1);
			kLineBean.getTurnovers().remove(kLineBean.getTurnovers().size()-1);
		}
		if (pkList.size() > 0) {
			StockDetailPanKouBean panKouBean = (StockDetailPanKouBean) pkList.get(0);
			Map dataMap = panKouBean.getDataMap();
			switch (mServiceParam.getServiceType()) {
			case 2://日线图
				createCandle(dataMap);
				break;
			case 3://周线
			case 4://月线
				// isSame is compared with the string "false"; that case adds the quote as a new
				// candle, any other value merges the quote into the existing newest candle.
				if("false".equals(kLineBean.isSame())){
					// On a fresh load, a weekly or monthly request for 101 records that still
					// holds 101 dates drops the oldest entry from every list, keeping 100 before
					// the new candle is added.
					if(!isPageLoad && kLineBean.getDates().size() == 101){//删除第一个
						kLineBean.getDates().remove(0);
						kLineBean.getCandleLineDataList().remove(0);
						kLineBean.getTurnovers().remove(0);
						kLineBean.getMa5DataList().remove(0);
						kLineBean.getMa10DataList().remove(0);
						kLineBean.getMa20DataList().remove(0);
						kLineBean.getMa60DataList().remove(0);
					}
					createCandle(dataMap);
				}else{
					// Missing keys read as "0" through getValue; a present value that is not
					// numeric makes Float.valueOf throw.
					float maxPrice = Float.valueOf(getValue(10, dataMap));
					float minPrice = Float.valueOf(getValue(11, dataMap));
					float turnover = Float.valueOf(getValue(6, dataMap));
					if(kLineBean.getCandleLineDataList().size() > 0){
						// Merges the quote into the newest candle: the open is kept, high and low
						// widen, and turnover adds up. E.g. a candle with high 10.5, low 9.8,
						// turnover 1000 and a quote with high 10.8, low 9.9, turnover 200 give
						// high 10.8, low 9.8, turnover 1200.
						CandleLine.CandleLineBean candleLineBean = (CandleLine.CandleLineBean) kLineBean.getCandleLineDataList().get(kLineBean.getCandleLineDataList().size() -1);
						dataMap.put("9", candleLineBean.getOpenPrice());
						// Rewrites key 2 as a Float so the map holds numbers for the keys
						// createCandle reads; getValue turns every entry back into a string.
						dataMap.put("2", Float.valueOf(getValue(2, dataMap)));
						if(maxPrice > candleLineBean.getHeightPrice()){
							maxPrice = maxPrice;
						}else{
							maxPrice = candleLineBean.getHeightPrice();
						}
						
						if(minPrice < candleLineBean.getLowPrice()){
							minPrice = minPrice;
						}else{
							minPrice = candleLineBean.getLowPrice();
						}
						dataMap.put("10", maxPrice);
						dataMap.put("11", minPrice);
						dataMap.put("6", candleLineBean.getTurnover() + turnover);
						// The merged candle replaces the current newest one, so the three lists
						// are shortened once more before createCandle appends it.
						kLineBean.getDates().remove(kLineBean.getDates().size() -1);
						kLineBean.getCandleLineDataList().remove(kLineBean.getCandleLineDataList().size() -1);
						kLineBean.getTurnovers().remove(kLineBean.getTurnovers().size() -1);
					}
					createCandle(dataMap);
					// After createCandle has rewritten the last MA entry, the entry just before it
					// is dropped from each MA list when more than two exist.
					if(kLineBean.getMa5DataList().size() > 2){
						kLineBean.getMa5DataList().remove(kLineBean.getMa5DataList().size()-2);
						kLineBean.getMa10DataList().remove(kLineBean.getMa10DataList().size()-2);
						kLineBean.getMa20DataList().remove(kLineBean.getMa20DataList().size()-2);
						kLineBean.getMa60DataList().remove(kLineBean.getMa60DataList().size()-2);
					}
				}
				break;
			default:
				break;
			}
		} else {
			showKLine();
		}
	}

	/**
	 * Appends one live intraday point to timeSharingBean, only while prices exist and their count
	 * differs from timePointNum; the same guard applies to prices, averages, dates and turnovers,
	 * so all four lists grow together.
	 */
	private void createPoint(Map map) {
		if (timeSharingBean.getPrices().size() > 0 && timeSharingBean.getPrices().size() != timePointNum) {
			Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
			// The bar's up/down value is the live price minus the last stored price, e.g. 10.25 -
			// 10.20 = 0.05 marks a rising bar; it is stored through setIsUp.
			histogramBean.setIsUp(Float.valueOf(getValue(2, map)) - Float
					.valueOf((String) timeSharingBean.getPrices().get(timeSharingBean.getPrices().size() - 1)));
			histogramBean.setTurnover(Float.valueOf(getValue(25, map)));
			timeSharingBean.getTurnovers().add(histogramBean);

			// The new point is stamped with today's date in yyyyMMdd form.
			timeSharingBean.getDates().add(DateUtils.getDateString("yyyyMMdd"));
			timeSharingBean.getPrices().add(getValue(2, map));
			timeSharingBean.getAverages().add(
					"" + Float.valueOf(getValue(17, map)));
		}
	}

	/**
	 * Builds one candle from quote fields and appends it to every kLineBean list. The date comes
	 * from an asynchronous market-time request, so the append and the redraw happen in that
	 * callback; an empty time list appends nothing but still redraws, and a failed request shows
	 * the error layout.
	 */
	private void createCandle(final Map dataMap) {
		QuntationStateService quntationStateService = new QuntationStateService(mActivity);
		quntationStateService.getQutationTime(new ICallBack() {
			public void successCallBack(Object obj) {
				String date = "";
				ArrayList<QuntationStateBean> quntationStateList = (ArrayList<QuntationStateBean>)obj;
				if(quntationStateList.size() > 0){
					date = quntationStateList.get(0).getQuntationTime();
					CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
					// An open of 0 is treated as no trading yet: open, close, high and low all
					// take key 12, giving a flat candle.
					if(Float.valueOf(getValue(9, dataMap)) == 0){
						candleLineBean.setClosePrice(Float.valueOf(getValue(12, dataMap)));
						candleLineBean.setOpenPrice(Float.valueOf(getValue(12, dataMap)));
						candleLineBean.setHeightPrice(Float.valueOf(getValue(12, dataMap)));
						candleLineBean.setLowPrice(Float.valueOf(getValue(12, dataMap)));
					}else{
						candleLineBean.setClosePrice(Float.valueOf(getValue(2, dataMap)));
						candleLineBean.setOpenPrice(Float.valueOf(getValue(9, dataMap)));
						candleLineBean.setHeightPrice(Float.valueOf(getValue(10, dataMap)));
						candleLineBean.setLowPrice(Float.valueOf(getValue(11, dataMap)));
					}
					candleLineBean.setTurnover(Float.valueOf(getValue(6, dataMap)));
					kLineBean.getCandleLineDataList().add(candleLineBean);
					
					kLineBean.getDates().add(date);
					
					Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
					// Volume bar direction is close minus open, e.g. close 10.6 and open 10.4 give
					// 0.2.
					histogramBean.setIsUp(Float.valueOf(getValue(2, dataMap)) 
							- Float.valueOf(getValue(9, dataMap)));
					histogramBean.setTurnover(Float.valueOf(getValue(6, dataMap)));
					kLineBean.getTurnovers().add(histogramBean);
					
					// The casts require the bean's MA lists to be ArrayList instances.
					ArrayList<String> ma5List = (ArrayList<String>) kLineBean.getMa5DataList();
					ArrayList<String> ma10List = (ArrayList<String>) kLineBean.getMa10DataList();
					ArrayList<String> ma20List = (ArrayList<String>) kLineBean.getMa20DataList();
					ArrayList<String> ma60List = (ArrayList<String>) kLineBean.getMa60DataList();
					float ma5Price = 0;
					float ma10Price = 0;
					float ma20Price = 0;
					float ma60Price = 0;
					// Replaces the last MA5 entry with itself plus close/5, e.g. last "10.00" and
					// close 12 give 12.4; an empty list starts at close/5. MA10, MA20 and MA60
					// below follow the same pattern with their own divisor.
					if(ma5List.size() > 0){
						ma5Price = Float.valueOf(ma5List.get(ma5List.size()-1)) +
								Float.valueOf(getValue(2, dataMap))/5;
						ma5List.remove(ma5List.size() - 1);
					}else{
						ma5Price = Float.valueOf(getValue(2, dataMap))/5;
					}
					// Stored as a string formatted for the stock type, the form
					// crossLineShowCallBack displays directly.
					ma5List.add(""+NumberUtils.format(ma5Price,Integer.valueOf(mType)));
					
					if(ma10List.size() > 0){
						ma10Price = Float.valueOf(ma10List.get(ma10List.size()-1)) +
								Float.valueOf(getValue(2, dataMap))/10;
						ma10List.remove(ma10List.size() - 1);
					}else{
						ma10Price = Float.valueOf(getValue(2, dataMap))/10;
					}
					ma10List.add(""+NumberUtils.format(ma10Price,Integer.valueOf(mType)));
					
					if(ma20List.size() > 0){
						ma20Price = Float.valueOf(ma20List.get(ma20List.size()-1)) +
								Float.valueOf(getValue(2, dataMap))/20;
						ma20List.remove(ma20List.size() - 1);
					}else{
						ma20Price = Float.valueOf(getValue(2, dataMap))/20;
					}
					ma20List.add(""+NumberUtils.format(ma20Price,Integer.valueOf(mType)));
					
					if(ma60List.size() > 0){
						ma60Price = Float.valueOf(ma60List.get(ma60List.size()-1)) +
								Float.valueOf(getValue(2, dataMap))/60;
						ma60List.remove(ma60List.size() - 1);
					}else{
						ma60Price = Float.valueOf(getValue(2, dataMap))/60;
					}
					ma60List.add(""+NumberUtils.format(ma60Price,Integer.valueOf(mType)));
				}
				
				showKLine();
			}
			
			public void failCallBack(String code, String msg) {
				showLoadingError();
			}
		});
	}
	
	/**
	 * 显示数据
	 */
	public void showChartData(){
		// Redraws all chart parts, hides the chart's loading pop-up, then restores the fragment's
		// layouts through loadingFinish.
		mSimpleChartView.invalidateAllView();
		mSimpleChartView.hideLoadingPop();
		loadingFinish();
	}

	/**
	 * 十字线隐藏时恢复标题栏并清空指标数值
	 */
	public void crossLineHideCallBack() {
		// Restores the tab bar and hides both crosshair panels; MA texts are always reset, but
		// only the indicator selected first in the KDJ, MACD, DMI, WR, OBV, BOLL, RSI order is
		// cleared.
		mRadioGroup.setVisibility(View.VISIBLE);
		mTimeLL.setVisibility(View.GONE);
		mCandleLL.setVisibility(View.GONE);
		mMa5Tv.setText("--");
		mMa10Tv.setText("--");
		mMa20Tv.setText("--");
		mMa60Tv.setText("--");
		if(mKDJTv.isSelected()){//KDJ
			// These TextViews are assigned in crossLineShowCallBack the first time that indicator
			// is shown under the crosshair.
			kdjK.setText("--");
			kdjD.setText("--");
			kdjJ.setText("--");
		}else if(mMACDTv.isSelected()){//MACD
			macd.setText("--");
			dif.setText("--");
			dea.setText("--");
		}else if(mDMITv.isSelected()){//DMI
			pdi.setText("--");
			mdi.setText("--");
			adx.setText("--");
			adxr.setText("--");
		}else if(mWRTv.isSelected()){//WR
			wr.setText("--");
		}else if(mOBVTv.isSelected()){//OBV
			obv.setText("--");
		}else if(mBOLLTv.isSelected()){
			mUpTv.setText("--");
			mMiddleTv.setText("--");
			mDownTv.setText("--");
		}else if(mRSITv.isSelected()){//RSI
			rsi6.setText("--");
			rsi12.setText("--");
			rsi24.setText("--");
		}
	}

	/**
	 * 十字线显示时展示所在位置的数据
	 * @param index
	 */
	public void crossLineShowCallBack(int index) {
		// index must be a valid position in the bean's lists; the branch is chosen by the type of
		// the last chart reply, not by the tab.
		if(stockDetailChartBean instanceof TimeSharingBean){
			mRadioGroup.setVisibility(View.GONE);
			mTimeLL.setVisibility(View.VISIBLE);
			mCandleLL.setVisibility(View.GONE);

			TimeSharingBean timeSharingBean = (TimeSharingBean) stockDetailChartBean;
			// The crosshair point replaces the tab bar with the intraday panel: time, price,
			// volume and average price, each coloured against the previous close.
			mTimeTv.setText((CharSequence) timeSharingBean.getDates().get(index));//设置时间
			
			mTimePriceTv.setText(NumberUtils.format((String) timeSharingBean.getPrices().get(index),Integer.valueOf(mType)));
			mTimePriceTv.setTextColor(changeColor((String) timeSharingBean.getPrices().get(index), stockDetailChartBean.getYesterday()));
			// Volume is truncated to a whole number before the "手" suffix.
			mTimeVolumeTv.setText((int)(((Histogram.HistogramBean) timeSharingBean.getTurnovers().get(index)).getTurnover()) + "手");
			mTimeAveragePrice.setText(NumberUtils.format((String) timeSharingBean.getAverages().get(index),Integer.valueOf(mType)));
			mTimeAveragePrice.setTextColor(changeColor((String) timeSharingBean.getAverages().get(index), stockDetailChartBean.getYesterday()));
			
			// Change percent is (price - previous close) / previous close * 100, e.g. 10.5 against
			// 10 gives 5, shown as "+5.0%" in the up colour; zero keeps the neutral colour and
			// "0%".
			float upDownPercent = Float.valueOf(NumberUtils.format(""+(calacUpDown((String) timeSharingBean.getPrices().get(index), 
					stockDetailChartBean.getYesterday()) * 100), Integer.valueOf(mType)));
			
			int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
    		int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
    		// Fixed neutral colour for an unchanged value, matching changeColor.
    		int black = Color.parseColor("#666666");
    		int color = black;
    		String upDownPercentStr = "0%";
    		if (upDownPercent > 0) {
    			color = colorUp;
    			upDownPercentStr = "+" + upDownPercent + "%";
    		} else if (upDownPercent < 0) {
    			color = colorDown;
    			upDownPercentStr = upDownPercent + "%";
    		}
			mTimeUpDownTv.setText(upDownPercentStr);
			mTimeUpDownTv.setTextColor(color);
		}else if(stockDetailChartBean instanceof KLineBean){
			mRadioGroup.setVisibility(View.GONE);
			mTimeLL.setVisibility(View.GONE);
			mCandleLL.setVisibility(View.VISIBLE);
			KLineBean kLineBean = (KLineBean) stockDetailChartBean;
			List<CandleLine.CandleLineBean> candleLineDataList = kLineBean.getCandleLineDataList();
			CandleLine.CandleLineBean bean = candleLineDataList.get(index);
			// Prices are coloured against the previous candle's close, so the first candle has no
			// reference; it gets plain text and its change text keeps whatever was shown before.
			if (index > 0) {
				CandleLine.CandleLineBean yestardayBean = candleLineDataList.get(index - 1);
				mCandleMaxPriceTv.setText(NumberUtils.format(bean.getHeightPrice(),Integer.valueOf(mType)));
				mCandleMaxPriceTv.setTextColor(changeColor(bean.getHeightPrice() + "", yestardayBean.getClosePrice() + ""));
				mCandleOpenPriceTv.setText(NumberUtils.format(bean.getOpenPrice(),Integer.valueOf(mType)));
				mCandleOpenPriceTv.setTextColor(changeColor(bean.getOpenPrice() + "", yestardayBean.getClosePrice() + ""));
				mCandleLowPriceTv.setText(NumberUtils.format(bean.getLowPrice(),Integer.valueOf(mType)));
				mCandleLowPriceTv.setTextColor(changeColor(bean.getLowPrice() + "", yestardayBean.getClosePrice() + ""));
				mCandleClosePriceTv.setText(NumberUtils.format(bean.getClosePrice(),Integer.valueOf(mType)));
				mCandleClosePriceTv.setTextColor(changeColor(bean.getClosePrice() + "", yestardayBean.getClosePrice() + ""));
				float upDownPercent = Float.valueOf(NumberUtils.format(""+calacUpDown(bean.getClosePrice() + "",
						yestardayBean.getClosePrice() + "") * 100, Integer.valueOf(mType)));
				
				int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
	    		int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
	    		int black = Color.parseColor("#666666");
	    		int color = black;
	    		String upDownPercentStr = "0%";
	    		if (upDownPercent > 0) {
	    			color = colorUp;
	    			upDownPercentStr = "+" + upDownPercent + "%";
	    		} else if (upDownPercent < 0) {
	    			color = colorDown;
	    			upDownPercentStr = upDownPercent + "%";
	    		}
				mCandleUpDownTv.setText(upDownPercentStr);
				mCandleUpDownTv.setTextColor(color);
			} else {
				mCandleMaxPriceTv.setText(NumberUtils.format(bean.getHeightPrice(),Integer.valueOf(mType)));
				mCandleOpenPriceTv.setText(NumberUtils.format(bean.getOpenPrice(),Integer.valueOf(mType)));
				mCandleLowPriceTv.setText(NumberUtils.format(bean.getLowPrice(),Integer.valueOf(mType)));
				mCandleClosePriceTv.setText(NumberUtils.format(bean.getClosePrice(),Integer.valueOf(mType)));
			}
			// Date and MA values are read at the same index, so these lists must stay aligned with
			// the candle list, which the trimming in setTodayCandle and createCandle maintains.
			mCandleTimeTv.setText((CharSequence) kLineBean.getDates().get(index));
			mMa5Tv.setText((CharSequence) kLineBean.getMa5DataList().get(index));
			mMa10Tv.setText((CharSequence) kLineBean.getMa10DataList().get(index));
			mMa20Tv.setText((CharSequence) kLineBean.getMa20DataList().get(index));
			mMa60Tv.setText((CharSequence) kLineBean.getMa60DataList().get(index));
			
			// Fills only the first selected indicator, checked in this order; each title view is
			// fetched once from the chart view and its TextViews cached.
			if(mKDJTv.isSelected()){//KDJ       
				if(mKDJTitleView == null){
					mKDJTitleView = mSimpleChartView.getKDJTitleView();
					kdjK = (TextView) mKDJTitleView.findViewById(R.id.k);
					kdjD = (TextView) mKDJTitleView.findViewById(R.id.d);
					kdjJ = (TextView) mKDJTitleView.findViewById(R.id.j);
				}
				kdjK.setText(NumberUtils.format(kLineBean.getK()[index],Integer.valueOf(mType)));
				kdjD.setText(NumberUtils.format(kLineBean.getD()[index],Integer.valueOf(mType)));
				kdjJ.setText(NumberUtils.format(kLineBean.getJ()[index],Integer.valueOf(mType)));
			}else if(mMACDTv.isSelected()){//MACD
				if(mMACDTitleView == null){
					mMACDTitleView = mSimpleChartView.getMacdTitleView();
					macd = (TextView) mMACDTitleView.findViewById(R.id.macd);
					dif = (TextView) mMACDTitleView.findViewById(R.id.dif);
					dea = (TextView) mMACDTitleView.findViewById(R.id.dea);
				}
				// The DEA line takes its value from the bean's EMA array.
				macd.setText(NumberUtils.format(kLineBean.getMACD()[index],Integer.valueOf(mType)));
				dif.setText(NumberUtils.format(kLineBean.getDIF()[index],Integer.valueOf(mType)));
				dea.setText(NumberUtils.format(kLineBean.getEMA()[index],Integer.valueOf(mType)));
			}else if(mDMITv.isSelected()){//DMI
				if(mDMITitleView == null){
					mDMITitleView = mSimpleChartView.getDmiTitleView();
					pdi = (TextView) mDMITitleView.findViewById(R.id.pdi);
					mdi = (TextView) mDMITitleView.findViewById(R.id.mdi);
					adx = (TextView) mDMITitleView.findViewById(R.id.adx);
					adxr = (TextView) mDMITitleView.findViewById(R.id.adxr);
				}
				pdi.setText(NumberUtils.format(kLineBean.getPdi()[index],Integer.valueOf(mType)));
				mdi.setText(NumberUtils.format(kLineBean.getMdi()[index],Integer.valueOf(mType)));
				adx.setText(NumberUtils.format(kLineBean.getAdx()[index],Integer.valueOf(mType)));
				adxr.setText(NumberUtils.format(kLineBean.getAdxr()[index],Integer.valueOf(mType)));
			}else if(mWRTv.isSelected()){//WR
				if(mWRTitleView == null){
					mWRTitleView = mSimpleChartView.getWrTitleView();
					wr = (TextView) mWRTitleView.findViewById(R.id.wr);
				}
				wr.setText(NumberUtils.format(kLineBean.getWr()[index],Integer.valueOf(mType)));
			}else if(mOBVTv.isSelected()){//OBV
				if(mOBVTitleView == null){
					mOBVTitleView = mSimpleChartView.getObvTitleView();
					obv = (TextView) mOBVTitleView.findViewById(R.id.obv);
				}
				// OBV is formatted with formatToChinese to two decimals rather than by stock type.
				obv.setText(NumberUtils.formatToChinese("" + kLineBean.getObv()[index],2,true));
			}else if(mBOLLTv.isSelected()){//BOLL
				if(mBOLLTitleView == null){
					mBOLLTitleView = mSimpleChartView.getBollTitleView();
					mUpTv = (TextView) mBOLLTitleView.findViewById(R.id.up);
					mMiddleTv = (TextView) mBOLLTitleView.findViewById(R.id.middle);
					mDownTv = (TextView) mBOLLTitleView.findViewById(R.id.down);
				}
				mUpTv.setText(NumberUtils.format(kLineBean.getUp()[index],Integer.valueOf(mType)));
				mMiddleTv.setText(NumberUtils.format(kLineBean.getMiddle()[index],Integer.valueOf(mType)));
				mDownTv.setText(NumberUtils.format(kLineBean.getDown()[index],Integer.valueOf(mType)));
			}else if(mRSITv.isSelected()){//RSI
				if(mRSITitleView == null){
					mRSITitleView = mSimpleChartView.getRsiTitleView();
					rsi6 = (TextView) mRSITitleView.findViewById(R.id.rsi6);
					rsi12 = (TextView) mRSITitleView.findViewById(R.id.rsi12);
					rsi24 = (TextView) mRSITitleView.findViewById(R.id.rsi24);
				}
				rsi6.setText(NumberUtils.format(kLineBean.getRsi6()[index],Integer.valueOf(mType)));
				rsi12.setText(NumberUtils.format(kLineBean.getRsi12()[index],Integer.valueOf(mType)));
				rsi24.setText(NumberUtils.format(kLineBean.getRsi24()[index],Integer.valueOf(mType)));
			}
		}
	}

	/**
	 * 从盘口数据中取字段值，为空时返回"0"
	 *
	 * @param requestType 字段编号
	 * @param map 盘口数据
	 * @return
	 */
	private String getValue(int requestType, Map map) {
		// Concatenation turns a missing key into the string "null", so missing and empty values
		// both become "0", e.g. absent key 25 reads as "0"; other values are returned as text.
		String value = map.get("" + requestType) + "";
		if ("null".equals(value) || value == null) {
			value = "0";
		} else if ("".equals(value)) {
			value = "0";
		}
		return value;
	}

	/**
	 *
	 * @param comparePricesStr 比较的价钱
	 * @param passiveComparePricesStr 被比较的价钱
	 * @return
	 */
	private int changeColor(String comparePricesStr,
			String passiveComparePricesStr) {
		// Returns the configured up colour when the first price is higher, the down colour when
		// lower, and the neutral colour when equal; both strings must parse as floats.
		int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int black = Color.parseColor("#666666");
		int color = black;
		if (Float.valueOf(comparePricesStr) > Float.valueOf(passiveComparePricesStr)) {
			color = colorUp;
		} else if (Float.valueOf(comparePricesStr) < Float.valueOf(passiveComparePricesStr)) {
			color = colorDown;
		} else {
			color = black;
		}
		return color;
	}

	/**
	 * 计算涨跌
	 *
	 * @param comparePricesStr 比较的价钱
	 * @param passiveComparePricesStr 被比较的价钱
	 * @return
	 */
	private float calacUpDown(String comparePricesStr, String passiveComparePricesStr) {
		// Float division: a previous price of 0 gives Infinity or NaN rather than an exception.
		float nowPrice = Float.valueOf(comparePricesStr);
		float yesterPrice = Float.valueOf(passiveComparePricesStr);
		float updownPercent = (nowPrice - yesterPrice) / yesterPrice;
		return updownPercent;
	}

	@Override
	protected void setListeners() {
		// Each view is registered with the activity under an event code, all handled by
		// mController; both tab groups share one code, the rehabilitation and indicator tabs share
		// another, the two lists a third, and the chart view is registered under two codes.
		mActivity.registerListener(10066321, mRadioGroup, mController);
		mActivity.registerListener(10066321, mHandicapDetailsRg, mController);
		mActivity.registerListener(10066322, mSimpleChartView, mController);
		mActivity.registerListener(10066323, mSimpleChartView, mController);
		mActivity.registerListener(7974913, mNoRehabilitationTv, mController);
		mActivity.registerListener(7974913, mBeforeRehabilitationTv, mController);
		mActivity.registerListener(7974913, mAfterRehabilitationTv, mController);
		mActivity.registerListener(7974916, mDetailsLv, mController);
		mActivity.registerListener(7974916, mHandicapLv, mController);
		mActivity.registerListener(7974913, mVolumTv, mController);
		mActivity.registerListener(7974913, mKDJTv, mController);
		mActivity.registerListener(7974913, mMACDTv, mController);
		mActivity.registerListener(7974913, mBOLLTv, mController);
		mActivity.registerListener(7974913, mDMITv, mController);
		mActivity.registerListener(7974913, mWRTv, mController);
		mActivity.registerListener(7974913, mOBVTv, mController);
		mActivity.registerListener(7974913, mRSITv, mController);
	}
	
	/**
	 * Hides the chart and every side panel and shows only the loading layout; loadingFinish or
	 * showLoadingError switches back.
	 */
	private void showLoading() {
		mMALL.setVisibility(View.GONE);
		mSelectLL.setVisibility(View.GONE);
		mSimpleChartView.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.GONE);
		mHandicapDetailsLayout.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same layout set as showLoading, but with the error layout visible instead.
	 */
	private void showLoadingError() {
		mMALL.setVisibility(View.GONE);
		mSelectLL.setVisibility(View.GONE);
		mSimpleChartView.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mHandicapDetailsLayout.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.VISIBLE);
	}
	
	private void loadingFinish() {
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mSimpleChartView.setVisibility(View.VISIBLE);
		// The order-book panel shows only on the intraday chart and not for types 7 and 15; every
		// other chart type hides it.
		if (mServiceParam.getServiceType() == 0) {
			if (Integer.valueOf(mType) == 7
					|| Integer.valueOf(mType) == 15) {
				mHandicapDetailsLayout.setVisibility(View.GONE);
			} else {
				mHandicapDetailsLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mHandicapDetailsLayout.setVisibility(View.GONE);
		}
		
		// MA values and the indicator bar only apply to K-line charts; types 7 and 15 also lose
		// the three rehabilitation tabs, which this method never shows again.
		if (mServiceParam.getServiceType() == 0 
				|| mServiceParam.getServiceType() == 1) {
			mSelectLL.setVisibility(View.GONE);
			mMALL.setVisibility(View.GONE);
		}else{
			mMALL.setVisibility(View.VISIBLE);
			mSelectLL.setVisibility(View.VISIBLE);
			if (Integer.valueOf(mType) == 7 
					|| Integer.valueOf(mType) == 15) {
				mNoRehabilitationTv.setVisibility(View.GONE);
				mBeforeRehabilitationTv.setVisibility(View.GONE);
				mAfterRehabilitationTv.setVisibility(View.GONE);
			}
		}
	}
	
	public void calacCoordinates() {
		// Axis values are computed in three steps: the view computes its part from the bean, the
		// chart service fills the bean's coordinate values from its max price, min price and max
		// turnover, then the view reads them back.
		if (mServiceParam.getServiceType() == 0 
				|| mServiceParam.getServiceType() == 1) {
			mSimpleChartView.calacCoordinatesValues(timeSharingBean);
			mServiceChart.calacTimeChartCoordinatesValues(timeSharingBean, 
					Float.valueOf(timeSharingBean.getYMaxPrice()), 
					Float.valueOf(timeSharingBean.getYMinPrice()), 
					Float.valueOf(timeSharingBean.getYMaxTurnover()));
			mSimpleChartView.setCoordinatesValues(timeSharingBean);
		}else{
			mSimpleChartView.calacCoordinatesValues(kLineBean);
			// For K-lines the service also gets the view's current draw index and visible candle
			// count.
			mServiceChart.calacCandleChartCoordinatesValues(mSimpleChartView.getDrawCandleIndex(),
                    mSimpleChartView.getCandleShowNums(), kLineBean, 
					Float.valueOf(kLineBean.getYMaxPrice()), 
					Float.valueOf(kLineBean.getYMinPrice()), 
					Float.valueOf(kLineBean.getYMaxTurnover()));
			mSimpleChartView.setCoordinatesValues(kLineBean);
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void setTheme() {
		// Without a current theme nothing is restyled and the layout defaults stay.
		ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
		if(curThemePlan !=null){
			try{
				// The tab text colours come from a colour state list in the theme's XML; if
				// reading or parsing it fails, the exception is printed and none of the theme
				// styling below is applied.
				XmlPullParser xrp = getResources().getXml(curThemePlan.getRadioTextResourcesId());
				ColorStateList cs = ColorStateList.createFromXml(
						getResources(), xrp);
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_fenshi)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_fenshi)).setTextColor(cs);
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_five_fenshi)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_five_fenshi)).setTextColor(cs);
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_dayk)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_dayk)).setTextColor(cs);
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_weekk)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_weekk)).setTextColor(cs);
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_monthk)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mRadioGroup.findViewById(R.id.fragment_chart_horizontal_radio_monthk)).setTextColor(cs);
				((RadioButton)mHandicapDetailsRg.findViewById(R.id.fragment_chart_horizontal_handicap_rb)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mHandicapDetailsRg.findViewById(R.id.fragment_chart_horizontal_handicap_rb)).setTextColor(cs);
				((RadioButton)mHandicapDetailsRg.findViewById(R.id.fragment_chart_horizontal_details_rb)).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton)mHandicapDetailsRg.findViewById(R.id.fragment_chart_horizontal_details_rb)).setTextColor(cs);

				mSelectLL.setBackgroundResource(curThemePlan.getNoCornnerBorderLineResourcesId());

				mLineView.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
				mRadioChartLine.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
				mRadioHandicapDetailsLine.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));

				mProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onFragmentResume() {
		// Restarts the quote and trade services; the chart service stopped on pause is fetched
		// again only through getChartData.
		if(mStockDetailPanKouService != null){
			mStockDetailPanKouService.onResume();
		}
		if(mDealDetailsServiceImp != null){
			mDealDetailsServiceImp.onResume();
		}
	}

	@Override
	public void onFragmentPause() {
		// Stops all three services; the null checks cover a pause before initObject has run.
		if(mServiceChart != null){
			mServiceChart.onStop();
		}
		if(mStockDetailPanKouService != null){
			mStockDetailPanKouService.onStop();
		}
		if(mDealDetailsServiceImp != null){
			mDealDetailsServiceImp.onStop();
		}
	}

	/**
	 * 获取除权数据并设置图表数据
	 * @param exRightType
	 */
	public void getExRightKLineData(int exRightType) {
		// Loads ex-right K-line data for the given type. The reply replaces kLineBean through
		// setChartData with false, so the chart type is kept; then the view data, coordinates and
		// main view are refreshed. A failure leaves the chart as it was.
		mServiceChart.getExData(exRightType,new ICallBack() {
			public void successCallBack(Object obj) {
				setChartData(obj, false);
				mSimpleChartView.setKData(kLineBean.getCandleLineDataList(), 
						kLineBean.getMa5DataList(), kLineBean.getMa10DataList(), 
						kLineBean.getMa20DataList(), kLineBean.getMa60DataList(), 
						kLineBean.getTurnovers());
				calacCoordinates();
				mSimpleChartView.invalidateMainView();
			}

			public void failCallBack(String code, String msg) {

			}
		}, mServiceParam.getStockCode(), mServiceParam.getStockMarket());
	}

	public void ChangeRehabilitationTvColor(View rehabilitationView) {
		// Highlights the tapped rehabilitation tab in the theme colour and greys the other two;
		// with no theme or an unknown view id nothing changes.
		if(QuotationConfigUtils.getCurrentTheme() != null){
			String themeColor = QuotationConfigUtils.getCurrentTheme().getThemeColor();
			if(rehabilitationView.getId() == R.id.fragment_chart_horizontal_no_rehabilitation){
				mNoRehabilitationTv.setTextColor(Color.parseColor(themeColor));
				mBeforeRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
				mAfterRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
			}else if(rehabilitationView.getId() == R.id.fragment_chart_horizontal_before_rehabilitation){
				mNoRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
				mBeforeRehabilitationTv.setTextColor(Color.parseColor(themeColor));
				mAfterRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
			}else if(rehabilitationView.getId() == R.id.fragment_chart_horizontal_after_rehabilitation){
				mNoRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
				mBeforeRehabilitationTv.setTextColor(Color.parseColor("#8f8f8f"));
				mAfterRehabilitationTv.setTextColor(Color.parseColor(themeColor));
			}
		}
	}

	/**
	 * Same highlighting as the rehabilitation tabs, across the eight indicator tabs; colour only,
	 * the selected state used by the crosshair is set separately through setSelect.
	 */
	public void ChangeIndexTvColor(View indexView) {
		if(QuotationConfigUtils.getCurrentTheme() != null){
			String themeColor = QuotationConfigUtils.getCurrentTheme().getThemeColor();
			if(indexView.getId() == R.id.fragment_chart_horizontal_VOLUM){
				mVolumTv.setTextColor(Color.parseColor(themeColor));
				mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
				mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
				mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
				mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
				mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
				mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
				mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
			}else if(indexView.getId() == R.id.fragment_chart_horizontal_KDJ){
				mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
				mKDJTv.setTextColor(Color.parseColor(themeColor));
				mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
				mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
				mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
				mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
				mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
				mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
			}else if(indexView.getId() == R.id.fragment_chart_horizontal_MACD){
				mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
				mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
				mMACDTv.setTextColor(Color.parseColor(themeColor));
				mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
				mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
				mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
				mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
				mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
			}else if(indexView.getId() == R.id.fragment_chart_horizontal_DMI){
				mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
				mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
				mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
				mDMITv.setTextColor(Color.parseColor(themeColor));
				mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
				mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
				mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
				mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
			}else if(indexView.getId() == R.id.fragment_chart_horizontal_WR){
				mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
				mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
				mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
				mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
				mWRTv.setTextColor(Color.parseColor(themeColor));
				mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
				mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
				mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
			}else if(indexView.getId() == R.id.fragment_chart_horizontal_OBV){
				mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
				mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
				mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
				mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
				mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
				mOBVTv.setTextColor(Color.parseColor(themeColor));
				mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
				mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
			}else if(indexView.getId() == R.id.fragment_chart_horizontal_RSI){
				mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
				mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
				mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
				mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
				mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
				mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
				mRSITv.setTextColor(Color.parseColor(themeColor));
				mBOLLTv.setTextColor(Color.parseColor("#8f8f8f"));
			}else if(indexView.getId() == R.id.fragment_chart_horizontal_BOLL){
				mVolumTv.setTextColor(Color.parseColor("#8f8f8f"));
				mKDJTv.setTextColor(Color.parseColor("#8f8f8f"));
				mMACDTv.setTextColor(Color.parseColor("#8f8f8f"));
				mDMITv.setTextColor(Color.parseColor("#8f8f8f"));
				mWRTv.setTextColor(Color.parseColor("#8f8f8f"));
				mOBVTv.setTextColor(Color.parseColor("#8f8f8f"));
				mRSITv.setTextColor(Color.parseColor("#8f8f8f"));
				mBOLLTv.setTextColor(Color.parseColor(themeColor));
			}
		}
	}
	
	/**
	 * Gives all eight indicator tabs the same selected state; the crosshair callbacks read
	 * isSelected to choose which indicator values to fill or clear.
	 */
	public void setSelect(boolean isSelect){
		mVolumTv.setSelected(isSelect);
		mKDJTv.setSelected(isSelect);
		mMACDTv.setSelected(isSelect);
		mDMITv.setSelected(isSelect);
		mWRTv.setSelected(isSelect);
		mOBVTv.setSelected(isSelect);
		mRSITv.setSelected(isSelect);
		mBOLLTv.setSelected(isSelect);
	}

	public ListView getHandicapLv() {
		return mHandicapLv;
	}

	public ListView getDetailsLv() {
		return mDetailsLv;
	}

	public StockDetailChartServiceImpl getServiceChart() {
		return mServiceChart;
	}

	public KLineBean getkLineBean() {
		return kLineBean;
	}

	public SimpleChartView getSimpleChartView() {
		return mSimpleChartView;
	}

	public StockDetailChartServiceParam getServiceParam() {
		return mServiceParam;
	}

	public TimeSharingBean getTimeSharingBean() {
		return timeSharingBean;
	}

	public RadioGroup getHandicapDetailsRg() {
		return mHandicapDetailsRg;
	}

	public TextView getNoRehabilitationTv() {
		return mNoRehabilitationTv;
	}
	
	public TextView getVolumTv() {
		return mVolumTv;
	}
	
	/**
	 * Restores the first-page request size; intended before a fresh load so paging starts again
	 * from 100 records.
	 */
	public void resetRequestCount(){
		count = 100;
		lastCount = 0;
	}

	public String getType() {
		return mType;
	}

	/**
	 * Sets the price count at which createPoint stops adding live points.
	 */
	public void setTimePointNum(int timePointNum) {
		this.timePointNum = timePointNum;
	}
}
