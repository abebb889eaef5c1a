/*
 * Shows one stock's price chart and its trade panels: intraday, five-day, or day, week and month
 * candlestick views, plus either a handicap list or a list of deal details under the intraday
 * chart. onCreateView builds the services, parameters and adapters, then getChartData (or
 * onRefresh, or a pushed update) loads history into setChartData. After that,
 * getTodayQuotationData fetches today's snapshot, which is merged in as one time point or one
 * candle before the chart is redrawn. The service type stored in mServiceParam is the shared state
 * that picks the branch at every step, so it must be set before history arrives. The typed
 * timeSharingBean or kLineBean must be filled before today's data is merged.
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
import com.jalvirex.android.quotation.controllers.StockChartFragmentController;
import com.jalvirex.android.quotation.fragments.StockDetailBasicFragment;
import com.jalvirex.android.quotation.views.ListCanScrollInScrollView;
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
 * Works on two data paths that share the argument fields: a chart path through mServiceChart and
 * mStockDetailPanKouService, and a trade-panel path through mDealDetailsServiceImp.
 */
public class StockChartFragment extends StockDetailBasicFragment{

    /**
     * Its service type, read when each response comes back, picks the chart kind, the merge method
     * and whether the panel is shown.
     */
    private StockDetailChartServiceImpl mServiceChart = null;
    private StockDetailChartServiceParam mServiceParam = null;
    private StockChartFragmentController mController = null;
    private HandicapAdapter mHandicapAdapter = null;
    private DealDetailsAdapter mDealDetailsAdapter = null;
    private SimpleChartView mSimpleChartView = null;
    private RadioGroup mRadioGroup = null;
    private View mRadioChartLine;
    private LinearLayout mLoading = null;
    private LinearLayout mLoadingError = null;
    private ProgressBar mProgressBar = null;
    /**
     * Holds the latest history result; only one of the two typed copies below is replaced on each
     * load, so the other keeps an older load.
     */
    private StockDetailChartBean stockDetailChartBean;
    private TimeSharingBean timeSharingBean;
    private KLineBean kLineBean;

    private DealDetailsServiceImp mDealDetailsServiceImp = null;
    /**
     * Its service type, 0 for the handicap list and 1 for deal details, is read when a result
     * arrives, so a response is routed by the type most recently requested.
     */
    private HandicapDetailsParam mDealDetailsParam = null;
    private LinearLayout mHandicapDetailsLL = null;
    private RadioGroup mHandicapDetailsRg = null;
    private View mRadioHandicapDetailsLine = null;
    private ListView mHandicapLv = null;
    private ListCanScrollInScrollView mDetailsLv = null;

    private StockDetailPanKouServiceImpl mStockDetailPanKouService = null;
    private StockDetailPanKouServiceParam stockDetailPanKouServiceParam;

    /**
     * Filled from the fragment arguments; mType is parsed as an integer in many places, so a
     * non-numeric or missing value throws NumberFormatException.
     */
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    private String mType = "";
    /**
     * Set only through setTimePointNum; createPoint does not append today's point when the price
     * count already equals it.
     */
    private int timePointNum;

