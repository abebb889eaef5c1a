/*
 * Shows a contract's quote chart and, beneath it, either the five-level order book or the list of
 * individual trades. A chart request picks one of five views (0 one-day intraday, 1 five-day
 * intraday, 2 day, 3 week, 4 month K-line). The response is stored by setChartData. A live quote
 * is then fetched and added as the newest point or candle, and calacCoordinates and showChartData
 * draw the result. Pushes to the registered observers take the same route as fetch callbacks. The
 * view type held in mServiceParam is read again by every later callback, so it decides how any
 * late response is shown.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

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

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.DealDetailsAdapter;
import com.jalvirex.android.quotation.adapters.HandicapAdapter;
import com.jalvirex.android.quotation.controllers.NDOContractChartFragmentController;
import com.jalvirex.android.quotation.fragments.StockDetailBasicFragment;
import com.jalvirex.android.quotation.views.ListCanScrollInScrollView;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.QuntationStateBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NDOContractDealDetailsServiceImp;
import com.jalvirex.aqf.services.NDOContractDetailChartServiceImpl;
import com.jalvirex.aqf.services.NDOContractDetailPanKouServiceImpl;
import com.jalvirex.aqf.services.QuntationStateService;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**股票k线图表
 */
public class NDOContractChartFragment extends StockDetailBasicFragment {
	/**
	 * Latest intraday data. setChartData replaces it only when a response is a TimeSharingBean,
	 * and createPoint appends the live quote to its lists in place.
	 */
	private TimeSharingBean timeSharingBean;
	/**
	 * Latest K-line data. setTodayCandle and createCandle edit its date, candle, volume and
	 * moving-average lists in place, so those lists are changed together.
	 */
	private KLineBean kLineBean;
	private StockDetailChartBean stockDetailChartBean;
	/**
	 * Point count at which createPoint stops appending live points to the intraday series.
	 */
	private int timePointNum = NDOContractDetailChartServiceImpl.HS_POINT;

	private NDOContractDetailChartServiceImpl mServiceChart = null;// 图表实时数据

	private NDOContractDetailChartServiceParam mServiceParam = null;// 图标实时数据加载参数配置
	private NDOContractChartFragmentController mController = null;

	private HandicapAdapter mHandicapAdapter = null;// 五档买卖价block
	private DealDetailsAdapter mDealDetailsAdapter = null;// 成交明细block

	private SimpleChartView mSimpleChartView = null;
	private RadioGroup mRadioGroup = null;// 切换单位控件
	private ProgressBar mProgressBar;

	private View mRadioChartLine = null;// 底部线
	private LinearLayout mLoading = null;
	private LinearLayout mLoadingError = null;

	private NDOContractDealDetailsServiceImp mDealDetailsServiceImp = null;// 五档买卖价\成交明细数据
	private HandicapDetailsParam mDealDetailsParam = null;// 五档买卖价\成交明细数据加载参数配置
	private LinearLayout mHandicapDetailsLL = null;// 五档

	private RadioGroup mHandicapDetailsRg = null;// 五档买卖价\成交明细切换
	private View mRadioHandicapDetailsLine = null;// 底部线
	private ListView mHandicapLv = null;// 五档买卖价
	private ListCanScrollInScrollView mDetailsLv = null;// 成交明细


	private NDOContractDetailPanKouServiceParam mPanKouServiceParam;
	private NDOContractDetailPanKouServiceImpl mPanKouService;

	private String mName = ""; // 名称
	private String mCode = ""; // 代码
	private String mMarket = ""; // 市场
	/**
	 * Set to "-3" in initObject and parsed as an int wherever it is used: as the chart param's
	 * stock type, as the adapters' type, and as the second argument to NumberUtils.format for the
	 * moving averages.
	 */
	private String mType="";//保留位数

	@Override
	public String getName() {
		return "股票合约图表";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				R.layout.fragment_ndo_contract_chart_layout, null);

