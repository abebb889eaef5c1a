/*
 * Shows a stock quote panel. onCreateView creates a StockDetailPanKouServiceImpl, registers
 * mObserver, reads the stock identity from the fragment arguments and binds the views, then
 * initData requests a list of numbered fields. The initial load, onRefresh and observer pushes all
 * pass their result to showData. showData formats values from the first bean's map and colours the
 * price, change and percent views by the sign of the change. onFragmentResume and onFragmentPause
 * forward to the service's onResume and onStop once the service exists.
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

public class StockGGTStockPanKouFragment extends StockDetailBasicFragment {
    private TextView mNowTv; // 现价
    private TextView mUpAmountTv; // 涨跌额
    private TextView mUpPercentTv; // 涨幅
    private TextView mOpenTv; // 开盘价
    private TextView mYesterdayTv; // 昨收
    private TextView mTurnoverTv; //成交额
    private TextView mAmplitudeTv; //振幅
    private TextView mHighTv; //最高价
    private TextView mLowTv; // 最低价
    private TextView mVolumeTv; // 成交量
    private TextView mTransactionPriceTv; // 成交价
    private TextView mMarketValueTv; //总市值
    private TextView mEarningsRatioTv; // 市盈率
    private TextView mWeekMaxTv; // 52周最高
    private TextView mWeekLowTv; // 52周最低
    private TextView mYieldTv;
    /**
     * Assigned only in onCreateView. The lifecycle hooks check it for null because they can run
     * before that.
     */
    private StockDetailPanKouServiceImpl mService;
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    /**
     * Parsed as the decimal count in showData, so it must be an integer string or showData throws
     * NumberFormatException.
     */
    private String mType = "";

    @Override
    public String getName() {
        return "港股通盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());

        // The service is set up before initData because initData calls setDetailParam and
        // getDataList on it.
        mService = new StockDetailPanKouServiceImpl(mActivity);
        mService.registDataObserver(mObserver);

        // The arguments must be present and carry these keys, since the Bundle is dereferenced
        // without a check.
        Bundle bd = getArguments();
        mName = bd.getString("stockName");
        mMarket = bd.getString("stockMarket");
        mCode = bd.getString("stockCode");
        mType = bd.getString("stockType");

        // Views are bound before initData so that showData has targets to write into.
        View rootView = inflater.inflate(R.layout.fragment_ggt_pankou_layout, null);
        findViews(rootView);
        initViews();
        initData();
        return rootView;
    }

    @Override
    protected void findViews(View rootView) {
        mNowTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_now);
        mUpAmountTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_up);
        mUpPercentTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_uppercent);
        mOpenTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_open_value);
        mYesterdayTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_yesterday_value);
        mTurnoverTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_dealvalue_value);
        mAmplitudeTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_swing_value);
        mHighTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_maxheight_value);
        mLowTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_lowheight_value);
        mVolumeTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_dealnum_value);
        mTransactionPriceTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_transactionprice_value);
        mMarketValueTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_marketvalue_value);
        mEarningsRatioTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_earningsratio_value);
        mWeekMaxTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_52weekmax_value);
        mWeekLowTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_52weeklow_value);
        mYieldTv = (TextView) rootView.findViewById(R.id.fragment_ggt_pankou_yield_value);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        getArguments();
        StockDetailPanKouServiceParam detailParam = new StockDetailPanKouServiceParam();
        detailParam.setStockCode(mCode);
        detailParam.setStockMarket(mMarket);
        detailParam.setStockType(mType);

        // Keys requested from the service. showData reads each one back from the bean's map by the
        // same number as a string. Key 2 is listed twice and feeds both the current price and the
        // transaction price views.
        List<Integer> fieldsList = new ArrayList<Integer>();
        fieldsList.add(2);// 现价
        fieldsList.add(3);// 涨跌额
        fieldsList.add(1);// 涨幅
        fieldsList.add(9);// 开盘价
        fieldsList.add(12); // 昨收
        fieldsList.add(14); // 成交额
        fieldsList.add(16); // 振幅
        fieldsList.add(10); // 最高价
        fieldsList.add(11); // 最低价
        fieldsList.add(6); // 成交量
        fieldsList.add(2); // 成交价
        fieldsList.add(13); // 市盈率
        detailParam.setFieldList(fieldsList);

        mService.setDetailParam(detailParam);
        // First load. Success goes to showData, and failure shows the error code and message as a
        // toast.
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

    private void showData(Object ggtObj) {
        // Expects a list of StockDetailPanKouBean. Only the first bean of a non-empty list is
        // shown, and an empty list changes nothing.
        List<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>) ggtObj;
        if (list.size() > 0) {
            StockDetailPanKouBean detailBean = list.get(0);
            Map map = detailBean.getDataMap();// 取单品种详细数据Map集
            // Decimal count for the price-like fields, taken from the stock type. For example, "2"
            // passes 2 to NumberUtils.format.
            int decimalNum = Integer.parseInt(mType);

            // The change amount alone decides the "+" prefix for both the amount and the percent.
            // For example, an amount of 0.35 with a percent of 0.012 puts "+" before both, and the
            // percent becomes 1.2 before formatting. Negative values keep their own "-".
            double amount = Double.parseDouble(getValue(3, map)); // 涨跌额
            String upAmountStr = NumberUtils.format(amount, decimalNum);
            String upPercentStr = NumberUtils.format(Double.parseDouble(getValue(1, map)) * 100, decimalNum);
            if (amount > 0) {
                upAmountStr = "+" + upAmountStr;
                upPercentStr = "+" + upPercentStr;
            }

            mNowTv.setText(NumberUtils.format(getValue(2, map), decimalNum)); // 现价
            mUpAmountTv.setText(upAmountStr); // 涨跌额
            mUpPercentTv.setText(upPercentStr + "%"); // 涨幅
            mOpenTv.setText(NumberUtils.format(getValue(9, map), decimalNum)); // 开盘价
            mYesterdayTv.setText(NumberUtils.format(getValue(12, map), decimalNum)); // 昨收
            // Turnover and volume are passed to formatToChinese as strings. Volume uses 1 decimal
            // and gets the 股 suffix, while turnover uses 2.
            mTurnoverTv.setText(NumberUtils.formatToChinese(getValue(14, map), 2, true));
            // Amplitude arrives as a fraction, so it is multiplied by 100 and always given 2
            // decimals, whatever decimalNum is.
            mAmplitudeTv.setText(NumberUtils.format(Double.parseDouble(getValue(16, map)) * 100, 2, true) + "%"); // 振幅
            mHighTv.setText(NumberUtils.format(getValue(10, map), decimalNum)); // 最高价
            mLowTv.setText(NumberUtils.format(getValue(11, map), decimalNum)); // 最低价
            mVolumeTv.setText(NumberUtils.formatToChinese(getValue(6, map), 1, true) + "股"); // 成交量，单位是股
            // Reads the same key 2 as the current price but always uses 2 decimals.
            mTransactionPriceTv.setText(NumberUtils.format(getValue(2, map), 2, true)); // 成交价
            mEarningsRatioTv.setText(NumberUtils.format(getValue(13, map), 2, true)); // 市盈率

            // Colouring is driven by the change amount, not by the current price.
            changeColor(amount);
        }
    }

    /**
     * Picks the up colour for a positive argument, the down colour for a negative one, and grey
     * #666666 for zero. The configured colours must be valid for Color.parseColor.
     */
    private void changeColor(double nowPrice) {
        int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int otherColor = Color.parseColor("#666666");

        int color;
        if (nowPrice > 0) {
            color = upColor;
        } else if (nowPrice < 0) {
            color = downColor;
        } else {
            color = otherColor;
        }

        mNowTv.setTextColor(color);
        mUpAmountTv.setTextColor(color);
        mUpPercentTv.setTextColor(color);
    }

    /**
     * Converts the looked-up object to text by concatenation, so a missing key yields "null". That
     * case, like an empty string, is replaced by "0", which keeps the parseDouble calls in
     * showData from failing. For example, an absent key "16" shows a zero amplitude.
     */
    private String getValue(int key, Map map) {
        String value = "" + map.get("" + key);
        if ("null".equals(value) || value == null || "".equals(value)) {
            value = "0";
        }

        return value;
    }

    /**
     * Updates pushed by the service after registration are rendered the same way as fetched
     * results. observerStatus is not used.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int observerStatus, Object result) {
            showData(result);
        }
    };

    @Override
    protected void initViews() {

    }

    @Override
    public void onRefresh() {
        // Refreshes using the parameters stored by initData. The result is handled like the first
        // load.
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
        // Does nothing until onCreateView has created the service.
        if (mService != null) {
            mService.onResume();
        }
    }

    @Override
    public void onFragmentPause() {
        // Stops the service while the fragment is paused. It is skipped if the service was never
        // created.
        if (mService != null) {
            mService.onStop();
        }
    }
}
