/*
 * Shows a quote summary and a one-day intraday chart for the stock named in the fragment
 * arguments, using two services. The quote-summary service returns a list whose first item holds a
 * map of numbered fields, and showData formats that map into the text views. The chart service
 * returns a chart bean, and after each chart result the quote summary is fetched again so the
 * latest price can be appended as a point before the chart is drawn. Data observers push later
 * updates down the same two paths. onFragmentResume and onFragmentPause start and stop both
 * services.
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
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.StockDetailChartServiceImpl;
import com.jalvirex.aqf.services.StockDetailPanKouServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Needs an arguments bundle holding stockName, stockMarket, stockCode and stockType, and stockType
 * must parse as an int or showData and initData throw NumberFormatException.
 */
public class NDOTargetPanKouFragment extends StockDetailBasicFragment {

    private StockDetailPanKouServiceImpl mServicePanKou;
    private StockDetailChartServiceImpl mServiceChart = null;
    /**
     * Shared by several methods; its service type decides whether chart results are drawn, and
     * every drawing path checks for type 0.
     */
    StockDetailChartServiceParam mServiceChartParam = null;

    // 传递进来的数据
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    private String mType = "";

    private TextView mNowTv;
    private TextView mUpAmountTv;
    private TextView mUpPercentTv;
    private TextView mOpenTv;
    private TextView mYesterdayTv;
    private TextView mInsideTv;
    private TextView mOutsideTv;
    private TextView mHSLTv;
    private TextView mVolumeTv;
    private SimpleChartView mSimpleChartView;

