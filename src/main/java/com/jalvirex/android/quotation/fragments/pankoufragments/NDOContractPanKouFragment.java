/*
 * Shows a quote panel for one contract. onCreateView reads the contract code and other values from
 * the fragment arguments. It then builds a service, registers a push observer, binds the text
 * views and requests the first data set. Data reaches showData from three places: the initial
 * callback, the refresh callback and observer pushes. showData fills every view from the first
 * bean in the list and colours the price fields by the sign of the change amount. The resume and
 * pause hooks start and stop the service. They only act once onCreateView has created it.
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
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NDOContractDetailPanKouServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述:合约盘口
 */
public class NDOContractPanKouFragment extends StockDetailBasicFragment {
	private TextView mNowTv ;
	private TextView mUpAmountTv;
	private TextView mUpPercentTv;
	private TextView mOpenTv;
	private TextView mCloseTv;
	private TextView mInvisibleFluctuateTv;
	private TextView mClearingTv;
	private TextView mSurplusTv;
	private TextView mExpireTv;
	private TextView mTypeTv;
	private TextView mUnitTv;
	private TextView mStatusTv;
	private TextView mOutVolTv;
	private TextView mInVolTv;
	private TextView mAveragePriceTv;
	private TextView mHighTv;
	private TextView mLowTv;
	private TextView mCurrentVolumeTv;
	private TextView mTotalVolumeTv;
	private TextView mAmountTv;
	private TextView mPositionTv;
	private TextView mPositionDifferenceTv;
	private NDOContractDetailPanKouServiceImpl mService;
	private String mName = "";
	private String mCode = "";
	private String mMarket = "";
	private String mType = "";

	@Override
	public String getName() {
		return "合约盘口";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
		mService = new NDOContractDetailPanKouServiceImpl(mActivity);
		// mObserver is a field initializer, so it already exists here. Registering it before
		// initData means pushes that arrive after the first load also reach showData.
		mService.registDataObserver(mObserver);
		// The fragment must be created with arguments; a null bundle makes the next line throw.
		Bundle mBundle = getArguments();
		mName = mBundle.getString("stockName");
		mMarket = mBundle.getString("stockMarket");
		mCode= mBundle.getString("stockCode");
		mType = mBundle.getString("stockType");
		// Inflating with a null parent means the layout's root layout params are not resolved
		// against the container.
		View mMainView = inflater.inflate(R.layout.fragment_ndo_contract_pankou_layout, null);
		findViews(mMainView);
		initViews();
		initData();
		return mMainView;
	}

