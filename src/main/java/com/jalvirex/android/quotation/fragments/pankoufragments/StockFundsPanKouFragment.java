/*
 * Shows a fund's quote panel. onCreateView creates a StockDetailPanKouServiceImpl and registers
 * mObserver on it, reads the stock identity from the fragment arguments and binds the thirteen
 * TextViews, then initData asks the service for a list of numbered fields. Results from the first
 * load, a manual refresh or a pushed data change all go through showData. showData reads the first
 * bean's map by field number, writes the formatted text and colours the price, change and percent
 * views by the sign of the change. onFragmentResume and onFragmentPause forward to the service's
 * onResume and onStop once the service exists.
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

public class StockFundsPanKouFragment extends StockDetailBasicFragment {
    private TextView mNowView; // 现价
    private TextView mUpAmountView; // 涨跌额
    private TextView mUpPercentView; // 涨幅
    private TextView mOpenView; // 开盘价
    private TextView mYesterdayView; // 昨收
    private TextView mTurnoverView; // 成交额
    private TextView mHighView; // 最高价
    private TextView mLowView; // 最低价
    private TextView mVolumeView; // 成交量
    private TextView mRateDiscountView; // 折溢价率
    private TextView mNetValueView; // 净值
    private TextView mUpStopView; // 涨停价
    private TextView mDownStopView; // 跌停价
    /**
     * Created in onCreateView and null until then, which is why the resume and pause hooks check
     * it before use.
     */
    private com.jalvirex.aqf.services.StockDetailPanKouServiceImpl mService = null;
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    /**
     * Sent to the service as the stock type and also parsed by showData as the decimal count, so
     * it must hold an integer string or showData throws NumberFormatException.
     */
    private String mType = "";

    @Override
    public String getName() {
        return "基金盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());

        // The service and its observer have to exist before initData runs, because initData
        // configures and queries mService.
        mService = new StockDetailPanKouServiceImpl(mActivity);
        mService.registDataObserver(mObserver);

        // getArguments() is used without a check, so the fragment must be created with a Bundle
        // carrying these four keys.
        Bundle bd = getArguments();
        mName = bd.getString("stockName");
        mMarket = bd.getString("stockMarket");
        mCode = bd.getString("stockCode");
        mType = bd.getString("stockType");

        // Inflated with no parent. findViews runs before initData because showData writes into
        // these views.
        View rootView = inflater.inflate(R.layout.fragment_fund_pankou_layout, null);
        findViews(rootView);
        initViews();
        initData();
        setListeners();

        return rootView;
    }

    @Override
    protected void findViews(View rootView) {
        mNowView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_now);
        mUpAmountView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_up);
        mUpPercentView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_uppercent);
        mOpenView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_open_value);
        mYesterdayView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_yesterday_value);
        mTurnoverView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_dealvalue_value);
        mHighView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_maxheight_value);
        mLowView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_maxlow_value);
        mVolumeView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_dealnum_value);
        mRateDiscountView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_rate_discount_value);
        mNetValueView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_net_value_value);
        mUpStopView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_up_stop_value);
        mDownStopView = (TextView) rootView.findViewById(R.id.fragment_fund_pankou_down_stop_value);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        StockDetailPanKouServiceParam detailParam = new StockDetailPanKouServiceParam();
        detailParam.setStockCode(mCode);
        detailParam.setStockMarket(mMarket);
        detailParam.setStockType(mType);

        // Each number is a field key requested from the service. showData reads the same numbers
        // back as string keys of the bean's data map, so a new display field needs its key added
        // here and read there.
        List<Integer> fieldsList = new ArrayList<Integer>();
        fieldsList.add(2);// 现价
        fieldsList.add(3);// 涨跌额
        fieldsList.add(1);// 涨幅
        fieldsList.add(9);// 开盘价
        fieldsList.add(14); // 成交额
        fieldsList.add(12); // 昨收
        fieldsList.add(54); // 折溢价率
        fieldsList.add(10); // 最高价
        fieldsList.add(11); // 最低价
        fieldsList.add(6); // 成交量
        fieldsList.add(32); // 净值
        fieldsList.add(46); // 跌停价
        fieldsList.add(45); // 涨停价
        detailParam.setFieldList(fieldsList);

        mService.setDetailParam(detailParam);

        // First load. Success renders through showData, and failure shows the error code and
        // message in a toast.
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

    /**
     * Receives updates that the service pushes after registration. observerStatus is ignored and
     * the result is rendered like a normal response.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int observerStatus, Object result) {
            showData(result);
        }
    };

    private void showData(Object result) {
        // Expects a list of StockDetailPanKouBean. An empty list leaves every view unchanged, and
        // only the first bean is ever shown.
        List<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>) result;
        if (list.size() > 0) {
            StockDetailPanKouBean detailBean = list.get(0);
            // 取单品种详细数据Map集
            Map map = detailBean.getDataMap();
            // Price-like fields take their decimal count from the stock type. For example, mType
            // "3" passes 3 to NumberUtils.format for the current, open, high, low and limit
            // prices.
            int decimalNum = Integer.parseInt(mType);

            mNowView.setText(NumberUtils.format(getValue(2, map), decimalNum));
            // Only a positive change gets a "+" prefix. A negative value already carries its "-"
            // and zero is shown bare.
            double amount = Double.parseDouble(getValue(3, map));
            if (amount > 0) {
                mUpAmountView.setText("+" + NumberUtils.format(amount, decimalNum));
            } else {
                mUpAmountView.setText(NumberUtils.format(amount, decimalNum));
            }
            // The ratio arrives as a fraction, so 0.0125 becomes 1.25 before the "%" is appended.
            // Its "+" prefix is chosen by the change amount, not by the percent.
            double percent = Double.parseDouble(getValue(1, map));
            if (amount > 0) {
                mUpPercentView.setText("+" + NumberUtils.format(percent * 100, decimalNum) + "%");
            } else {
                mUpPercentView.setText(NumberUtils.format(percent * 100, decimalNum) + "%");
            }
            mOpenView.setText(NumberUtils.format(getValue(9, map), decimalNum));

            // Turnover and volume go through formatToChinese with 2 passed as the decimal count
            // instead of decimalNum.
            double turnover = Double.parseDouble(getValue(14, map));
            mTurnoverView.setText(NumberUtils.formatToChinese(turnover, 2, true));
            mYesterdayView.setText(NumberUtils.format(getValue(12, map), decimalNum));
            // 折价率单位为%
            double ratediscount = Double.parseDouble(getValue(54, map));
            // The discount rate is a fraction too, so -0.0042 becomes -0.42 and is formatted with
            // 2 decimals before the "%".
            mRateDiscountView.setText(NumberUtils.format(ratediscount * 100, 2, false) + "%");
            mHighView.setText(NumberUtils.format(getValue(10, map), decimalNum));
            mLowView.setText(NumberUtils.format(getValue(11, map), decimalNum));
            // 成交量单位是手
            double volume = Double.parseDouble(getValue(6, map));
            mVolumeView.setText(NumberUtils.formatToChinese(volume, 2, true) + "手");
            // Net value always uses 4 decimals, whatever the stock type.
            mNetValueView.setText(NumberUtils.format(getValue(32, map), 4, true));
            mUpStopView.setText(NumberUtils.format(getValue(45, map), decimalNum));
            mDownStopView.setText(NumberUtils.format(getValue(46, map), decimalNum));
            // The colour follows the change amount, so a fund trading above zero with an unchanged
            // price stays grey.
            changeColor(amount);
        }
    }

    /**
     * Looks up a field by its number as a string key. Concatenation turns a missing entry into the
     * text "null", so missing, null and empty values all become "0" and the parseDouble calls in
     * showData still get a number. For example, with no key "54" the discount shows as zero.
     */
    private String getValue(int key, Map map) {
        String value = "" + map.get("" + key);
        if ("null".equals(value) || value == null || "".equals(value)) {
            value = "0";
        }

        return value;
    }

    /**
     * Uses the up colour for a positive argument, the down colour for a negative one, and grey
     * #666666 for exactly zero. Both configured colours must be strings that Color.parseColor
     * accepts, or it throws.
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

        mNowView.setTextColor(color);
        mUpAmountView.setTextColor(color);
        mUpPercentView.setTextColor(color);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onRefresh() {
        // Refreshes with the parameters set in initData. Results and errors are handled exactly as
        // in the first load.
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
        // Does nothing before onCreateView has created the service.
        if (mService != null) {
            mService.onResume();
        }
    }

    @Override
    public void onFragmentPause() {
        // Stops the service while the fragment is paused. The null check covers a pause that comes
        // before the view was ever created.
        if (mService != null) {
            mService.onStop();
        }
    }
}
