/*
 * Shows a quote panel for one stock. onCreateView reads code, market and type from the fragment
 * arguments, creates a StockDetailPanKouServiceImpl, registers mObserver and binds the TextViews,
 * then initData requests a fixed list of field ids. Results from that first request, from
 * onRefresh and from observer pushes all go through showData. showData reads the first bean's map
 * by field id, formats each value and colors the price row through changeColor. mType serves both
 * as the stock type sent to the service and as the number of decimal places for prices.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.StockDetailBasicFragment;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.StockDetailPanKouServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 行情模块-个股详情-AB股盘口Fragment
 * 
 */
public class StockABPanKouFragment extends StockDetailBasicFragment {

	private TextView mNowTv; // 现价
	private TextView mUpAmountTv; // 涨跌额
	private TextView mUpPercentTv; // 涨跌幅

	private TextView mOpenTv; // 今开
	private TextView mYesterdayTv; // 昨收
	private TextView mTurnoverTv; // 成交额
	private TextView mAmplitudeTv; // 振幅
	private TextView mHighTv; // 最高
	private TextView mLowTv; // 最低
	private TextView mVolumeTv; // 成交量
	private TextView mVolumeRatioTv; // 量比
	private TextView mMarketValueTv; // 总市值
	private TextView mFlowMarketValueTv; // 流通市值
	private TextView mEquityTv; // 总股本
	private TextView mFlowEquityTv; // 流通股本
	private TextView mEarningsRatioTv; // 市盈率

	/**
	 * Created in onCreateView and null until then, which is why the resume and pause hooks check
	 * it.
	 */
	private StockDetailPanKouServiceImpl mService;
	private String mName = "";
	private String mCode = "";
	private String mMarket = "";
	/**
	 * Sent to the service as the stock type and also parsed by showData as the decimal digit
	 * count, so it must hold an integer string.
	 */
	private String mType = "";

	@Override
	public String getName() {
		return "AB股盘口";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		QuotationConfigUtils.getFragmentConfig(mActivity, StockABPanKouFragment.this.getClass());
		mService = new StockDetailPanKouServiceImpl(mActivity);
		// Registering before initData lets pushed updates reach showData through mObserver as well
		// as through the one-off request callback.
		mService.registDataObserver(mObserver);

		// The arguments must carry these four keys; a fragment created without arguments fails
		// here with a NullPointerException.
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");

		View view = inflater.inflate(R.layout.fragment_ab_pankou_layout, null);
		findViews(view);
		initViews();
		// initData runs after findViews because its callback writes into the TextViews bound
		// there.
		initData();

		return view;
	}