	@Override
	protected void findViews(View root) {
		mNowTv =(TextView)root.findViewById(R.id.fragment_ndo_contract_pankou_now);
		mUpAmountTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_up);
		mUpPercentTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_uppercent);
		mOpenTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_open_value);
		mCloseTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_close_value);
		mInvisibleFluctuateTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_invisible_fluctuate_value);
		mClearingTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_clearing_value);
		mSurplusTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_surplus_value);
		mExpireTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_expire_value);
		mTypeTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_type_value);
		mUnitTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_unit_value);
		mStatusTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_status_value);
		mOutVolTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_out_vol_value);
		mInVolTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_in_vol_value);
		mAveragePriceTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_average_price_value);
		mHighTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_high_value);
		mLowTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_low_value);
		mCurrentVolumeTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_current_volume_value);
		mTotalVolumeTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_total_volume_value);
		mAmountTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_amount_value);
		mPositionTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_position_value);
		mPositionDifferenceTv = (TextView) root.findViewById(R.id.fragment_ndo_contract_pankou_position_difference_value);
	}
	
	@Override
	protected void setListeners() {
		
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initData() {
		NDOContractDetailPanKouServiceParam param = new NDOContractDetailPanKouServiceParam();
		// Only the code goes into the request; onRefresh later reuses this same param through the
		// service.
		param.setSecurityID(mCode);
		mService.setNDOContractDetailPanKouParam(param);
		mService.getDataList(1, new ICallBack() {
					@Override
					public void successCallBack(Object obj) {
						showData(obj);
					}

					@Override
					public void failCallBack(String errorId, String errorMsg) {
						ToastUtils.Toast(mActivity,"错误代码:" + errorId+ "\r\n错误信息:" + errorMsg);
					}
		});
	}
	
	/**
	 * 填充数据
	 * @param dataList
	 */
	@SuppressWarnings("unchecked")
	private void showData(Object dataList) {
		// The same scale is passed for every price-like field so they all format alike. Counts use
		// 0 with the extra flag instead.
		int scale = -3;
		// This assumes the service hands back an ArrayList of NDOContractBean. Any other type
		// throws ClassCastException, and null throws NullPointerException.
		List<NDOContractBean> mList = (ArrayList<NDOContractBean>) dataList;
		// An empty list changes nothing, so the views keep whatever they showed before.
		if (mList.size() > 0) {
			NDOContractBean bean = mList.get(0);
			double up = bean.getChangeAmount();
			String upStr = NumberUtils.format(up, scale);
			// The ratio is scaled to percent before formatting. For example, 0.0123 becomes 1.23,
			// and with the prefix and suffix below it reads "+1.23%".
			String upPercent = NumberUtils.format((bean.getChangeRatio() * 100), 2,true);
			// Only a positive change gets an explicit plus sign; zero and negative values go out
			// as formatted.
			if (up > 0) {
				upStr = "+" + upStr;
				upPercent = "+" + upPercent;
			}
			mNowTv.setText(NumberUtils.format(bean.getCurrentPrice(), scale));
			mUpAmountTv.setText(upStr);
			mUpPercentTv.setText(upPercent + "%");
			mOpenTv.setText(NumberUtils.format(bean.getOpen(), scale));
			mCloseTv.setText(NumberUtils.format(bean.getClose(), scale));
			mInvisibleFluctuateTv.setText(NumberUtils.format(bean.getInvisibleFluctuate(), scale));
			mClearingTv.setText(NumberUtils.format(bean.getClearing(), scale));
			mSurplusTv.setText(NumberUtils.format(bean.getSurplus(), 0,true));
			mExpireTv.setText(bean.getExpire());
			mTypeTv.setText(bean.getType());
			mUnitTv.setText(bean.getUnit());
			mStatusTv.setText(bean.getStatus());
			mOutVolTv.setText(NumberUtils.format(bean.getOutVol(), 0,true));
			mInVolTv.setText(NumberUtils.format(bean.getInVol(), 0,true));
			mAveragePriceTv.setText(NumberUtils.format(bean.getAveragePrice(), scale));
			mHighTv.setText(NumberUtils.format(bean.getHigh(), scale));
			mLowTv.setText(NumberUtils.format(bean.getLow(), scale));
			mCurrentVolumeTv.setText(NumberUtils.format(bean.getCurrentVolume(), 0,true));
			mTotalVolumeTv.setText(NumberUtils.format(bean.getTotalVolume(), 0,true));
			mAmountTv.setText(NumberUtils.formatToChinese(bean.getAmount(), 2, true));
			mPositionTv.setText(NumberUtils.format(bean.getPosition(),0,true));
			mPositionDifferenceTv.setText(NumberUtils.format(bean.getPositionDifference(), 0,true));
			// Colouring uses the same raw change amount that decided the plus sign, so the sign
			// and the colour always agree.
			changeColor(up);
		}
	}

	/**
	 * 数字解析，空赋0
	 * @param dataValue
	 * @return
	 */
	private String getValue(double dataValue) {
		String src = "" + dataValue;
		if ("null".equals(src) || src == null || "".equals(src)) {
			src = "0";
		}
		return src;
	}

	@Override
	public void onRefresh() {
		// Refresh results follow the same path as the first load, so both display identically.
		mService.refreshData(1,new ICallBack() {
					@Override
					public void successCallBack(Object obj) {
						showData(obj);
					}

					@Override
					public void failCallBack(String errorId, String errorMsg) {
						ToastUtils.Toast(mActivity, "错误代码:"+ errorId + "\r\n错误信息:" + errorMsg);
					}
				});
	}

	/**
	 * Current, change, change percent and open follow the direction of zd. Out volume and high
	 * always take the up colour, and in volume and low always take the down colour. For example,
	 * zd = -0.5 paints the first four in the down colour, and a zd of exactly 0 paints them grey.
	 */
	private void changeColor(double zd) {
		// The configured colour strings must parse; an invalid string makes parseColor throw
		// IllegalArgumentException on every showData.
		int winColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int lossColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int flatColor = Color.parseColor("#666666");
		int mColor = flatColor;
		if (zd > 0) {
			mColor = winColor;
		} else if (zd < 0) {
			mColor = lossColor;
		} else {
			mColor = flatColor;
		}
		mNowTv.setTextColor(mColor);
		mUpAmountTv.setTextColor(mColor);
		mUpPercentTv.setTextColor(mColor);
		mOpenTv.setTextColor(mColor);
		mOutVolTv.setTextColor(winColor);
		mInVolTv.setTextColor(lossColor);
		mHighTv.setTextColor(winColor);
		mLowTv.setTextColor(lossColor);
	}

	@Override
	public void setTheme() {
		
	}

	
	@Override
	public void onFragmentResume() {
		// The service is only created in onCreateView, so this guards lifecycle calls that come
		// before the view exists.
		if(mService != null ){
			mService.onResume();
		}
	}

	@Override
	public void onFragmentPause() {
		if(mService != null ){
			mService.onStop();
		}
	}
	
	/**
	 * Every push, whatever its key, is treated as a full bean list and passed straight to
	 * showData.
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int key, Object value) {
			showData(value);
		}
	};
}