		// The order of these calls matters. initObject builds the adapters and params that
		// initViews and initData read, and findViews must run before setTheme styles the buttons.
		// The default radio buttons are checked last, after setListeners, so the listeners
		// registered there are in place when the defaults are selected.
		findViews(root);
		initObject();
		initViews();
		initData();
		setListeners();
		setTheme();
		((RadioButton)mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_fenshi)).setChecked(true);
		((RadioButton)mHandicapDetailsRg.findViewById(R.id.fragment_ndo_contract_chart_handicap_rb)).setChecked(true);

		return root;
	}

	private void initObject() {
		mPanKouServiceParam = new NDOContractDetailPanKouServiceParam();
		mPanKouService = new NDOContractDetailPanKouServiceImpl(mActivity);

		mServiceParam = new NDOContractDetailChartServiceParam();
		QuotationConfigUtils.getFragmentConfig(mActivity,
				getClass());
		mServiceChart = new NDOContractDetailChartServiceImpl(mActivity);// 图表数据
		// mChartObserver and mDealDetailsObserver are field initializers, so they are already set
		// when they are registered here.
		mServiceChart.registDataObserver(mChartObserver);// 注册监听
		mController = new NDOContractChartFragmentController(this, mActivity);
		// The arguments must hold "stockCode". A fragment created without arguments fails here
		// with a NullPointerException.
		mCode = getArguments().getString("stockCode");
		mType="-3";
		mDealDetailsServiceImp = new NDOContractDealDetailsServiceImp(
				mActivity);// 五档买卖\成交明细数据
		mDealDetailsParam = new HandicapDetailsParam();// 五档买卖\成交明细配置参数
		mHandicapAdapter = new HandicapAdapter(mActivity, R.layout.handicap_item);
		mDealDetailsAdapter = new DealDetailsAdapter(mActivity);
		mDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);// 注册监听
	}

	@Override
	protected void findViews(View root) {
		mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_ndo_contract_chart_radiogroup);
		mRadioChartLine = (View) root.findViewById(R.id.fragment_ndo_contract_chart_radio_line);
		mSimpleChartView=(SimpleChartView) root.findViewById(R.id.fragment_ndo_contract_chart_chartview);
		mLoading = (LinearLayout) root.findViewById(R.id.fragment_ndo_contract_chart_chartlayout_loading);
		mLoadingError = (LinearLayout) root.findViewById(R.id.fragment_ndo_contract_chart_chartlayout_loading_error);
		mProgressBar = (ProgressBar) root.findViewById(R.id.fragment_ndo_contract_chart_progressbar);
		mHandicapDetailsLL = (LinearLayout) root.findViewById(R.id.fragment_ndo_contract_chart_handicap_details_ll);
		mHandicapDetailsRg = (RadioGroup) root.findViewById(R.id.fragment_ndo_contract_chart_handicap_details_rg);
		mRadioHandicapDetailsLine = (View) root.findViewById(R.id.fragment_ndo_contract_chart_handicap_details_line);
		mHandicapLv = (ListView) root.findViewById(R.id.fragment_ndo_contract_chart_handicap_lv);
		mDetailsLv = (ListCanScrollInScrollView) root.findViewById(R.id.fragment_ndo_contract_chart_details_lv);
	}

	@Override
	protected void initViews() {
		mDetailsLv.setScrollView(mActivity.getScrollView());
		mHandicapLv.setAdapter(mHandicapAdapter);
	}

	@Override
	protected void initData() {
		// The live-quote service and the chart service are bound to the same code. The chart param
		// keeps this code, the parsed stock type and the latitude count of 5 for every later
		// getChartData call.
		mPanKouServiceParam.setSecurityID(mCode);
		mPanKouService.setNDOContractDetailPanKouParam(mPanKouServiceParam);
		mServiceParam.setSecurityID(mCode);
		mServiceParam.setStockType(Integer.parseInt(mType));
		mServiceParam.setLatitudeNums(5);
		mServiceChart.setDetailParam(mServiceParam);
	}

	/**
	 * @param serviceType 0 五档行情 1 成交明细
	 */
	public void getHandicapDetailsData(int serviceType) { 
		// The type stored here is read again by showHandicapDetailsData when any response arrives,
		// including pushes to mDealDetailsObserver. A reply is therefore shown by the most
		// recently requested type.
		mDealDetailsParam.setServiceType(serviceType);
		mDealDetailsParam.setStockCode(mCode);
		mDealDetailsServiceImp.setDetailParam(mDealDetailsParam);
		mDealDetailsServiceImp.getDataList(new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				showHandicapDetailsData(obj);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				// A failure only shows a toast, and both lists keep their previous rows.
				ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:"
						+ errorInfo);
			}
		});
	}

	private void showHandicapDetailsData(Object obj) {
		// obj must be a DealDetailsBean. A null obj is ignored, and a service type other than 0 or
		// 1 changes nothing.
		if (obj != null) {
			DealDetailsBean dealDetailsBean = (DealDetailsBean) obj;
			if (dealDetailsBean != null) {
				switch (mDealDetailsParam.getServiceType()) {
				case 0:
					// Order book: both lists are cleared and then refilled, so rows from an
					// earlier response never mix with new ones. The type and yesterday price are
					// set before notifyDataSetChanged redraws the rows.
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
					mDealDetailsAdapter.setYesterdayPrice(dealDetailsBean
							.getYesterdayPrice());
					mDealDetailsAdapter.getDealPriceList().addAll(
							dealDetailsBean.getDealPriceList());
					mDealDetailsAdapter.getDealMarkList().addAll(
							dealDetailsBean.getDealMarkList());
					mDealDetailsAdapter.getDealHandAmountList().addAll(
							dealDetailsBean.getDealHandAmountList());
					mDealDetailsAdapter.getDealTimeList().addAll(
							dealDetailsBean.getDealTimeList());

					// The adapter is attached only on the first trade-list response, and the list
					// then jumps to its last row; for example, 30 trades select row 29. Later
					// responses only refresh the adapter that is already attached.
					if (mDetailsLv.getAdapter() == null) {
						mDetailsLv.setAdapter(mDealDetailsAdapter);
						mDetailsLv.setSelection(dealDetailsBean
								.getDealTimeList().size() - 1);
					} else {
						mDealDetailsAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		}
	}

	/** 
	 * 0代表分时 1代表5日分时 2代表日K 3代表周K 4代表月K
	 * **/
	public void getChartData(int serviceType) { 
		// Types 0 and 1 reuse the count and lastCount from the last K-line request.
		mServiceParam.setServiceType(serviceType);
		// Day K asks for 60 bars, and week and month K ask for 61. Every K type resets lastCount
		// to "0". Five-day intraday sets the longitude count to 6, and every other type sets it to
		// 5.
		switch (serviceType) {
		case 0:
			mServiceParam.setLongitudeNums(5);
			break;
		case 1:
			mServiceParam.setLongitudeNums(6);
			break;
		case 2:
			mServiceParam.setCount("60");
			mServiceParam.setLastCount("0");
			mServiceParam.setLongitudeNums(5);
			break;
		case 3:
			mServiceParam.setCount("61");
			mServiceParam.setLastCount("0");
			mServiceParam.setLongitudeNums(5);
			break;
		case 4:
			mServiceParam.setCount("61");
			mServiceParam.setLastCount("0");
			mServiceParam.setLongitudeNums(5);
			break;
		}

		// The loading panel replaces the chart and the order-book panel until loadingFinish or
		// showLoadingError runs.
		showLoading();
		mServiceChart.getDataList(new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				// The chart data is stored first so that the live quote fetched next can be added
				// to it.
				setChartData(obj);
				getTodayQuotationData();
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				showLoadingError();
				ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:"
						+ errorInfo);
			}
		});
	}

	/*** 设置图表数据 */
	public void setChartData(Object obj) {
		// obj must be a StockDetailChartBean; any other object throws a ClassCastException here.
		stockDetailChartBean = (StockDetailChartBean) obj;
		// The chart type follows the type held in mServiceParam when the response arrives, not the
		// type of the request that produced obj.
		switch (mServiceParam.getServiceType()) {
		case 0:// 分时
			mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
			break;
		case 1:// 五日分时
			mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
			break;
		case 2:// k线
			mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
			break;
		case 3:// 周K
			mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_WEEK);
			break;
		case 4:// 月K
			mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_MONTH);
			break;
		}

		// Only the field that matches obj's runtime class is replaced; the other field keeps its
		// last value.
		if (stockDetailChartBean instanceof TimeSharingBean) {
			timeSharingBean = (TimeSharingBean) stockDetailChartBean;
		} else if (stockDetailChartBean instanceof KLineBean) {
			kLineBean = (KLineBean) stockDetailChartBean;
		}

	}

	/** 获取当前时间的K线数据 */
	private void getTodayQuotationData() {
		// The live quote is routed by the current view type. Types 0 and 1 add an intraday point,
		// and K-line types add or merge a candle.
		mPanKouService.getDataList(1, new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				if (mServiceParam.getServiceType() == 0
						|| mServiceParam.getServiceType() == 1) {
					setTodayPoint(obj);
				} else {
					setTodayCandle(obj);
				}
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				// If chart data is cached for this type, a failed quote is treated as an empty
				// quote, so the chart still draws what it has. Without a cache, the error panel
				// and a toast appear.
				if (mServiceChart.getCachList(mServiceParam.getServiceType()) == null) {
					showLoadingError();
					ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:"
							+ errorInfo);
				} else {
					if (mServiceParam.getServiceType() == 0
							|| mServiceParam.getServiceType() == 1) {
						setTodayPoint(new ArrayList<NDOContractBean>());
					} else {
						setTodayCandle(new ArrayList<NDOContractBean>());
					}
				}
			}
		});
	}

	/** 设置当前时间的分时数据 */
	private void setTodayPoint(Object obj) {
		// obj must be a list of NDOContractBean, and only its first element is used. With an empty
		// list no point is added, but the stored series is still drawn.
		List<NDOContractBean> pkList = (ArrayList<NDOContractBean>) obj;
		if (pkList.size() > 0) {
			NDOContractBean panKouBean = pkList.get(0);
			// 键为字段编号：10最高价 17均价 11最低价 20成交量 2现价 12收盘价
			Map map = new HashMap<String, Object>();
			map.put("10", panKouBean.getHigh());
			map.put("17", panKouBean.getAveragePrice());
			map.put("11", panKouBean.getLow());
			map.put("20", panKouBean.getCurrentVolume());
			map.put("2", panKouBean.getCurrentPrice());
			map.put("12", panKouBean.getClose());
			createPoint(map);
		}
		// timeSharingBean must already be set; setChartData sets it for types 0 and 1.
		mSimpleChartView.setPriceData(timeSharingBean.getPrices(),
				timeSharingBean.getAverages(), timeSharingBean.getTurnovers());
		calacCoordinates();
		showChartData();
	}

	/** Shows kLineBean's candles, moving averages and volumes on the K chart. */
	private void showKLine() {
		// This is the last step of every K-line path. It is called directly for an empty quote, or
		// from createCandle's callback once the new candle is in place.
		mSimpleChartView.setKData(kLineBean.getCandleLineDataList(),
				kLineBean.getMa5DataList(),
				kLineBean.getMa10DataList(),
				kLineBean.getMa20DataList(),
				kLineBean.getMa60DataList(), kLineBean.getTurnovers());
		calacCoordinates();
		showChartData();
	}

	/** 设置当前时间的K线数据 */
	private void setTodayCandle(Object obj) {
		// Drops the last bar, date and volume entry that came with the chart data, so the live
		// quote below rebuilds that bar and it is not counted twice. Without a live quote or a
		// bar nothing is removed.
		List<NDOContractBean> pkList = (ArrayList<NDOContractBean>) obj;
		if (pkList.size() > 0 && kLineBean.getCandleLineDataList().size() > 0) {
			kLineBean.getDates().remove(kLineBean.getDates().size() - 1);
			kLineBean.getCandleLineDataList().remove(
					kLineBean.getCandleLineDataList().size() - 1);
			kLineBean.getTurnovers().remove(
					kLineBean.getTurnovers().size() - 1);
		}

		// With a quote, drawing happens later inside createCandle's callback. With an empty quote,
		// showKLine draws at once.
		if (pkList.size() > 0) {
			NDOContractBean panKouBean = pkList.get(0);
			// 键为字段编号：10最高价 11最低价 20成交量 2现价 12收盘价 9开盘价
			Map map = new HashMap<String, Object>();
			map.put("10", panKouBean.getHigh());
			map.put("11", panKouBean.getLow());
			map.put("20", panKouBean.getCurrentVolume());
			map.put("2", panKouBean.getCurrentPrice());
			map.put("12", panKouBean.getClose());
			map.put("9", panKouBean.getOpen());// 开盘价
			switch (mServiceParam.getServiceType()) {
			case 2:
				// Day K always appends the live quote as a new candle.
				createCandle(map);
				break;
			case 3:
			case 4:
				// isSame is compared with the text "false". Any other value, including null, takes
				// the merge branch below.
				if ("false".equals(kLineBean.isSame())) {// 日期不同时追加新的K线
					// When 61 dates are held, the oldest entry of every list, moving averages
					// included, is dropped before the new candle is appended.
					if (kLineBean.getDates().size() == 61) {//保证K线的数量
						kLineBean.getDates().remove(0);
						kLineBean.getCandleLineDataList().remove(0);
						kLineBean.getTurnovers().remove(0);
						kLineBean.getMa5DataList().remove(0);
						kLineBean.getMa10DataList().remove(0);
						kLineBean.getMa20DataList().remove(0);
						kLineBean.getMa60DataList().remove(0);
					}
					createCandle(map);// 最后一个K线
				} else {
					// Keys 10, 11 and 6 are read before the map is overwritten below. A key
					// missing from the map reads as 0 through getValue.
					float heightPrice = Float.valueOf(getValue(10, map));// 最高价
					float lowPrice = Float.valueOf(getValue(11, map));// 最低价
					float prices = Float.valueOf(getValue(6, map));// 成交额
					// The quote merges into the last stored bar. The bar's open is kept, and
					// turnover is added. The high and low stay the bar's unless the quote goes
					// beyond them. For example, a bar with low 11.0 and high 12.0, merged with a
					// quote of 11.4 to 12.3, becomes 11.0 to 12.3.
					if (kLineBean.getCandleLineDataList().size() > 0) {// 将当前k线和已有的k线叠加
						CandleLine.CandleLineBean cb = (CandleLine.CandleLineBean) kLineBean.getCandleLineDataList().get(
								kLineBean.getCandleLineDataList().size() - 1);
						map.put("9", cb.getOpenPrice());
						// Stores the current price as a Float; getValue turns it back into text
						// when createCandle reads it.
						map.put("2", Float.valueOf(getValue(2, map)));
						if (!(heightPrice > cb.getHeightPrice())) {
							heightPrice = cb.getHeightPrice();
						}
						if (!(lowPrice < cb.getLowPrice())) {
							lowPrice = cb.getLowPrice();
						}
						map.put("10", heightPrice);
						map.put("11", lowPrice);
						map.put("6", cb.getTurnover() + prices);
						// The old last bar is removed here, and createCandle appends the merged
						// bar in its place.
						kLineBean.getDates().remove(
								kLineBean.getDates().size() - 1);
						kLineBean.getCandleLineDataList().remove(
								kLineBean.getCandleLineDataList().size() - 1);
						kLineBean.getTurnovers().remove(
								kLineBean.getTurnovers().size() - 1);
					}
					createCandle(map);// 最后一个K线
					// When the list has more than two entries, the entry second from the end is
					// removed from each of the four moving-average lists, all at the same index.
					if (kLineBean.getMa5DataList().size() > 2) {
						kLineBean.getMa5DataList().remove(
								kLineBean.getMa5DataList().size() - 2);
						kLineBean.getMa10DataList().remove(
								kLineBean.getMa10DataList().size() - 2);
						kLineBean.getMa20DataList().remove(
								kLineBean.getMa20DataList().size() - 2);
						kLineBean.getMa60DataList().remove(
								kLineBean.getMa60DataList().size() - 2);
					}
				}
				break;
			}
		} else {
			showKLine();
		}
	}

	/***
	 * 纠正分时图对应点的数值
	 * @param map
	 */
	private void createPoint(Map map) {
		// A point is added only when the series already has prices and has not reached
		// timePointNum. An empty series, or one at that count, is left as it is.
		if (timeSharingBean.getPrices().size() > 0
				&& timeSharingBean.getPrices().size() != timePointNum) {
			Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
			// The bar's value is the current price minus the last stored price; for example, 10.5
			// after 10.2 gives 0.3.
			histogramBean.setIsUp(Float.valueOf(getValue(2, map))
					- Float.valueOf((String) timeSharingBean.getPrices().get(
							timeSharingBean.getPrices().size() - 1)));
			histogramBean.setTurnover(Float.valueOf(getValue(25, map)));
			timeSharingBean.getTurnovers().add(histogramBean);

			// The date is today's in yyyyMMdd form. Each of the four series lists gets exactly one
			// new entry.
			timeSharingBean.getDates().add(
					DateUtils.getDateString("yyyyMMdd"));
			timeSharingBean.getPrices().add(getValue(2, map));
			// Passing through Float.valueOf changes the average's text format; for example, "10"
			// is stored as "10.0".
			timeSharingBean.getAverages().add(
					"" + Float.valueOf(getValue(17, map)));
		}
	}

	private void createCandle(final Map map) {
		// The candle's date comes from the quotation-time service. If that list is empty, no
		// candle is added, but showKLine still redraws.
		QuntationStateService service = new QuntationStateService(mActivity);
		service.getQutationTime(new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				ArrayList<QuntationStateBean> alist = (ArrayList<QuntationStateBean>) obj;
				String date = "";
				if (alist.size() > 0) {
					date = alist.get(0).getQuntationTime();
					CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
					// A zero open price (key 9, including a missing key) gives a flat candle:
					// open, close, high and low are all set to the close price from key 12.
					if (Float.valueOf(getValue(9, map)) == 0) {
						candleLineBean.setClosePrice(Float
								.valueOf(getValue(12, map)));
						candleLineBean.setOpenPrice(Float
								.valueOf(getValue(12, map)));
						candleLineBean.setHeightPrice(Float
								.valueOf(getValue(12, map)));
						candleLineBean.setLowPrice(Float
								.valueOf(getValue(12, map)));
					} else {
						candleLineBean.setClosePrice(Float
								.valueOf(getValue(2, map)));
						candleLineBean.setOpenPrice(Float
								.valueOf(getValue(9, map)));
						candleLineBean.setHeightPrice(Float
								.valueOf(getValue(10, map)));
						candleLineBean.setLowPrice(Float
								.valueOf(getValue(11, map)));
					}

					candleLineBean.setTurnover(Float.valueOf(getValue(6, map)));
					kLineBean.getCandleLineDataList().add(candleLineBean);
					kLineBean.getDates().add(date);
					Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
					// The volume bar's value is the current price minus the open; for example,
					// 10.8 against an open of 10.5 gives 0.3.
					histogramBean.setIsUp(Float.valueOf(getValue(2, map))
							- Float.valueOf(getValue(9, map)));
					histogramBean.setTurnover(Float.valueOf(getValue(6, map)));
					kLineBean.getTurnovers().add(histogramBean);

					ArrayList<String> ma5List = (ArrayList<String>) kLineBean
							.getMa5DataList();
					ArrayList<String> ma10List = (ArrayList<String>) kLineBean
							.getMa10DataList();
					ArrayList<String> ma20List = (ArrayList<String>) kLineBean
							.getMa20DataList();
					ArrayList<String> ma60List = (ArrayList<String>) kLineBean
							.getMa60DataList();
					float temp = 0f;

					// Each average's last entry is replaced by that entry plus price/N; it is not
					// recomputed over N bars. For example, a last MA5 of "10.00" with a price of
					// 11 gives 10 + 2.2 = 12.2. An empty list starts from price/N alone. Each
					// result is formatted with NumberUtils.format and mType.
					if (ma5List.size() > 0) {
						temp = Float
								.valueOf(ma5List.get(ma5List.size() - 1))
								+ Float.valueOf(getValue(2, map)) / 5;
						ma5List.remove(ma5List.size() - 1);
					} else {
						temp = Float.valueOf(getValue(2, map)) / 5;
					}
					ma5List.add(""
							+ NumberUtils.format(temp, Integer.valueOf(mType)));

					if (ma10List.size() > 0) {
						temp = Float.valueOf(ma10List.get(ma10List.size() - 1))
								+ Float.valueOf(getValue(2, map)) / 10;
						ma10List.remove(ma10List.size() - 1);
					} else {
						temp = Float.valueOf(getValue(2, map)) / 10;
					}
					ma10List.add(""
							+ NumberUtils.format(temp, Integer.valueOf(mType)));

					if (ma20List.size() > 0) {
						temp = Float.valueOf(ma20List.get(ma20List.size() - 1))
								+ Float.valueOf(getValue(2, map)) / 20;
						ma20List.remove(ma20List.size() - 1);
					} else {
						temp = Float.valueOf(getValue(2, map)) / 20;
					}
					ma20List.add(""
							+ NumberUtils.format(temp, Integer.valueOf(mType)));

					if (ma60List.size() > 0) {
						temp = Float.valueOf(ma60List.get(ma60List.size() - 1))
								+ Float.valueOf(getValue(2, map)) / 60;
						ma60List.remove(ma60List.size() - 1);
					} else {
						temp = Float.valueOf(getValue(2, map)) / 60;
					}
					ma60List.add(""
							+ NumberUtils.format(temp, Integer.valueOf(mType)));

				}

				showKLine();
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				// If the time lookup fails, the chart is hidden, the error panel is shown, and no
				// candle is added.
				showLoadingError();
			}
		});

	}

	private String getValue(int keyVa, Map map) {
		// A missing key or a null value concatenates to the text "null", which is turned into "0".
		// For example, getValue(25, map) on a map without "25" returns "0". A Float value comes
		// back as its text, so 12.3f returns "12.3".
		String value = "" + map.get("" + keyVa);
		if ("null".equals(value) || value == null || "".equals(value)) {
			value = "0";
		}
		return value;
	}

	/***
	 * 计算坐标系数值并刷新图表
	 */
	public void showChartData() {
		// Coordinates are computed again before the view is invalidated, so the redraw uses the
		// current bean's ranges.
		calacCoordinates();
		mSimpleChartView.invalidateAllView();
		loadingFinish();
	}

	@Override
	protected void setListeners() {
		// The two radio groups are registered with mController under one listener code, and the
		// chart view under another.
		mActivity.registerListener(
				10066321,
				mRadioGroup,
				mController);
		mActivity.registerListener(
				10066321,
				mHandicapDetailsRg,
				mController);
		mActivity.registerListener(
				7974913,
				mSimpleChartView,
				mController);
	}

	private void showLoading() {
		mSimpleChartView.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.GONE);
		mHandicapDetailsLL.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
	}

	private void showLoadingError() {
		mSimpleChartView.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mHandicapDetailsLL.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.VISIBLE);
	}

	private void loadingFinish() {
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		// The order-book panel is shown only with the one-day intraday chart; every other view
		// hides it.
		if(mServiceParam.getServiceType() == 0) {
			mHandicapDetailsLL.setVisibility(View.VISIBLE);
		}else {
			mHandicapDetailsLL.setVisibility(View.GONE);
		}
		mSimpleChartView.setVisibility(View.VISIBLE);
	}

	public void calacCoordinates() {
		// The view first computes values from the bean. The service then computes coordinates from
		// the bean's Y max, Y min and max turnover, each parsed as a float, and the view applies
		// the result. Types 0 and 1 use timeSharingBean, and every other type uses kLineBean.
		if (mServiceParam.getServiceType() == 0||mServiceParam.getServiceType() == 1)
		// 0代表分时 1代表5日分时
		{
			mSimpleChartView.calacCoordinatesValues(timeSharingBean);
			mServiceChart.calacTimeChartCoordinatesValues(timeSharingBean,
					Float.valueOf(timeSharingBean.getYMaxPrice()),
					Float.valueOf(timeSharingBean.getYMinPrice()),
					Float.valueOf(timeSharingBean.getYMaxTurnover()));
			mSimpleChartView.setCoordinatesValues(timeSharingBean);
		}
		else
		// 2代表日K 3代表周K 4代表月K
		{
			mSimpleChartView.calacCoordinatesValues(kLineBean);
			mServiceChart.calacCandleChartCoordinatesValues(kLineBean,
					Float.valueOf(kLineBean.getYMaxPrice()),
					Float.valueOf(kLineBean.getYMinPrice()),
					Float.valueOf(kLineBean.getYMaxTurnover()));
			mSimpleChartView.setCoordinatesValues(kLineBean);
		}
	}

	/**
	 * 正在刷新
	 */
	@Override
	public void onRefresh() {
		// Refresh shows no loading panel and no toast. Success follows the same path as
		// getChartData, and failure only shows the error panel.
		mServiceChart.refreshData(new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				setChartData(obj);
				getTodayQuotationData();
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				showLoadingError();
			}
		});
	}

	@Override
	public void setTheme() {
		// 获取颜色和图片的资源ID
		ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
		// With no current theme, nothing is styled. An XML or IO failure while building the color
		// list is printed, and every styling step after it is skipped.
		if (curThemePlan != null) {
			try {
				// One ColorStateList parsed from the theme's XML is used for all seven radio
				// buttons: five chart-type buttons and two panel buttons.
				XmlPullParser xrp = getResources().getXml(
						curThemePlan.getRadioTextResourcesId());
				ColorStateList cs = ColorStateList.createFromXml(
						getResources(), xrp);
				// 设置顶部分时、五日、日K、周K、月K
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_fenshi))
						.setBackgroundResource(curThemePlan
								.getRadioBgResourcesId());
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_fenshi))
						.setTextColor(cs);
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_five_fenshi))
						.setBackgroundResource(curThemePlan
								.getRadioBgResourcesId());
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_five_fenshi))
						.setTextColor(cs);
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_dayk))
						.setBackgroundResource(curThemePlan
								.getRadioBgResourcesId());
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_dayk))
						.setTextColor(cs);
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_weekk))
						.setBackgroundResource(curThemePlan
								.getRadioBgResourcesId());
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_weekk))
						.setTextColor(cs);
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_monthk))
						.setBackgroundResource(curThemePlan
								.getRadioBgResourcesId());
				((RadioButton) mRadioGroup
						.findViewById(R.id.fragment_ndo_contract_chart_radio_monthk))
						.setTextColor(cs);

				// 设置底部五档买卖价成交明细
				((RadioButton) mHandicapDetailsRg
						.findViewById(R.id.fragment_ndo_contract_chart_handicap_rb))
						.setBackgroundResource(curThemePlan
								.getRadioBgResourcesId());
				((RadioButton) mHandicapDetailsRg
						.findViewById(R.id.fragment_ndo_contract_chart_handicap_rb))
						.setTextColor(cs);
				((RadioButton) mHandicapDetailsRg
						.findViewById(R.id.fragment_ndo_contract_chart_details_rb))
						.setBackgroundResource(curThemePlan
								.getRadioBgResourcesId());
				((RadioButton) mHandicapDetailsRg
						.findViewById(R.id.fragment_ndo_contract_chart_details_rb))
						.setTextColor(cs);
				// The theme color must be text that Color.parseColor accepts; any other text
				// throws an IllegalArgumentException, which these catch blocks do not handle.
				mRadioChartLine.setBackgroundColor(Color.parseColor(curThemePlan
						.getThemeColor()));
				mRadioHandicapDetailsLine.setBackgroundColor(Color
						.parseColor(curThemePlan.getThemeColor()));

				mProgressBar.setIndeterminateDrawable(getResources()
						.getDrawable(curThemePlan.getRefreshResourcesId()));
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onFragmentResume() {
		// The null checks allow this call before onCreateView has created the services.
		if (mServiceChart != null) {
			mServiceChart.onResume();
		}
		if (mDealDetailsServiceImp != null) {
			mDealDetailsServiceImp.onResume();
		}
	}

	@Override
	public void onFragmentPause() {
		// With the same null guard, onStop is called on both services while the fragment is
		// paused.
		if (mServiceChart != null) {
			mServiceChart.onStop();
		}
		if (mDealDetailsServiceImp != null) {
			mDealDetailsServiceImp.onStop();
		}
	}

	private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(int what, Object obj) {
			// Pushed chart data takes the same route as a fetch response: it is stored first, and
			// then the live quote is fetched and merged.
			setChartData(obj);// 设置图表数据
			getTodayQuotationData();// 获取当前交易的实时数据
		}

	};
	private BasicQuntationService.DataChangeObserver mDealDetailsObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(int what, Object obj) {
			// Pushed rows are shown according to the type last stored in mDealDetailsParam.
			showHandicapDetailsData(obj);
		}
	};

	public ListView getHandicapLv() {
		return mHandicapLv;
	}

	public ListView getDetailsLv() {
		return mDetailsLv;
	}

	/**
	 * Returns the same param object used for chart requests, so changes made by a caller reach the
	 * next request.
	 */
	public StockDetailChartServiceParam getmServiceParam() {
		return mServiceParam;
	}

}
