/*
 * Shows a market index's quote panel: it reads the index identity from the fragment arguments,
 * asks a quote service for a fixed set of numbered fields, and writes them as formatted text into
 * thirteen TextViews. onCreateView must run first, because it creates the service, registers the
 * change observer and starts the first request. Results from that first request, from onRefresh
 * and from observer pushes all go through showData, which sets the texts and then colours the
 * price rows by the sign of the change. onFragmentResume and onFragmentPause pass the fragment's
 * visibility on to the service as resume and stop calls.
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

public class StockIndexPanKouFragment extends StockDetailBasicFragment {
    /**
     * Stays null until onCreateView runs, which is why the resume and pause hooks check it before
     * use.
     */
    private StockDetailPanKouServiceImpl mService = null;
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    /**
     * Held as a string but parsed with Integer.parseInt in showData, so the "stockType" argument
     * must be a decimal integer.
     */
    private String mType = "";

    private TextView mNowView;
    private TextView mUpAmountView;
    private TextView mUpPercentView;
    private TextView mOpenView;
    private TextView mTurnoverView;
    private TextView mYesterdayView;
    private TextView mAmplitudeView;
    private TextView mHighView;
    private TextView mLowView;
    private TextView mVolumeView;
    private TextView mRoseNumberView;
    private TextView mFlatNumberView;
    private TextView mFallNumberView;

    @Override
    public String getName() {
        return "指数盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
        mService = new StockDetailPanKouServiceImpl(mActivity);
        // The observer is registered before any request is made, so pushed updates reach showData
        // from the start.
        mService.registDataObserver(mObserver);
        // getArguments() must be non-null and carry the four stock keys read below; a missing key
        // leaves the field null rather than "".
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        
        View view = inflater.inflate(R.layout.fragment_index_pankou_layout, null); 
        findViews(view);
        initViews();
        initData();
        setListeners();

        return view;
    }

    @Override
    protected void findViews(View view) {
        mNowView = (TextView)view.findViewById(R.id.fragment_index_pankou_now);
        mUpAmountView = (TextView)view.findViewById(R.id.fragment_index_pankou_up);
        mUpPercentView = (TextView)view.findViewById(R.id.fragment_index_pankou_uppercent);
        mOpenView = (TextView)view.findViewById(R.id.fragment_index_pankou_open_value);
        mYesterdayView = (TextView)view.findViewById(R.id.fragment_index_pankou_yesterday_value);
        mTurnoverView = (TextView)view.findViewById(R.id.fragment_index_pankou_dealvalue_value);
        mAmplitudeView = (TextView)view.findViewById(R.id.fragment_index_pankou_swing_value);
        mHighView = (TextView)view.findViewById(R.id.fragment_index_pankou_maxheight_value);
        mLowView = (TextView)view.findViewById(R.id.fragment_index_pankou_maxlow_value);
        mVolumeView = (TextView)view.findViewById(R.id.fragment_index_pankou_dealnum_value);
        mRoseNumberView = (TextView)view.findViewById(R.id.fragment_index_pankou_upnum_value);
        mFlatNumberView = (TextView)view.findViewById(R.id.fragment_index_pankou_eventnum_value);
        mFallNumberView = (TextView)view.findViewById(R.id.fragment_index_pankou_downnum_value);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        // Identifies the index by code, market and type; initData relies on onCreateView having
        // set these fields.
        StockDetailPanKouServiceParam spsp = new StockDetailPanKouServiceParam();
        spsp.setStockCode(mCode);
        spsp.setStockMarket(mMarket);
        spsp.setStockType(mType);

        // Each number here is a field key that showData reads back through getValue, so adding or
        // removing a row means changing both this list and showData.
        List<Integer> list = new ArrayList<Integer>();
        list.add(2);//最新价
        list.add(3);//涨跌点
        list.add(1);//涨跌幅
        list.add(9);//今开
        list.add(14);//成交额
        list.add(12);//昨收
        list.add(16);//振幅
        list.add(10);//最高
        list.add(11);//最低
        list.add(6);//成交量
        list.add(50);//上涨家数
        list.add(51);//持平家数
        list.add(52);//下跌家数
        spsp.setFieldList(list);

        mService.setDetailParam(spsp);
        // The answer comes back through the callback; a failure only shows a toast with the error
        // code and text, and the views keep their earlier values.
        mService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object response) {
                showData(response);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                ToastUtils.Toast(mActivity, "错误代码:" + errorCode
                        + "\r\n" + "错误信息:" + errorInfo);
            }
        });
    }
    
    private void showData(Object response) {
        // The response must be a List of StockDetailPanKouBean. An empty list changes nothing, and
        // only the first bean is used.
        List<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>)response;
        if (list.size() > 0) {
            StockDetailPanKouBean result = list.get(0);
            Map pankouMap = result.getDataMap();

            // The parsed stock type is passed to NumberUtils.format with every price-like value.
            int type = Integer.parseInt(mType);
            mNowView.setText(NumberUtils.format(getValue(2, pankouMap), type));
            // Any field reported missing becomes "--", which is shown as "--" instead of being
            // parsed as a number.
            String sChange = getValue(3, pankouMap);
            // A missing change falls back to 0, so changeColor then picks the gray colour; any
            // other value that is not numeric would throw here.
            double dChange = "--".equals(sChange) ? 0 : Double.parseDouble(sChange);
            if ("--".equals(sChange)) {
                mUpAmountView.setText("--");
            } else if (dChange > 0) {
                mUpAmountView.setText("+"+ NumberUtils.format(dChange, type));
            } else {
                mUpAmountView.setText(NumberUtils.format(dChange, type));
            }
            String s1 = getValue(1, pankouMap);
            double d1 = "--".equals(s1) ? 0 : Double.parseDouble(s1);
            if ("--".equals(s1)) {
                mUpPercentView.setText("--");
            } else if (dChange > 0) {
                mUpPercentView.setText("+"+ NumberUtils.format(d1*100, type) + "%");
            } else {
                mUpPercentView.setText(NumberUtils.format(d1*100, type) + "%");
            }
            mOpenView.setText(NumberUtils.format(getValue(9, pankouMap), type));
            String sTurnover = getValue(14, pankouMap);
            // Turnover and volume go through formatToChinese with 2 and true instead of the
            // type-based format; volume also gets the "手" suffix.
            mTurnoverView.setText("--".equals(sTurnover) ? "--" : NumberUtils.formatToChinese(Double.parseDouble(sTurnover), 2, true));
            mYesterdayView.setText(NumberUtils.format(getValue(12, pankouMap), type));
            String sAmplitude = getValue(16, pankouMap);
            mAmplitudeView.setText("--".equals(sAmplitude) ? "--" : NumberUtils.format(Double.parseDouble(sAmplitude)*100, type) + "%");
            mHighView.setText(NumberUtils.format(getValue(10, pankouMap), type));
            mLowView.setText(NumberUtils.format(getValue(11, pankouMap), type));
            String sVolume = getValue(6, pankouMap);
            mVolumeView.setText("--".equals(sVolume) ? "--" : NumberUtils.formatToChinese(Double.parseDouble(sVolume), 2, true)+"手");
            // The three counts are formatted with 0 and false, unlike the price fields, which pass
            // the stock type.
            if("--".equals(getValue(50, pankouMap))) {
                mRoseNumberView.setText("--");
            } else {
                mRoseNumberView.setText(NumberUtils.format(getValue(50, pankouMap), 0, false));
            } 
            if("--".equals(getValue(51, pankouMap))) {
                mFlatNumberView.setText("--");
            } else {
                mFlatNumberView.setText(NumberUtils.format(getValue(51, pankouMap), 0, false));
            } 
            if("--".equals(getValue(52, pankouMap))) {
                mFallNumberView.setText("--");
            } else {
                mFallNumberView.setText(NumberUtils.format(getValue(52, pankouMap), 0, false));
            } 
            // Called on every update, including when the change is "--", in which case dChange is
            // 0.
            changeColor(dChange);
        }
    }
    
    /**
     * A missing key gives null, and null + "" is the string "null", so absent, empty and "-1"
     * values all become "--". For example, if key "50" is not in the map, the rose-count view
     * shows "--".
     */
    private String getValue(int key, Map pankouMap) {
        String str = pankouMap.get(key + "") + "";
        if ("null".equals(str) || str == null || "".equals(str) || "-1".equals(str)) {
            str = "--";
        }
        return str;
    }
    
    /**
     * The up and down colours are read from QuotationConfigUtils strings at each call;
     * Color.parseColor throws IllegalArgumentException if a string is not a valid colour. Only the
     * now, change and percent views are coloured.
     */
    private void changeColor(double value){
        int colorRed = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int colorGreen = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int colorGray = Color.parseColor("#666666");
        int color = 0;
        if (value > 0) {       //price rise
            color = colorRed;
        } else if (value < 0){                   //price fall
            color = colorGreen;
        } else {     //no changes
            color = colorGray;
        }
        mNowView.setTextColor(color);
        mUpAmountView.setTextColor(color);
        mUpPercentView.setTextColor(color);
    }

    @Override
    protected void setListeners() {

    }
    
    /**
     * Updates pushed by the service are shown the same way as callback results; the count argument
     * is ignored.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        
        @Override
        public void onDataChanged(int count, Object obj) {
            showData(obj);
        }
    };

    /**
     * Fetches through the service again with the parameters set in initData, so it assumes
     * onCreateView has already run; mService is used without a null check.
     */
    @Override
    public void onRefresh() {
        mService.refreshData(new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                showData(response);
            }
            
            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                ToastUtils.Toast(mActivity, "错误代码:" + errorCode
                        + "\r\n" + "错误信息:" + errorInfo);
            }
        });
        
    }

    @Override
    public void setTheme() {
        
    }
    
    @Override
    public void onFragmentResume() {
        // The null check covers lifecycle calls that arrive before onCreateView has created the
        // service.
        if(mService != null) {
            mService.onResume();
        }
    }
    
    @Override
    public void onFragmentPause() {
        // Pausing maps to the service's onStop, and resuming restarts it through onResume.
        if(mService != null) {
            mService.onStop();
        }
    }

}
