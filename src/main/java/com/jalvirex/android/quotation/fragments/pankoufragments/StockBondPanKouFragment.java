/*
 * Shows a bond quote panel with the same flow as the stock panel. onCreateView reads code, market
 * and type from the arguments, creates the service, registers mObserver and binds the views, then
 * initData requests a fixed field list. Request results, refreshes and observer pushes all reach
 * showData, which formats the first bean's values by field id and colors the price row through
 * changeColor. Here volume is divided by 10 before the 手 unit, and amplitude uses the mType
 * decimal count.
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
 * 行情模块-个股详情-债券盘口Fragment
 * 
 */
public class StockBondPanKouFragment extends StockDetailBasicFragment {

	/**
	 * Assigned in onCreateView; the resume and pause hooks check it for null because they may run
	 * before that.
	 */
	private StockDetailPanKouServiceImpl mService = null;
	private String mName = "";
	private String mCode = "";
	private String mMarket = "";
	/**
	 * Parsed in showData as an integer decimal count, so it must be a numeric string.
	 */
	private String mType = ""; // 类型用来保留小数位

	private TextView mNowView; // 现价
	private TextView mUpAmountView; // 涨跌额
	private TextView mUpPercentView; // 涨跌幅%
	private TextView mOpenView; // 今开
	private TextView mYesterdayView; // 昨收
	private TextView mTurnoverView; // 成交额
	private TextView m30VOLView;
	private TextView mHighView; // 最高价
	private TextView mLowView; // 最低价
	private TextView mVolumeView; // 成交量
	private TextView mSwingView; // 振幅
	private TextView mInnerDiscView; // 内盘
	private TextView mOutterDiscView; // 外盘

	@Override
	public String getName() {
		return "债券盘口";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		QuotationConfigUtils.getFragmentConfig(mActivity, StockBondPanKouFragment.this.getClass());
		mService = new StockDetailPanKouServiceImpl(mActivity);
		// Registered before initData so that pushed updates and the first request both end in
		// showData.
		mService.registDataObserver(mObserver);

		// The four argument keys must be present; missing arguments cause a NullPointerException
		// here.
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");

		View view = inflater.inflate(R.layout.fragment_bond_pankou_layout, null);
		findViews(view);
		initViews();
		initData();
		setListeners();

		return view;
	}