	@Override
	protected void findViews(View view) {
		mNowTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_now);
		mUpAmountTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_up);
		mUpPercentTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_uppercent);
		mOpenTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_open_value);
		mYesterdayTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_yesterday_value);
		mTurnoverTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_dealvalue_value);
		mAmplitudeTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_swing_value);
		mHighTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_maxheight_value);
		mLowTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_lowheight_value);
		mVolumeTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_dealnum_value);
		mVolumeRatioTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_volumeratio_value);
		mMarketValueTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_marketvalue_value);
		mFlowMarketValueTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_flowmarketvalue_value);
		mEquityTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_equity_value);
		mFlowEquityTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_flowequity_value);
		mEarningsRatioTv = (TextView) view.findViewById(R.id.fragment_ab_pankou_earningsratio_value);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
		param.setStockCode(mCode);
		param.setStockMarket(mMarket);
		param.setStockType(mType);
		List<Integer> fieldList = new ArrayList<Integer>();
		// Field ids requested from the service. Every id that showData reads through getValue is
		// listed here, and an id absent from the returned map displays as 0.
		fieldList.add(2);
		fieldList.add(3);
		fieldList.add(1);
		fieldList.add(9);
		fieldList.add(12);
		fieldList.add(14);
		fieldList.add(16);
		fieldList.add(10);
		fieldList.add(11);
		fieldList.add(6);
		fieldList.add(15);
		fieldList.add(31);
		fieldList.add(27);
		fieldList.add(49);
		fieldList.add(47);
		fieldList.add(13);
		param.setFieldList(fieldList);
		// The parameter is stored on the service before getDataList, which takes only a callback.
		mService.setDetailParam(param);
		mService.getDataList(new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				showData(obj);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				// A failure only shows a toast with the code and message, and the views keep their
				// previous text.
				ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n" + "错误信息:" + errorInfo);
			}
		});
	}

	/**
	 * 数据回调处理
	 * 
	 * @param obj
	 *            回调数据实体
	 */
	private void showData(Object obj) {
		@SuppressWarnings("unchecked")
		List<StockDetailPanKouBean> newList = (ArrayList<StockDetailPanKouBean>) obj;
		// Only the first bean is used, and an empty list leaves every view unchanged.
		if (newList.size() > 0) {
			StockDetailPanKouBean detailBean = newList.get(0);
			Map dataMap = detailBean.getDataMap();
			// For example, an mType of "3" formats the price, change and percent with three
			// decimals. A non-integer mType makes parseInt throw NumberFormatException.
			int decimalDigits = Integer.parseInt(mType); // 小数位数
			double amountUp = Double.parseDouble(getValue(3, dataMap)); // 涨跌额
			String amountUpStr = NumberUtils.format(amountUp, decimalDigits);
			// Field 1 is multiplied by 100 before formatting, so 0.0123 becomes 1.23 and, with a
			// positive change, is shown as +1.23%.
			String percentUpStr = NumberUtils.format(Double.parseDouble(getValue(1, dataMap)) * 100,
					decimalDigits);
			// The plus sign is chosen from the change amount, not from the percent value. It is
			// added to both texts only when the change is strictly positive, so zero gets no sign.
			if (amountUp > 0) {
				amountUpStr = "+" + amountUpStr;
				percentUpStr = "+" + percentUpStr;
			}
			mNowTv.setText(NumberUtils.format(getValue(2, dataMap), decimalDigits));
			mUpAmountTv.setText(amountUpStr);
			mUpPercentTv.setText(percentUpStr + "%");
			mOpenTv.setText(NumberUtils.format(getValue(9, dataMap), decimalDigits));
			mYesterdayTv.setText(NumberUtils.format(getValue(12, dataMap), decimalDigits));
			// Turnover uses a fixed two decimals regardless of mType.
			mTurnoverTv.setText(NumberUtils.formatToChinese(getValue(14, dataMap), 2, true)); // 成交额:保留两位小数
			mAmplitudeTv.setText(NumberUtils.format(Double.parseDouble(getValue(16, dataMap)) * 100, 2, true)
					+ "%"); // 振幅:保留两位小数
			mHighTv.setText(NumberUtils.format(getValue(10, dataMap), decimalDigits));
			mLowTv.setText(NumberUtils.format(getValue(11, dataMap), decimalDigits));
			// Volume is shown with one decimal and the 手 unit, and is not divided first.
			mVolumeTv.setText(NumberUtils.formatToChinese(getValue(6, dataMap), 1, true) + "手"); // 成交量
			mVolumeRatioTv.setText(NumberUtils.format(Double.parseDouble(getValue(15, dataMap)), 2,
					true)); // 量比:保留两位小数
			mMarketValueTv.setText(NumberUtils.formatToChinese(getValue(31, dataMap), 1, true)); // 总市值
			mFlowMarketValueTv.setText(NumberUtils.formatToChinese(getValue(27, dataMap), 1, true)); // 流通市值
			mEquityTv.setText(NumberUtils.formatToChinese(getValue(49, dataMap), 1, true) + "股"); // 总股本
			mFlowEquityTv.setText(NumberUtils.formatToChinese(getValue(47, dataMap), 1, true) + "股"); // 流通股本
			mEarningsRatioTv.setText(NumberUtils.format(Double.parseDouble(getValue(13, dataMap)), 2,
					true)); // 市盈率:保留两位小数
			// The color follows the same amountUp that chose the plus sign, so sign and color
			// always agree.
			changeColor(amountUp);
		}
	}

	/**
	 * 根据涨跌情况改变现价、涨跌额、涨跌幅的颜色
	 * 
	 * @param amountUp
	 *            涨跌额
	 */
	private void changeColor(double amountUp) {
		// Up and down colors come from configurable strings in QuotationConfigUtils and are parsed
		// on every call. Color.parseColor throws IllegalArgumentException if either string is not
		// a valid color.
		int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int noChangeColor = Color.parseColor("#666666");
		// A positive change uses upColor, a negative change uses downColor, and exactly zero uses
		// the fixed grey.
		final int textColor = amountUp > 0 ? upColor : amountUp < 0 ? downColor : noChangeColor;
		mNowTv.setTextColor(textColor);
		mUpAmountTv.setTextColor(textColor);
		mUpPercentTv.setTextColor(textColor);
	}

	/**
	 * 数据变化监听器
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {

		// Initialized with the field, so it already exists when onCreateView registers it. Each
		// push is rendered by the same showData as request results, whatever the actionId.
		@Override
		public void onDataChanged(int actionId, Object result) {
			showData(result);
		}
	};

	/**
	 * 统一处理获取到的服务数据(空值或"null"字符串返回"0")
	 * 
	 * @param dataFieldId
	 *            字段id
	 * @param dataMap
	 *            数据源
	 * 
	 * @return dataField 对应的数据
	 */
	private String getValue(int dataFieldId, Map dataMap) {
		// Keys are the field id as a string. Concatenating with "" turns a missing or null entry
		// into the text "null", which is then replaced by "0" so callers can parse it. For
		// example, a map without "16" yields "0".
		String value = dataMap.get(dataFieldId + "") + "";
		if ("null".equals(value) || value == null || "".equals(value)) {
			value = "0";
		}
		return value;
	}

	@Override
	public void onRefresh() {
		// Needs the mService created in onCreateView. Results and errors are handled the same way
		// as in initData.
		mService.refreshData(new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				showData(obj);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n" + "错误信息:" + errorInfo);
			}
		});
	}

	@Override
	public void setTheme() {

	}

	@Override
	public void onFragmentResume() {
		// Does nothing when the view has not been created yet.
		if (mService != null)
			mService.onResume();
	}

	@Override
	public void onFragmentPause() {
		if (mService != null)
			mService.onStop();
	}

}