    /**
     * Point count at which createPoint stops appending: when the price list already holds exactly
     * this many entries, no point is added.
     */
    private int timePointNum = 240;
    private StockDetailChartBean stockDetailChartBean;
    /**
     * Set only when the chart result is a TimeSharingBean; setTodayPoint and createPoint
     * dereference it, so a chart result must arrive first.
     */
    private TimeSharingBean timeSharingBean;

    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int id, Object bean) {
            showData(bean);
        }
    };

    /**
     * Follows the same order as the chart request callbacks: store the chart bean first, then
     * fetch the current quote to append to it.
     */
    private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int id, Object bean) {
            setChartData(bean);
            getTodayQuotationData();
        }
    };

    /**
     * Reads only the first list item; an empty list leaves every view unchanged. Key 1 is scaled
     * by 100 before formatting, so "0.0123" becomes 1.23 and then gets "%" appended. Only the sign
     * of the change amount (key 3) decides whether both values get a "+" prefix, so zero or a
     * negative amount gets none.
     */
    private void showData(Object bean) {
        List<StockDetailPanKouBean> listPanKou = (ArrayList<StockDetailPanKouBean>) bean;
        if (listPanKou.size() > 0) {
            StockDetailPanKouBean panKouBean = listPanKou.get(0);
            Map map = panKouBean.getDataMap();
            // Passed to NumberUtils.format as the type argument for the price-like fields.
            int type = Integer.parseInt(mType);
            double dUpAmount = Double.parseDouble(getValue(3, map));
            String upAmount = NumberUtils.format(dUpAmount, type);
            String upPercent = NumberUtils.format(Double.parseDouble(getValue(1, map)) * 100, 2, true);
            if (dUpAmount > 0) {
                upAmount = "+" + upAmount;
                upPercent = "+" + upPercent;
            }
            mNowTv.setText(NumberUtils.format(getValue(2, map), type));
            mUpAmountTv.setText(upAmount);
            mUpPercentTv.setText(upPercent + "%");
            mOpenTv.setText(NumberUtils.format(getValue(9, map), type));
            mYesterdayTv.setText(NumberUtils.format(getValue(12, map), type));
            // Inside and outside volume (keys 18 and 19) use formatToChinese instead of the plain
            // price format.
            mInsideTv.setText(NumberUtils.formatToChinese(getValue(18, map), 2, true));
            mOutsideTv.setText(NumberUtils.formatToChinese(getValue(19, map), 2, true));
            // Turnover rate (key 8) is scaled by 100 in the same way as the change percent.
            mHSLTv.setText(NumberUtils.format(Double.parseDouble(getValue(8, map)) * 100, 2, true)
                    + "%");
            mVolumeTv.setText(NumberUtils.formatToChinese(getValue(6, map), 2, true) + "手");
            changeColor(dUpAmount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Services are created and the observers registered before the arguments are read, so
        // later pushes reach showData and setChartData.
        QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
        mServicePanKou = new StockDetailPanKouServiceImpl(mActivity);
        mServiceChart = new StockDetailChartServiceImpl(mActivity);
        mServiceChartParam = new StockDetailChartServiceParam();
        mServiceChart.registDataObserver(mChartObserver);
        mServicePanKou.registDataObserver(mObserver);
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        View view = inflater.inflate(R.layout.fragment_ndo_target_pankou_layout, null);
        findViews(view);
        // initData starts the network requests only after findViews, so callbacks can write to the
        // views.
        initViews();
        initData();
        return view;
    }

    @Override
    public String getName() {
        return "标的盘口";
    }

    @Override
    protected void findViews(View view) {
        mNowTv = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_now);
        mUpAmountTv = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_up);
        mUpPercentTv = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_uppercent);
        mOpenTv = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_open_value);
        mYesterdayTv = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_yesterday_value);
        mInsideTv = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_inside_value);
        mOutsideTv = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_outside_value);
        mHSLTv = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_hsl_value);
        mVolumeTv = (TextView) view.findViewById(R.id.fragment_ndo_target_pankou_volume_value);
        mSimpleChartView = (SimpleChartView) view.findViewById(R.id.fragment_ndo_target_pankou_chartview);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        // showData reads keys 2, 3, 1, 9, 12, 18, 19, 8 and 6 from this list, and createPoint also
        // reads key 17 and key 25.
        StockDetailPanKouServiceParam detailParam = new StockDetailPanKouServiceParam();
        detailParam.setStockCode(mCode);
        detailParam.setStockMarket(mMarket);
        detailParam.setStockType(mType);
        List<Integer> fieldIds = new ArrayList<Integer>();
        fieldIds.add(2);// 当前价
        fieldIds.add(17);// 均价
        fieldIds.add(3);// 涨跌额
        fieldIds.add(1);// 涨跌幅
        fieldIds.add(9);// 今开
        fieldIds.add(12);// 昨收
        fieldIds.add(18);// 内盘
        fieldIds.add(19);// 外盘
        fieldIds.add(8);// 换手率
        fieldIds.add(6);// 成交量
        detailParam.setFieldList(fieldIds);
        // The same parameter stays on the service and is reused by getTodayQuotationData's later
        // requests.
        mServicePanKou.setDetailParam(detailParam);
        mServicePanKou.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                showData(object);
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:" + message);
            }
        });
        // The chart parameter takes the stock type as an int, unlike the quote parameter, which
        // keeps the string.
        mServiceChartParam.setStockCode(mCode);
        mServiceChartParam.setStockMarket(mMarket);
        mServiceChartParam.setStockType(Integer.parseInt(mType));
        mServiceChartParam.setLatitudeNums(5);
        mServiceChartParam.setLongitudeNums(5);
        // 默认请求一日数据
        mServiceChartParam.setServiceType(0);
        mServiceChart.setDetailParam(mServiceChartParam);
        // setChartData must run before getTodayQuotationData, because the appended point is added
        // to the timeSharingBean that setChartData stores.
        mServiceChart.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                setChartData(object);
                getTodayQuotationData();
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:" + message);
            }
        });
    }

    /**
     * Fetches the quote again with the stored parameter and draws only when the service type is 0.
     * On failure, a cached chart for the current type is still drawn with an empty list, so no
     * point is appended. A toast appears only when there is no cache.
     */
    private void getTodayQuotationData() {
        mServicePanKou.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                if (mServiceChartParam.getServiceType() == 0) {
                    setTodayPoint(object);
                }
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                Object cache = mServiceChart.getCachList(mServiceChartParam.getServiceType());
                if (cache == null) {
                    ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:" + message);
                } else {
                    if (mServiceChartParam.getServiceType() == 0) {
                        setTodayPoint(new ArrayList<String>());
                    }
                }
            }
        });
    }

    /**
     * Stores the bean and, for type 0, switches the view to the one-day chart with double
     * buffering off; other types leave the view as it was. If the bean is not a TimeSharingBean,
     * timeSharingBean keeps its previous value.
     */
    public void setChartData(Object object) {
        stockDetailChartBean = (StockDetailChartBean) object;
        switch (mServiceChartParam.getServiceType()) {
            case 0:
                mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                mSimpleChartView.setDoubleBuffer(false);
                break;
            default:

                break;
        }

        if (stockDetailChartBean instanceof TimeSharingBean) {
            timeSharingBean = (TimeSharingBean) stockDetailChartBean;

        }
    }

    /**
     * Appends the current point, hands the price, average and turnover lists to the view,
     * recomputes coordinates and then redraws; the drawing steps run even when the list is empty.
     */
    private void setTodayPoint(Object object) {
        List<StockDetailPanKouBean> listPanKou = (ArrayList<StockDetailPanKouBean>) object;
        if (listPanKou.size() > 0) {
            StockDetailPanKouBean panKouBean = listPanKou.get(0);
            Map map = panKouBean.getDataMap();
            createPoint(map);
        }
        mSimpleChartView.setPriceData(timeSharingBean.getPrices(), timeSharingBean.getAverages(),
                timeSharingBean.getTurnovers());

        calacCoordinates();
        showChartData();
    }

    /**
     * 创建点
     * 
     * @param map
     */
    private void createPoint(Map map) {
        // Appends only when the price list is non-empty and not yet full. For example, 120 entries
        // grow to 121, while 0 or 240 entries are left alone.
        if (timeSharingBean.getPrices().size() > 0) {
            if (timeSharingBean.getPrices().size() == timePointNum) {

            } else {
                Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
                // Up flag is the current price minus the last stored price. A current price of
                // 10.5 after 10.2 gives 0.3, and a negative result marks a fall.
                histogramBean.setIsUp(Float.valueOf(getValue(2, map))
                        - Float.valueOf((String) timeSharingBean.getPrices().get(
                                timeSharingBean.getPrices().size() - 1)));
                histogramBean.setTurnover(Float.valueOf(getValue(25, map)));
                timeSharingBean.getTurnovers().add(histogramBean);
                timeSharingBean.getDates().add(DateUtils.getDateString("yyyyMMdd"));
                timeSharingBean.getPrices().add(getValue(2, map));
                // Parsing and re-stringifying the average normalises its text, so "0" is stored as
                // "0.0".
                timeSharingBean.getAverages().add("" + Float.valueOf(getValue(17, map)));
            }
        }
    }

    /**
     * Type 0 only: the view computes values from the bean first, then the service lays out
     * coordinates from the bean's max and min price and max turnover, parsed from strings. The
     * view then reads the results back.
     */
    public void calacCoordinates() {
        // 计算坐标点并设置最大最小值
        if (mServiceChartParam.getServiceType() == 0) {
            mSimpleChartView.calacCoordinatesValues(timeSharingBean);
            mServiceChart.calacTimeChartCoordinatesValues(timeSharingBean,
                    Float.valueOf(timeSharingBean.getYMaxPrice()), Float.valueOf(timeSharingBean.getYMinPrice()),
                    Float.valueOf(timeSharingBean.getYMaxTurnover()));
            mSimpleChartView.setCoordinatesValues(timeSharingBean);
        }

    }

    public void showChartData() {
        mSimpleChartView.invalidateAllView();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Refreshes both services with the same callbacks as initData, so a chart refresh again
     * appends the current quote before drawing.
     */
    @Override
    public void onRefresh() {
        mServicePanKou.refreshData(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                showData(object);
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:" + message);
            }
        });
        mServiceChart.refreshData(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                setChartData(object);
                getTodayQuotationData();

            }

            @Override
            public void failCallBack(String errorCode, String message) {
                ToastUtils.Toast(mActivity, "错误代码:" + errorCode + "\r\n错误信息:" + message);
            }
        });
    }

    @Override
    public void setTheme() {

    }

    /**
     * Null checks are needed because both services are created in onCreateView, which may not have
     * run yet.
     */
    @Override
    public void onFragmentResume() {
        if (mServicePanKou != null) {
            mServicePanKou.onResume();
        }
        if (mServiceChart != null) {
            mServiceChart.onResume();
        }
    }

    @Override
    public void onFragmentPause() {
        if (mServicePanKou != null) {
            mServicePanKou.onStop();
        }
        if (mServiceChart != null) {
            mServiceChart.onStop();
        }
    }

    /**
     * Up and down colors come from configured color strings, and a zero change uses gray. Inside
     * volume is always drawn in the down color and outside volume in the up color, whatever the
     * sign of val.
     */
    private void changeColor(double val) {
        int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int colorFlat = Color.parseColor("#666666");
        int color = colorFlat;
        if (val > 0) {
            color = colorUp;
        } else if (val < 0) {
            color = colorDown;
        }
        mNowTv.setTextColor(color);
        mUpAmountTv.setTextColor(color);
        mUpPercentTv.setTextColor(color);
        mInsideTv.setTextColor(colorDown);
        mOutsideTv.setTextColor(colorUp);
    }

    /**
     * Map keys are strings, so the int key is converted first (2 looks up "2"). A missing key
     * turns into the text "null" through concatenation and, like an empty string, is returned as
     * "0", so callers can parse the result as a number.
     */
    private String getValue(int key, Map map) {
        String value = "" + map.get(key + "");
        if ("null".equals(value) || value == null || "".equals(value)) {
            value = "0";
        }
        return value;
    }
}