    /**
     * 走势图数据变更观察者
     */
    private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
        /**
         * 数据发生变更的回调函数
         *
         * @param type 变更类型
         * @param data 变更后返回的数据
         */
        @Override
        public void onDataChanged(int type, Object data) {
            // A pushed update takes the same two steps as a successful request: store the history,
            // then merge today's snapshot.
            setChartData(data);
            getTodayQuotationData();
        }
    };

    /**
     * 交易明细观察者
     */
    private BasicQuntationService.DataChangeObserver mDealDetailsObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object data) {
            // Pushed trade data is shown through the same method as a requested result.
            showHandicapDetailsData(data);
        }
    };


    @Override
    public String getName() {
        return "竖屏图表";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout parameters of the root come only from
        // the layout file.
        View root = inflater.inflate(R.layout.fragment_chart_layout, null);

        // The order matters: initObject reads the arguments and builds the adapters that initViews
        // needs, initData fills the parameters built by initObject, and setListeners needs the
        // controller; after setTheme, the intraday and handicap radio buttons are checked.
        findViews(root);
        initObject();
        initViews();
        initData();
        setListeners();
        setTheme();

        ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_fenshi)).setChecked(true);

        ((RadioButton) mHandicapDetailsRg.findViewById(R.id.fragment_chart_handicap_rb)).setChecked(true);

        return root;
    }

    /**
     * 初始化对象
     */
    private void initObject() {
        stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
        // A snapshot service for today's figures; its results are merged into the history chart by
        // getTodayQuotationData.
        mStockDetailPanKouService = new StockDetailPanKouServiceImpl(mActivity);

        mServiceParam = new StockDetailChartServiceParam();
        QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
        mServiceChart = new StockDetailChartServiceImpl(mActivity);
        // Registered here so that pushed chart updates reach setChartData once the service has its
        // parameters from initData.
        mServiceChart.registDataObserver(mChartObserver);
        mController = new StockChartFragmentController(this, mActivity);


        // The bundle must hold stockName, stockMarket, stockCode and stockType; a missing bundle
        // throws on the first getString.
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");

        mDealDetailsServiceImp = new DealDetailsServiceImp(mActivity);
        mDealDetailsParam = new HandicapDetailsParam();
        mHandicapAdapter = new HandicapAdapter(mActivity, R.layout.handicap_item);
        mDealDetailsAdapter = new DealDetailsAdapter(mActivity);

        // Pushed trade updates go to showHandicapDetailsData, which uses whichever service type
        // was last requested.
        mDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);
    }

    /**
     * 查找Views
     *
     * @param root
     */
    @Override
    protected void findViews(View root) {
        mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_chart_radiogroup);
        mRadioChartLine = root.findViewById(R.id.fragment_chart_radio_line);

        mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_chart_chartview);
        mLoading = (LinearLayout) root.findViewById(R.id.fragment_chart_chart_layout_loading);
        mLoadingError = (LinearLayout) root.findViewById(R.id.fragment_chart_chart_layout_loading_error);
        mProgressBar = (ProgressBar) root.findViewById(R.id.fragment_chart_progressbar);

        mHandicapDetailsLL = (LinearLayout) root.findViewById(R.id.fragment_chart_handicap_details_ll);
        mHandicapDetailsRg = (RadioGroup) root.findViewById(R.id.fragment_chart_handicap_details_rg);
        mRadioHandicapDetailsLine = root.findViewById(R.id.fragment_chart_handicap_details_line);
        mHandicapLv = (ListView) root.findViewById(R.id.fragment_chart_handicap_lv);
        mDetailsLv = (ListCanScrollInScrollView) root.findViewById(R.id.fragment_chart_details_lv);
    }

    /**
     * 初始化Views
     */
    @Override
    protected void initViews(){
        // Hands the activity's scroll view to the details list, which sits inside that scroll
        // view.
        mDetailsLv.setScrollView(mActivity.getScrollView());

        mHandicapLv.setAdapter(mHandicapAdapter);

        // Type codes 7, 15 and 66 hide the whole handicap and details panel, and -2 hides the
        // five-day button; any other value keeps the default layout.
        int typeint = Integer.parseInt(mType);

        switch (typeint) {
            case 7:
            case 15:
            case 66:
                mHandicapDetailsLL.setVisibility(View.GONE);
                break;
            case -2:
                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_five_fenshi)).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The snapshot request asks for nine numbered fields, which include every key that
        // getValue reads later (2, 6, 9, 10, 11, 12, 17 and 25).
        stockDetailPanKouServiceParam.setStockCode(mCode);
        stockDetailPanKouServiceParam.setStockMarket(mMarket);
        stockDetailPanKouServiceParam.setStockType(mType);
        List<Integer> fieldList = new ArrayList<>();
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
        // The same string is parsed here as in initViews, so both fail on the same bad input.
        mServiceParam.setStockType(Integer.parseInt(mType));
        // Five horizontal grid lines for every chart kind; the vertical count is set per kind in
        // getChartData.
        mServiceParam.setLatitudeNums(5);

        mServiceChart.setDetailParam(mServiceParam);
    }


    /**
     * 获取交易明细数据
     *
     * @param serviceType
     */
    public void getHandicapDetailsData(int serviceType) {
        // Every request sets the type, code and market again, so one parameter object serves both
        // panels.
        mDealDetailsParam.setServiceType(serviceType);
        mDealDetailsParam.setStockCode(mCode);
        mDealDetailsParam.setMarket(mMarket);

        mDealDetailsServiceImp.setDetailParam(mDealDetailsParam);

        mDealDetailsServiceImp.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                showHandicapDetailsData(result);
            }


            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                // On failure the lists keep their previous rows; only a toast with the code and
                // message is shown.
                ToastUtils.Toast(mActivity, "错误代码:" + errorNo + "\r\n" + "错误信息:" + errorInfo);
            }
        });
    }


    private void showHandicapDetailsData(Object data) {
        // A null result, such as an empty push, leaves both adapters unchanged.
        if (data != null) {
            DealDetailsBean dealDetailsBean = (DealDetailsBean) data;
            if (dealDetailsBean != null) {
                // Type 0 refills the handicap adapter and type 1 the deal-details adapter; other
                // values change nothing.
                switch (mDealDetailsParam.getServiceType()) {
                    case 0:
                        // Lists are cleared before adding, so each result replaces the rows
                        // instead of adding to them.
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
                        // The details adapter is attached on the first type 1 result, which shows
                        // its rows; after that, only a change notice is needed.
                        if (mDetailsLv.getAdapter() == null) {
                            mDetailsLv.setAdapter(mDealDetailsAdapter);
                        } else {
                            mDealDetailsAdapter.notifyDataSetChanged();
                        }
                        // Scrolls to the newest deal; an empty time list gives position -1.
                        mDetailsLv.setSelection(dealDetailsBean.getDealTimeList().size() - 1);
                        break;
                }
            }
        }
    }


    /**
     * 获取图表信息
     *
     * @param serviceType
     */
    public void getChartData(int serviceType) {
        // Stored first because setChartData and the later merge steps read the type back from this
        // parameter when responses arrive.
        mServiceParam.setServiceType(serviceType);

        // Types 0 and 1 only change the vertical line count (5 and 6). Types 2 to 4 also ask for
        // 60 or 61 bars from offset 0. The 61 for week and month matches the cap checked in
        // setTodayCandle.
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

        // Hides the chart and the panel until loadingFinish or showLoadingError runs.
        showLoading();

        mServiceChart.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                setChartData(result);
                getTodayQuotationData();
            }

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                // A failed history request shows the error view and does not fetch today's
                // snapshot.
                showLoadingError();
                ToastUtils.Toast(mActivity, "错误代码:" + errorNo + "\r\n" + "错误信息:" + errorInfo);
            }
        });
    }

    /**
     * 为图表设置历史数据
     */
    public void setChartData(Object objectData) {
        // The cast assumes the service returned a StockDetailChartBean; the chart kind follows the
        // stored service type, not the bean's class.
        stockDetailChartBean = (StockDetailChartBean) objectData;
        switch (mServiceParam.getServiceType()) {
            case 0:		///当日分时
                mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                mSimpleChartView.setDoubleBuffer(true);
                break;
            case 1:		///5日分时
                mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                mSimpleChartView.setDoubleBuffer(true);
                break;
            case 2:		///竖屏日k
                mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
                mSimpleChartView.setDoubleBuffer(true);
                break;
            case 3:		///竖屏周k
                mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_WEEK);
                mSimpleChartView.setDoubleBuffer(true);
                break;
            case 4:		///竖屏月k
                mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_MONTH);
                mSimpleChartView.setDoubleBuffer(true);
                break;
        }

        // The bean's runtime class decides which typed field is replaced; the later merge methods
        // pick a field by service type, so the two must agree.
        if (stockDetailChartBean instanceof TimeSharingBean) { // 分时
            timeSharingBean = (TimeSharingBean) stockDetailChartBean;
        } else if (stockDetailChartBean instanceof KLineBean) { // K线
            kLineBean = (KLineBean) stockDetailChartBean;
        }

    }


    /**
     * 获取当日行情数据
     */
    private void getTodayQuotationData() {
        mStockDetailPanKouService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                // Types 0 and 1 merge a time point and the rest merge a candle, using the type
                // current when the snapshot arrives.
                if (mServiceParam.getServiceType() == 1
                        || mServiceParam.getServiceType() == 0) {
                    setTodayPoint(result);
                } else {
                    setTodayCandle(result);
                }
            }

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                // Without cached history for this type, the failure is shown; with cached history,
                // an empty list is merged, so the chart is still drawn from history alone.
                if (mServiceChart.getCachList(mServiceParam.getServiceType()) == null) {
                    showLoadingError();
                    ToastUtils.Toast(mActivity, "错误代码:" + errorNo + "\r\n" + "错误信息:" + errorInfo);
                } else {
                    if (mServiceParam.getServiceType() == 1
                            || mServiceParam.getServiceType() == 0) {
                        setTodayPoint(new ArrayList<StockDetailPanKouBean>());
                    } else {
                        setTodayCandle(new ArrayList<StockDetailPanKouBean>());
                    }
                }
            }
        });
    }

    /**
     * 设置当日行情数据 分时数据
     */
    private void setTodayPoint(Object todayPanKouData) {
        // Only the first snapshot entry is used; an empty list skips the merge, but the chart is
        // still redrawn.
        List<StockDetailPanKouBean> todayPanKouList = (ArrayList<StockDetailPanKouBean>) todayPanKouData;
        if (todayPanKouList.size() > 0) {
            StockDetailPanKouBean todayPanKouBean = todayPanKouList.get(0);
            Map<String, Object> todayPanKouMap = todayPanKouBean.getDataMap();

            createPoint(todayPanKouMap);
        }
        // Needs timeSharingBean from an earlier setChartData with intraday data; otherwise this
        // line throws NullPointerException.
        mSimpleChartView.setPriceData(timeSharingBean.getPrices(), timeSharingBean.getAverages(), timeSharingBean.getTurnovers());
        calacCoordinates();
        showChartData();
    }

    /** Shows kLineBean's candles, moving averages and volumes on the K chart. */
    private void showKLine() {
        // Passes all six lists as they are, so any candle or moving-average change must be made
        // before this call.
        mSimpleChartView.setKData(kLineBean.getCandleLineDataList(),
                kLineBean.getMa5DataList(),
                kLineBean.getMa10DataList(),
                kLineBean.getMa20DataList(),
                kLineBean.getMa60DataList(),
                kLineBean.getTurnovers()
        );
        // Coordinates are computed again before drawing, so price and volume ranges include the
        // new candle.
        calacCoordinates();
        showChartData();
    }

    /**
     * 设置当日行情数据 K线数据
     */
    private void setTodayCandle(Object todayPanKouData) {
        // An empty snapshot, such as the one from the failure path, draws the stored history
        // without removing or adding a candle.
        if (((List<?>) todayPanKouData).isEmpty()) {
            showKLine();
            return;
        }
        // The last date, candle and volume bar are dropped before today's candle is appended, so
        // the newest period is rebuilt from the snapshot; the moving-average lists are not touched
        // here.
        if (kLineBean.getCandleLineDataList().size() > 0) {
            kLineBean.getDates().remove(kLineBean.getDates().size() - 1);
            kLineBean.getCandleLineDataList().remove(kLineBean.getCandleLineDataList().size() - 1);
            kLineBean.getTurnovers().remove(kLineBean.getTurnovers().size() - 1);
        }

        List<StockDetailPanKouBean> todayPanKouList = (ArrayList<StockDetailPanKouBean>) todayPanKouData;
        if (todayPanKouList.size() > 0) {
            StockDetailPanKouBean todayPanKouBean = todayPanKouList.get(0);
            Map<String, Object> todayPanKouMap = todayPanKouBean.getDataMap();

            // Day view (2) appends one candle. Week and month views (3, 4) check isSame: "false"
            // starts a new period, and any other value, null included, merges into the last
            // period. Type 0 or 1 matches neither case, and nothing is added.
            switch (mServiceParam.getServiceType()) {
                case 2:
                    createCandle(todayPanKouMap);
                    break;
                case 3:
                case 4:
                    if ("false".equals(kLineBean.isSame())) {
                        // Keeps a 61-bar window: when 61 dates remain after the earlier removal,
                        // the oldest entry of all seven lists is dropped before the new candle is
                        // added.
                        if (kLineBean.getDates().size() == 61) {
                            kLineBean.getDates().remove(0);
                            kLineBean.getCandleLineDataList().remove(0);
                            kLineBean.getTurnovers().remove(0);
                            kLineBean.getMa5DataList().remove(0);
                            kLineBean.getMa10DataList().remove(0);
                            kLineBean.getMa20DataList().remove(0);
                            kLineBean.getMa60DataList().remove(0);
                        }
                        createCandle(todayPanKouMap);
                    } else {
                        // The merge builds one snapshot for the whole period. The open comes from
                        // the period's last candle, the high is the larger and the low the smaller
                        // of the two, and volumes are added together. Example: a candle with high
                        // 10.5, low 9.8 and volume 1000, merged with today's high 10.2, low 9.6
                        // and volume 300, gives 10.5, 9.6 and 1300.
                        float sysBoundH = Float.valueOf(getValue(10, todayPanKouMap));
                        float sysBoundL = Float.valueOf(getValue(11, todayPanKouMap));
                        float nowTurnover = Float.valueOf(getValue(6, todayPanKouMap));
                        if (kLineBean.getCandleLineDataList().size() > 0) {
                            CandleLine.CandleLineBean candleLineBean
                                    = (CandleLine.CandleLineBean) kLineBean.getCandleLineDataList().get(kLineBean.getCandleLineDataList().size() - 1);
                            // Float values are written back into the map; getValue turns them into
                            // strings again, so createCandle can parse them.
                            todayPanKouMap.put("9", candleLineBean.getOpenPrice());
                            float newPrice = Float.valueOf(getValue(2, todayPanKouMap));
                            todayPanKouMap.put("2", newPrice);

                            // Written as a negated comparison, so an equal value also takes the
                            // candle's high.
                            if (!(sysBoundH > candleLineBean.getHeightPrice())) {
                                sysBoundH = candleLineBean.getHeightPrice();
                            }
                            if (!(sysBoundL < candleLineBean.getLowPrice())) {
                                sysBoundL = candleLineBean.getLowPrice();
                            }
                            todayPanKouMap.put("10", sysBoundH);
                            todayPanKouMap.put("11", sysBoundL);

                            float oldTurnover = candleLineBean.getTurnover();
                            todayPanKouMap.put("6", oldTurnover + nowTurnover);

                            // The merged candle replaces that last candle, so it is removed before
                            // createCandle adds the combined one.
                            kLineBean.getDates().remove(kLineBean.getDates().size() - 1);
                            kLineBean.getCandleLineDataList().remove(kLineBean.getCandleLineDataList().size() - 1);
                            kLineBean.getTurnovers().remove(kLineBean.getTurnovers().size() - 1);
                        }
                        createCandle(todayPanKouMap);

                        // Removes the entry before last in each of the four lists, checking only
                        // the five-bar list's size. This runs as soon as createCandle returns,
                        // while createCandle updates these lists only inside its time-request
                        // callback.
                        if (kLineBean.getMa5DataList().size() > 2) {
                            kLineBean.getMa5DataList().remove(kLineBean.getMa5DataList().size() - 2);
                            kLineBean.getMa10DataList().remove(kLineBean.getMa10DataList().size() - 2);
                            kLineBean.getMa20DataList().remove(kLineBean.getMa20DataList().size() - 2);
                            kLineBean.getMa60DataList().remove(kLineBean.getMa60DataList().size() - 2);
                        }
                    }
                    break;
            }
        }
    }


    private void createPoint(Map<String, Object> todayPanKouMap) {
        // A point is appended only when history exists and the price count differs from
        // timePointNum, so an empty or full day gets nothing.
        if (timeSharingBean.getPrices().size() > 0 && timeSharingBean.getPrices().size() != timePointNum) {
            Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
            // isUp is today's key 2 price minus the last stored price; for example, 10.20 against
            // "10.15" gives 0.05. The cast requires prices to be stored as strings.
            histogramBean.setIsUp(Float.valueOf(getValue(2, todayPanKouMap))
                    - Float.valueOf((String) timeSharingBean.getPrices().get(timeSharingBean.getPrices().size() - 1)));
            histogramBean.setTurnover(Float.valueOf(getValue(25, todayPanKouMap)));
            timeSharingBean.getTurnovers().add(histogramBean);

            // The date comes from DateUtils with the pattern yyyyMMdd, not from the snapshot.
            timeSharingBean.getDates().add(DateUtils.getDateString("yyyyMMdd"));
            timeSharingBean.getPrices().add(getValue(2, todayPanKouMap));
            // Key 17 is parsed and turned back into a string, so "0" is stored as "0.0".
            timeSharingBean.getAverages().add(Float.valueOf(getValue(17, todayPanKouMap)) + "");
        }

    }

    /**
     * Appends one candle for the current period to kLineBean, dated by the market time from
     * QuntationStateService, then updates the last moving-average points and redraws the K chart.
     * Everything happens in the async callback, so the chart changes only after that time request
     * returns; on failure nothing is added and the loading error shows.
     */
    private void createCandle(final Map<String, Object> todayPanKouMap) {
        QuntationStateService quntationStateService = new QuntationStateService(mActivity);

        quntationStateService.getQutationTime(new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                ArrayList<QuntationStateBean> list = (ArrayList<QuntationStateBean>) result;
                if (list.size() > 0) {
                    String date = list.get(0).getQuntationTime();

                    CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
                    // An open of 0, which includes a missing key 9 because getValue returns "0",
                    // gives a flat candle. All four prices come from key 12; for example, key 12 =
                    // 8.5 gives open, close, high and low of 8.5.
                    if (Float.valueOf(getValue(9, todayPanKouMap)) == 0) {
                        candleLineBean.setClosePrice(Float.valueOf(getValue(12, todayPanKouMap)));
                        candleLineBean.setOpenPrice(Float.valueOf(getValue(12, todayPanKouMap)));
                        candleLineBean.setHeightPrice(Float.valueOf(getValue(12, todayPanKouMap)));
                        candleLineBean.setLowPrice(Float.valueOf(getValue(12, todayPanKouMap)));
                    } else {
                        candleLineBean.setClosePrice(Float.valueOf(getValue(2, todayPanKouMap)));
                        candleLineBean.setOpenPrice(Float.valueOf(getValue(9, todayPanKouMap)));
                        candleLineBean.setHeightPrice(Float.valueOf(getValue(10, todayPanKouMap)));
                        candleLineBean.setLowPrice(Float.valueOf(getValue(11, todayPanKouMap)));
                    }
                    candleLineBean.setTurnover(Float.valueOf(getValue(6, todayPanKouMap)));
                    // The candle, date and volume lists each get one entry here, which keeps them
                    // the same length for setKData.
                    kLineBean.getCandleLineDataList().add(candleLineBean);

                    kLineBean.getDates().add(date);


                    Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
                    // The volume bar's isUp is close minus open (key 2 minus key 9); in the flat
                    // case the open is 0, so it is the full price.
                    histogramBean.setIsUp(Float.valueOf(getValue(2, todayPanKouMap))
                            - Float.valueOf(getValue(9, todayPanKouMap)));
                    histogramBean.setTurnover(Float.valueOf(getValue(6, todayPanKouMap)));
                    kLineBean.getTurnovers().add(histogramBean);

                    // Each moving-average list has its last entry replaced by that entry plus
                    // newPrice divided by the period. Example: a last five-bar value "10.0" and
                    // newPrice 12 gives 10.0 + 2.4 = 12.4; an empty list gives 12 / 5 = 2.4.
                    float newPrice = Float.valueOf(getValue(2, todayPanKouMap));
                    // The casts require the bean to keep its moving-average lists as ArrayList
                    // instances.
                    ArrayList<String> ma5Data = (ArrayList<String>) kLineBean.getMa5DataList();
                    ArrayList<String> ma10Data = (ArrayList<String>) kLineBean.getMa10DataList();
                    ArrayList<String> ma20Data = (ArrayList<String>) kLineBean.getMa20DataList();
                    ArrayList<String> ma60Data = (ArrayList<String>) kLineBean.getMa60DataList();
                    float ma5 = 0f;
                    float ma10 = 0f;
                    float ma20 = 0f;
                    float ma60 = 0f;
                    if (ma5Data.size() > 0) {
                        ma5 = Float.valueOf(ma5Data.get(ma5Data.size() - 1)) + newPrice / 5f;
                        ma5Data.remove(ma5Data.size() - 1);
                    } else {
                        ma5 = newPrice / 5f;
                    }
                    ma5Data.add(ma5 + "");

                    if (ma10Data.size() > 0) {
                        ma10 = Float.valueOf(ma10Data.get(ma10Data.size() - 1)) + newPrice / 10f;
                        ma10Data.remove(ma10Data.size() - 1);
                    } else {
                        ma10 = newPrice / 10f;
                    }
                    ma10Data.add(ma10 + "");

                    if (ma20Data.size() > 0) {
                        ma20 = Float.valueOf(ma20Data.get(ma20Data.size() - 1)) + newPrice / 20f;
                        ma20Data.remove(ma20Data.size() - 1);
                    } else {
                        ma20 = newPrice / 20f;
                    }
                    ma20Data.add(ma20 + "");

                    if (ma60Data.size() > 0) {
                        ma60 = Float.valueOf(ma60Data.get(ma60Data.size() - 1)) + newPrice / 60f;
                        ma60Data.remove(ma60Data.size() - 1);
                    } else {
                        ma60 = newPrice / 60f;
                    }
                    ma60Data.add(ma60 + "");
                }

                // The chart is redrawn even when the time list is empty, in which case no candle
                // was added.
                showKLine();
            }

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                showLoadingError();
            }
        });
    }


    private String getValue(int key, Map<String, Object> map) {
        // The key is looked up as a string. A missing entry becomes the text "null", so both that
        // text and an empty string are replaced by "0". For example, a snapshot without key 25
        // yields "0", and Float.valueOf parses that as 0.0.
        String value = map.get(key + "") + "";

        if ("null".equals(value) || value == null || "".equals(value)) {
            value = 0 + "";
        }

        return value;
    }

    /**
     * 显示走势图数据
     */
    public void showChartData() {
        // Redraws every chart layer, then swaps the loading view for the chart.
        mSimpleChartView.invalidateAllView();
        loadingFinish();
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListeners()
    {
        // One controller handles every listener, and the numeric codes are passed on unchanged to
        // the activity's registerListener.
        mActivity.registerListener(10066321, mRadioGroup, mController);
        mActivity.registerListener(10066321, mHandicapDetailsRg, mController);
        mActivity.registerListener(7974913, mSimpleChartView, mController);
        mActivity.registerListener(7974916, mDetailsLv, mController);
        mActivity.registerListener(7974916, mHandicapLv, mController);
    }

    /**
     * 显示加载框
     */
    private void showLoading() {
        // The panel is hidden along with the chart, so it reappears only through loadingFinish.
        mSimpleChartView.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mHandicapDetailsLL.setVisibility(View.GONE);
    }

    /**
     * 显示加载失败
     */
    private void showLoadingError() {
        mSimpleChartView.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        mHandicapDetailsLL.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    /**
     * 加载完成
     */
    private void loadingFinish() {
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        // Only the intraday view shows the panel, and not for type codes 7 or 15; every other view
        // hides it.
        if (mServiceParam.getServiceType() == 0) { // 当日分时
            if (Integer.valueOf(mType) == 7 || Integer.valueOf(mType) == 15) {
                mHandicapDetailsLL.setVisibility(View.GONE);
            } else {
                mHandicapDetailsLL.setVisibility(View.VISIBLE);
            }
        } else {
            mHandicapDetailsLL.setVisibility(View.GONE);
        }
        mSimpleChartView.setVisibility(View.VISIBLE);
    }

    /**
     * 计算坐标
     */
    public void calacCoordinates() {
        // Three steps in a fixed order: the view computes its values from the bean, the service
        // computes axis values from the bean's max price, min price and max volume strings, and
        // the view reads the result back. For candles, the service also gets the view's first
        // drawn index and visible count.
        if (mServiceParam.getServiceType() == 0 || mServiceParam.getServiceType() == 1) {
            mSimpleChartView.calacCoordinatesValues(timeSharingBean);
            // Float.valueOf throws if the bean's max or min strings are null or not numeric.
            mServiceChart.calacTimeChartCoordinatesValues(timeSharingBean, Float.valueOf(timeSharingBean.getYMaxPrice())
                    , Float.valueOf(timeSharingBean.getYMinPrice())
                    , Float.valueOf(timeSharingBean.getYMaxTurnover()));
            mSimpleChartView.setCoordinatesValues(timeSharingBean);
        } else {
            mSimpleChartView.calacCoordinatesValues(kLineBean);
            mServiceChart.calacCandleChartCoordinatesValues(mSimpleChartView.getDrawCandleIndex()
                    , mSimpleChartView.getCandleShowNums()
                    , kLineBean
                    , Float.valueOf(kLineBean.getYMaxPrice())
                    , Float.valueOf(kLineBean.getYMinPrice())
                    , Float.valueOf(kLineBean.getYMaxTurnover()));
            mSimpleChartView.setCoordinatesValues(kLineBean);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Reloads with the current parameters and does not show the loading view, so the old chart
        // stays visible until new data is drawn.
        mServiceChart.refreshData(new ICallBack() {
            /**
             * 请求成功的回调函数
             *
             * @param result
             */
            @Override
            public void successCallBack(Object result) {
                setChartData(result);
                getTodayQuotationData();
            }

            /**
             * 请求失败的回调函数
             */
            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                // Unlike getChartData, a failed refresh shows only the error view, with no toast.
                showLoadingError();
            }
        });
    }

    /**
     * 设置主题颜色
     */
    @Override
    public void setTheme() {
        // With no current theme, the layout's default styles stay.
        ThemePlan themePlan = QuotationConfigUtils.getCurrentTheme();

        if (themePlan != null) {
            try {
                XmlPullParser xrp = getResources().getXml(themePlan.getRadioTextResourcesId());
                // One color state list from the theme's XML is shared by all seven radio buttons.
                // A parse or read error is caught before any styling, so the whole theme is
                // skipped.
                ColorStateList cs = ColorStateList.createFromXml(getResources(), xrp);

                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_fenshi)).setBackgroundResource(themePlan.getRadioBgResourcesId());
                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_fenshi)).setTextColor(cs);

                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_five_fenshi)).setBackgroundResource(themePlan.getRadioBgResourcesId());
                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_five_fenshi)).setTextColor(cs);

                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_dayk)).setBackgroundResource(themePlan.getRadioBgResourcesId());
                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_dayk)).setTextColor(cs);

                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_weekk)).setBackgroundResource(themePlan.getRadioBgResourcesId());
                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_weekk)).setTextColor(cs);

                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_monthk)).setBackgroundResource(themePlan.getRadioBgResourcesId());
                ((RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_monthk)).setTextColor(cs);

                ((RadioButton) mHandicapDetailsRg.findViewById(R.id.fragment_chart_handicap_rb)).setBackgroundResource(themePlan.getRadioBgResourcesId());
                ((RadioButton) mHandicapDetailsRg.findViewById(R.id.fragment_chart_handicap_rb)).setTextColor(cs);

                ((RadioButton) mHandicapDetailsRg.findViewById(R.id.fragment_chart_details_rb)).setBackgroundResource(themePlan.getRadioBgResourcesId());
                ((RadioButton) mHandicapDetailsRg.findViewById(R.id.fragment_chart_details_rb)).setTextColor(cs);

                // Color.parseColor needs a string such as "#RRGGBB"; it throws
                // IllegalArgumentException otherwise, and this catch does not handle that.
                mRadioChartLine.setBackgroundColor(Color.parseColor(themePlan.getThemeColor()));
                mRadioHandicapDetailsLine.setBackgroundColor(Color.parseColor(themePlan.getThemeColor()));

                mProgressBar.setIndeterminateDrawable(getResources().getDrawable(themePlan.getRefreshResourcesId()));
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentResume() {
        // Both services are null until initObject runs in onCreateView, so these checks skip
        // services not yet built.
        if (mServiceChart != null) {
            mServiceChart.onResume();
        }

        if(mDealDetailsServiceImp != null){
            mDealDetailsServiceImp.onResume();
        }
    }

    @Override
    public void onFragmentPause() {
        if (mServiceChart != null) {
            // Pausing stops both services, so pushed chart and trade updates are not expected
            // until onFragmentResume restarts them.
            mServiceChart.onStop();
        }

        if(mDealDetailsServiceImp != null){
            mDealDetailsServiceImp.onStop();
        }
    }

    public ListView getHandicapLv() {
        return mHandicapLv;
    }

    public ListView getDetailsLv() {
        return mDetailsLv;
    }

    public StockDetailChartServiceParam getServiceParam() {
        return mServiceParam;
    }

    public RadioGroup getHandicapDetailsRg() {
        return mHandicapDetailsRg;
    }

    public StockDetailChartServiceImpl getServiceChart() {
        return mServiceChart;
    }

    /**
     * Sets the point count at which createPoint stops appending today's point.
     */
    public void setTimePointNum(int timePointNum) {
        this.timePointNum = timePointNum;
    }

    /**
     * Returns the raw argument string; callers parse it themselves.
     */
    public String getType() {
        return mType;
    }

}