	@Override
	protected void findViews(View view) {
		// 涨跌部分
		mNowView = (TextView) view.findViewById(R.id.fragment_bond_pankou_now);
		mUpAmountView = (TextView) view.findViewById(R.id.fragment_bond_pankou_up);
		mUpPercentView = (TextView) view.findViewById(R.id.fragment_bond_pankou_uppercent);

		mOpenView = (TextView) view.findViewById(R.id.fragment_bond_pankou_open_value);
		mYesterdayView = (TextView) view.findViewById(R.id.fragment_bond_pankou_yesterday_value);
		mTurnoverView = (TextView) view.findViewById(R.id.fragment_bond_pankou_dealvalue_value);
		m30VOLView = (TextView) view.findViewById(R.id.fragment_bond_pankou_30vol_value);
		mHighView = (TextView) view.findViewById(R.id.fragment_bond_pankou_maxheight_value);
		mLowView = (TextView) view.findViewById(R.id.fragment_bond_pankou_maxlow_value);
		mVolumeView = (TextView) view.findViewById(R.id.fragment_bond_pankou_dealnum_value);
		mSwingView = (TextView) view.findViewById(R.id.fragment_bond_pankou_swing_value);
		mInnerDiscView = (TextView) view.findViewById(R.id.fragment_bond_pankou_inner_disc_value);
		mOutterDiscView = (TextView) view.findViewById(R.id.fragment_bond_pankou_outter_disc_value);

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
		param.setStockCode(mCode);
		param.setStockMarket(mMarket);
		param.setStockType(mType);
		List<Integer> fieldList = new ArrayList<Integer>();
		// Field ids requested from the service. Ids that showData reads but that are absent from
		// the returned map display as 0 through getValue.
		fieldList.add(2);
		fieldList.add(3);
		fieldList.add(1);
		fieldList.add(9);
		fieldList.add(14);
		fieldList.add(12);
		fieldList.add(10);
		fieldList.add(11);
		fieldList.add(6);
		fieldList.add(18);
		fieldList.add(19);
		fieldList.add(53);
		fieldList.add(16);

		param.setFieldList(fieldList);
		// The parameter must be set before getDataList, which receives only a callback.
		mService.setDetailParam(param);
		mService.getDataList(new ICallBack() {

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
	protected void setListeners() {

	}

	private void showData(Object obj) {
		StringBuilder temp;
		@SuppressWarnings("unchecked")
		List<StockDetailPanKouBean> newList = (ArrayList<StockDetailPanKouBean>) obj;
		// Only the first bean is shown, and an empty list leaves the views unchanged.
		if (newList.size() > 0) {
			StockDetailPanKouBean detailBean = newList.get(0);
			Map datamap = detailBean.getDataMap();
			// An mType of "2" formats prices, change, percent and amplitude with two decimals. A
			// non-integer value makes parseInt throw NumberFormatException.
			int decimalDigits = Integer.parseInt(mType); // 小数位数
			mNowView.setText(NumberUtils.format(getValue(2, datamap), decimalDigits));
			double upamount = Double.parseDouble(getValue(3, datamap));
			temp = new StringBuilder();
			// Only a strictly positive change gets a leading +; zero and negative values use the
			// formatted number as it is.
			if (upamount > 0) {
				temp.append("+" + NumberUtils.format(upamount, decimalDigits));
			} else {
				temp.append(NumberUtils.format(upamount, decimalDigits));
			}
			mUpAmountView.setText(temp.toString());
			double uppercent = Double.parseDouble(getValue(1, datamap));
			temp = new StringBuilder();
			// The percent's plus sign is also decided by upamount rather than uppercent, so both
			// texts agree. uppercent is multiplied by 100, so 0.015 becomes 1.5 before formatting.
			if (upamount > 0) {
				temp.append("+" + NumberUtils.format(uppercent * 100, decimalDigits) + "%");
			} else {
				temp.append(NumberUtils.format(uppercent * 100, decimalDigits) + "%");
			}
			mUpPercentView.setText(temp.toString());
			mOpenView.setText(NumberUtils.format(getValue(9, datamap), decimalDigits));
			// Turnover is parsed to a double first and shown with a fixed two decimals.
			double value = Double.parseDouble(getValue(14, datamap));
			mTurnoverView.setText(NumberUtils.formatToChinese(value, 2, true)); // 成交额:保留两位小数
			// 成交量除以10后以手显示
			double volume = Double.parseDouble(getValue(6, datamap)) / 10.0;
			// With field 6 at 12345, the volume becomes 1234.5 before it is formatted with two
			// decimals and given the 手 unit.
			mVolumeView.setText(NumberUtils.formatToChinese(volume, 2, true) + "手"); // 成交量:保留两位小数
			mYesterdayView.setText(NumberUtils.format(getValue(12, datamap), decimalDigits));
			mHighView.setText(NumberUtils.format(getValue(10, datamap), decimalDigits));
			mLowView.setText(NumberUtils.format(getValue(11, datamap), decimalDigits));
			double swing = Double.parseDouble(getValue(16, datamap));
			// Amplitude is multiplied by 100 and uses the mType decimal count, so 0.034 becomes
			// 3.4 before formatting and the percent sign.
			mSwingView.setText(NumberUtils.format(swing * 100, decimalDigits) + "%"); // 振幅
			mInnerDiscView.setText(NumberUtils.formatToChinese(getValue(18, datamap), 2, true));
			mOutterDiscView.setText(NumberUtils.formatToChinese(getValue(19, datamap), 2, true));
			Double.parseDouble(getValue(53, datamap));
			m30VOLView.setText(NumberUtils.formatToChinese(getValue(53, datamap), 2, true));
			// The color uses the same upamount that chose the plus signs.
			changeColor(upamount);
		}
	}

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
		// The lookup key is the id as a string. A missing or null entry becomes the text "null"
		// through concatenation and is replaced by "0", so a map without "53" yields "0".
		String value = dataMap.get(dataFieldId + "") + "";
		if ("null".equals(value) || value == null || "".equals(value)) {
			value = "0";
		}
		return value;
	}

	/**
	 * 根据涨跌情况改变现价、涨跌额、涨跌幅的颜色
	 * 
	 * @param amountup
	 *            涨跌额
	 */
	private void changeColor(double amountup) {
		// Both colors are parsed from QuotationConfigUtils strings on each call; an invalid color
		// string makes Color.parseColor throw IllegalArgumentException.
		int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int noChange =  Color.parseColor("#666666");
		// A positive change picks upColor, a negative change picks downColor, and exactly zero
		// picks the fixed grey.
		final int textColor = amountup > 0 ? upColor : amountup < 0 ? downColor : noChange;
		mNowView.setTextColor(textColor);
		mUpAmountView.setTextColor(textColor);
		mUpPercentView.setTextColor(textColor);
	}

	/**
	 * 数据变化监听器
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {

		// Created with the field, so it is ready when onCreateView registers it. Every push goes
		// to showData regardless of actionId.
		@Override
		public void onDataChanged(int actionId, Object result) {
			showData(result);
		}
	};

	@Override
	public void onRefresh() {
		// Depends on mService from onCreateView and on the parameter stored by initData. Results
		// and failures are handled as in the first request.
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
		// Skipped until onCreateView has created the service.
		if (mService != null)
			mService.onResume();
	}

	@Override
	public void onFragmentPause() {
		if (mService != null)
			mService.onStop();
	}

}
