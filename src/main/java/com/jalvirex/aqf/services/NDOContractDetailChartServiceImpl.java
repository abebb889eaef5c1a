/*
 * Fetches and shapes chart data for one contract: intraday time-sharing points through
 * Request60006, and day, week or month candles through Request60008, chosen by the service type in
 * the detail parameter. Each request stamps the shared token field, and a response is parsed only
 * if it echoes the latest token. The parsers build a TimeSharingBean or KLineBean and then fill
 * its axis labels from the scale methods. They hand the bean to the caller and cache it by service
 * type. A timer started in onResume repeats the fetch and pushes each result to observers until
 * onStop.
 */
package com.jalvirex.aqf.services;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.ResponseAction;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.requests.Request60006;
import com.jalvirex.aqf.requests.Request60008;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 个股图表
 * 包括分时，日K、周K、月K
 */
public class NDOContractDetailChartServiceImpl extends BasicDetailService {
    //当前时间走势、近5日走势
    public static final int NOW_TIME_SHARINGPLAN = 0;
    public static final int FIVE_TIME_SHARINGPLAN = 1;
    //日、周、月K
    public static final int DAY_K_LINE = 2;
    public static final int WEEK_K_LINE = 3;
    public static final int MONTH_K_LINE = 4;
    //每日分时点数
    public static final int HS_POINT = 240;

    private static final String CHART_TIMER_NAME = "NDOContractChartServiceImplTimer";

    private static final String TIME_QUOTES_NAME = "timeQuotesNametimer";
    /**
     * Timestamp of the most recent request, shared by both request kinds; a later request of
     * either kind overwrites it, so a response to an earlier one fails the token check in onOK and
     * is dropped.
     */
    private long token = 0;
    /**
     * Last bean produced for each service type, written only after a successful parse and read
     * back through getCachList.
     */
    private Map<Integer, StockDetailChartBean> mCacheMap = new HashMap<Integer, StockDetailChartBean>();

    public NDOContractDetailChartServiceImpl(TKFragmentActivity tkFragmentActivity) {
        mTkFragmentActivity = tkFragmentActivity;
    }

    @Override
    public void getDataList(final ICallBack callBack) {
        // Only types 0, 2, 3 and 4 start a request; any other value, FIVE_TIME_SHARINGPLAN
        // included, falls through the switch and the callback is never called.
        NDOContractDetailChartServiceParam detailParam = (NDOContractDetailChartServiceParam) getDetailParam();
        switch (detailParam.getServiceType()) {
            case NOW_TIME_SHARINGPLAN:
                getTimeSharingData(callBack, detailParam.getSecurityID());
                break;

            case DAY_K_LINE:
                getKLineData(callBack, detailParam.getSecurityID(), "day", detailParam.getCount());

                break;
            case WEEK_K_LINE:
                getKLineData(callBack, detailParam.getSecurityID(), "week", detailParam.getCount());

                break;
            case MONTH_K_LINE:
                getKLineData(callBack, detailParam.getSecurityID(), "month", detailParam.getCount());
                break;
        }
    }

    private void getKLineData(final ICallBack callBack, String SecurityID, final String KType, final String count) {
        Parameter parameter = new Parameter();
        // The token is set before the task starts, so the check in onOK compares against this
        // request or any newer one.
        token = System.currentTimeMillis();
        parameter.addParameter("SecurityID", SecurityID);
        parameter.addParameter("type", KType);
        parameter.addParameter("count", count);
        parameter.addParameter("token", token + "");

        mTkFragmentActivity.startTask(new Request60008(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle data) {
                JSONArray jsonArray = null;

                // Only success is filtered by token; the three error handlers below report to the
                // caller whatever request they belong to.
                if (token == data.getLong("token")) {
                    try {
                        jsonArray = new JSONArray(data.getString("Request60008"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A body that is not a JSON array is logged and dropped, leaving the callback
                    // uncalled.
                    if (jsonArray != null) {
                        // The "same" value from the response is passed through unchanged onto the
                        // bean.
                        figureKLineDataParsing(jsonArray, data.getString("same"), callBack);
                    }
                }
            }

            @Override
            protected void onServerError(Context context, Bundle data) {
                callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle data) {
                callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle data) {
                callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
            }
        }));
    }


    private void getTimeSharingData(final ICallBack callBack, String SecurityID) {


        Parameter parameter = new Parameter();
        token = System.currentTimeMillis();
        parameter.addParameter("SecurityID", SecurityID);
        parameter.addParameter("token", token + "");
        mTkFragmentActivity.startTask(new Request60006(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle data) {
                JSONArray jsonArray = null;
                // Same stale-response guard as in getKLineData; since both methods share the
                // token, a K-line request made after this one also causes this response to be
                // ignored.
                if (token == data.getLong("token")) {
                    try {
                        jsonArray = new JSONArray(data.getString("Request60006"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonArray != null) {
                        figureDataParsing(jsonArray, callBack);
                    }
                }
            }

            @Override
            protected void onServerError(Context context, Bundle data) {
                callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle data) {
                callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle data) {
                callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
            }
        }));
    }

    /**
     * 计算K线数据
     *
     * @param jsonArray
     * @param isSame
     * @param callBack
     */
    public final void figureKLineDataParsing(JSONArray jsonArray, String isSame, ICallBack callBack) {
        StockDetailChartServiceParam detailParam = (StockDetailChartServiceParam) getDetailParam();
        KLineBean bean = new KLineBean();
        float yMaxPrice = 0;
        float yMinPrice = 0;
        float yMaxTurnover = 0.0f;
        bean.setSame(isSame);
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArrayItem = jsonArray.getJSONArray(i);

                CandleLine.CandleLineBean item = new CandleLine.CandleLineBean();
                item.setOpenPrice((float) jsonArrayItem.getDouble(1));

                item.setClosePrice((float) jsonArrayItem.getDouble(3));  //收盘价

                item.setHeightPrice((float) jsonArrayItem.getDouble(2)); //最高价

                item.setLowPrice((float) jsonArrayItem.getDouble(4));  //最低价

                item.setIndex(i);

                // getLong then integer division by 100, so the volume stored on the candle drops
                // the remainder, while the max and histogram below use floating division.
                item.setTurnover(jsonArrayItem.getLong(5) / 100);  //get 成交量
                bean.getDates().add(jsonArrayItem.getString(0));
                // The first row seeds all three extremes; with an empty array they stay 0 and the
                // scale method then fails on the empty date list.
                if (i == 0) {
                    yMaxPrice = item.getHeightPrice();
                    yMinPrice = item.getLowPrice();
                    yMaxTurnover = (float) jsonArrayItem.optDouble(5) / 100.0F;
                } else {
                    if (item.getHeightPrice() > yMaxPrice) { //最高价
                        yMaxPrice = item.getHeightPrice();
                    }
                    // Lows of zero or below never become the minimum, so a placeholder zero low
                    // does not pull the axis down.
                    if ((item.getLowPrice() < yMinPrice) && (item.getLowPrice() > 0.0F)) { //最低价
                        yMinPrice = item.getLowPrice();
                    }
                    // Written as a negated greater-than, so the max is replaced when the new
                    // volume is equal or larger.
                    if (!(yMaxTurnover > (jsonArrayItem.optDouble(5) / 100.0))) { //成交量
                        yMaxTurnover = (float) jsonArrayItem.optDouble(5) / 100.0F;
                    }
                }
                bean.getCandleLineDataList().add(item);

                //获取5，10，20日均线值,存入列表
                bean.getMa5DataList().add(jsonArrayItem.getString(7));
                bean.getMa10DataList().add(jsonArrayItem.getString(8));
                bean.getMa20DataList().add(jsonArrayItem.getString(9));

                //获取成交量数据
                bean.getTurnovers().add(new Histogram.HistogramBean(item.getClosePrice() - item.getOpenPrice(), (float) jsonArrayItem.getDouble(5) / 100.0F));
            }

            calacCandleChartCoordinatesValues(bean, yMaxPrice, yMinPrice, yMaxTurnover);
            callBack.successCallBack(bean);
            // Cached only after the callback returns without throwing; an exception there sends
            // the caller a failure as well.
            mCacheMap.put(detailParam.getServiceType(), bean);

        } catch (Exception e) {
            e.printStackTrace();
            callBack.failCallBack("-999", "计算K线数据错误," + e.getMessage());
        }
    }

    /**
     * 计算坐标轴量值
     *
     * @param beginAmount 默认初始化最大值
     * @param amount      默认初始化最小值
     * @param turnovers   默认初始化最大成交量
     */
    public final void calacCandleChartCoordinatesValues(KLineBean bean, float beginAmount, float amount, float turnovers) {
        StockDetailChartServiceParam detailParam = (StockDetailChartServiceParam) getDetailParam();
        // Clearing first lets the same bean be rescaled without labels piling up.
        bean.getLeftScale().clear();
        bean.getBottomScale().clear();

        //计算左边刻度
        int latitudeNums = detailParam.getLatitudeNums();

        // Labels run evenly from the maximum down to the minimum. For example max 12, min 10 and 5
        // latitudes give a step of 0.5 and labels 12, 11.5, 11, 10.5, 10, each formatted by stock
        // type.
        float dValue = (beginAmount - amount) / (latitudeNums - 1);
        for (int i = 0; i < latitudeNums; i++) {
            String strAmount = NumberUtils.format(beginAmount - i * dValue, detailParam.getStockType());
            bean.getLeftScale().add(strAmount);
        }

        //根据经线条数动态计算对应经线的行情数据
        int N = detailParam.getLongitudeNums();

        for (int i = 0; i < N; i++) {

            int step;

            // Inner labels sample index i*size/N by integer division; the last is pinned to the
            // final date. For 100 dates and N 4 the indices are 0, 25, 50, 99.
            if (i == N - 1) {    //最后一根经线，展示最后一天数据
                step = bean.getDates().size() - 1;
            } else {
                step = i * bean.getDates().size() / N;
            }

            // With no dates the last step is -1, which passes this check and makes get throw; the
            // exception surfaces in figureKLineDataParsing's catch.
            if (step < bean.getDates().size()) {
                String strDate = bean.getDates().get(step);
                try {
                    // Keeps the first four characters, a dash, then the next two; a date shorter
                    // than six characters throws here and is kept unchanged.
                    strDate = strDate.substring(0, 4) + "-" + strDate.substring(4, 6);
                } catch (Exception e) {
                }

                bean.getBottomScale().add(strDate);
            } else {
                bean.getBottomScale().add("");
            }
        }

        bean.setYMinTurnover("" + 0);
        bean.setYMaxTurnover(turnovers + "");
        // The price range comes from the formatted top and bottom labels, not the raw floats, so
        // it matches what the axis shows.
        bean.setYMaxPrice(bean.getLeftScale().get(0));
        bean.setYMinPrice(bean.getLeftScale().get(bean.getLeftScale().size() - 1));
    }


    /**
     * 分时数据处理
     *
     * @param jsonArray    JSONArray
     * @param callBack     ICallBack
     */
    private void figureDataParsing(JSONArray jsonArray, ICallBack callBack) {
        StockDetailChartServiceParam detailParam = (StockDetailChartServiceParam) getDetailParam();
        try {
            TimeSharingBean bean = new TimeSharingBean();
            float yMaxPrice = 0.0F;
            float yMinPrice = 0.0F;
            float yMaxTurnover = 0.0F;

            if (jsonArray.length() > 0) {   //分时数据
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArrayItem = jsonArray.optJSONArray(i);

                    // Null rows are skipped, but for later rows the previous row is read straight
                    // from jsonArray; a null previous row throws and is reported as "-999".
                    if (jsonArrayItem != null) {
                        float lastPointPrice = 0.0F;
                        if (i == 0) {
                            // For the first point the previous price equals its own, so its
                            // histogram value is 0.
                            yMaxPrice = lastPointPrice = (float) jsonArrayItem.optDouble(1);
                            yMinPrice = (float) jsonArrayItem.optDouble(1);
                            yMaxTurnover = (float) jsonArrayItem.optDouble(3);
                        } else {
                            lastPointPrice = (float) jsonArray.optJSONArray(i - 1).optDouble(1);
                            if (jsonArray.optJSONArray(i).optDouble(1) > yMaxPrice) {    //最高价
                                yMaxPrice = (float) jsonArray.optJSONArray(i).optDouble(1);
                            }
                            if ((jsonArray.optJSONArray(i).optDouble(1) < yMinPrice) && (jsonArray.optJSONArray(i).optDouble(1) > 0.0)) {  //最低价
                                yMinPrice = (float) jsonArray.optJSONArray(i).optDouble(1);
                            }
                            if (!(yMaxTurnover > jsonArray.optJSONArray(i).optDouble(3))) {  //成交量
                                yMaxTurnover = (float) jsonArray.optJSONArray(i).optDouble(3);
                            }
                        }
                        bean.getDates().add(jsonArrayItem.optString(0));
                        bean.getPrices().add(jsonArrayItem.optString(1));
                        bean.getAverages().add(jsonArrayItem.optString(2));   //均价
                        // The bar's first value is the change from the previous point's price; its
                        // second is the raw volume, undivided.
                        bean.getTurnovers().add(new Histogram.HistogramBean((float) jsonArrayItem.optDouble(1) - lastPointPrice, (float) jsonArrayItem.optDouble(3)));  //成交量
                        // Set on every row, so the previous close kept is the one on the last row.
                        bean.setYesterday(jsonArrayItem.optString(4)); //昨收价
                    }
                }
                calacTimeChartCoordinatesValues(bean, yMaxPrice, yMinPrice, yMaxTurnover);
                callBack.successCallBack(bean);
                mCacheMap.put(detailParam.getServiceType(), bean);
            } else {
                //昨收
                List<Integer> fieldList = new ArrayList<Integer>();
                // Field 12 is requested and read back under the key "12" as the previous close.
                fieldList.add(12);
                StockDetailPanKouServiceParam stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
                stockDetailPanKouServiceParam.setStockCode(detailParam.getStockCode());
                stockDetailPanKouServiceParam.setStockMarket(detailParam.getStockMarket());
                StockDetailPanKouServiceImpl stockDetailPanKouServiceImpl = new StockDetailPanKouServiceImpl(mTkFragmentActivity);
                stockDetailPanKouServiceParam.setFieldList(fieldList);
                stockDetailPanKouServiceImpl.setDetailParam(stockDetailPanKouServiceParam);
                // This request runs asynchronously, so the surrounding catch does not cover errors
                // thrown inside the callback; its failure is ignored and the caller gets no reply.
                stockDetailPanKouServiceImpl.getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object object) {
                        List<StockDetailPanKouBean> stockDetailPanKouBeans = (ArrayList<StockDetailPanKouBean>) object;
                        if (stockDetailPanKouBeans.size() > 0) {
                            StockDetailPanKouBean stockDetailPanKouBean = stockDetailPanKouBeans.get(0);
                            Map stringStringMap = stockDetailPanKouBean.getDataMap();
                            String yesterdayPrice = "" + stringStringMap.get("12");
                            bean.setYesterday(yesterdayPrice);
                            // With no points the range is the previous close plus and minus 0.20,
                            // e.g. 10.00 gives 10.20 to 9.80, and the volume maximum is 0.
                            float maxPrice = Float.valueOf(yesterdayPrice) + 0.20F;
                            float minPrice = Float.valueOf(yesterdayPrice) - 0.20F;
                            calacTimeChartCoordinatesValues(bean, maxPrice, minPrice, 0.0F);
                            callBack.successCallBack(bean);
                            mCacheMap.put(detailParam.getServiceType(), bean);
                        }
                    }

                    @Override
                    public void failCallBack(String errorNo, String errorInfo) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.failCallBack("-999", "计算分时数据错误," + e.getMessage());
        }
    }

    /**
     * 计算坐标轴量值
     *
     * @param bean      TimeSharingBean
     * @param beginAmount 默认初始化最大值
     * @param amount      默认初始化最小值
     * @param turnovers   默认初始化最大成交量
     */
    public final void calacTimeChartCoordinatesValues(TimeSharingBean bean, float beginAmount, float amount, float turnovers) {
        StockDetailChartServiceParam detailParam = (StockDetailChartServiceParam) getDetailParam();
        bean.getLeftScale().clear();
        bean.getRightScale().clear();
        bean.getBottomScale().clear();
        // Throws if the previous close is not numeric; a zero previous close makes the percentages
        // infinite or NaN.
        float yesterday = Float.parseFloat(bean.getYesterday());

        float proportionMax;
        float proportionMin = (amount - yesterday) / yesterday * 100.0F;
        proportionMax = (beginAmount - yesterday) / yesterday * 100.0F;
        // Keeps the larger magnitude, then forces it negative so the loop below can mirror it.
        // Example: previous close 10, max 10.3, min 9.9 gives 3 and -1, so the value becomes -3.
        if (Math.abs(proportionMax) > Math.abs(proportionMin)) {
            proportionMin = proportionMax;
        }
        if (proportionMin > 0.0F) {
            proportionMin *= -1.0F;
        }

        //计算右边刻度
        int latitudeNums = detailParam.getLatitudeNums();
        for (int i = latitudeNums - 1; i >= 0; i--) {

            //升/跌幅百分比
            String strProportion = String.valueOf(proportionMin - ((2 * proportionMin) / (latitudeNums - 1)) * i);
            //保留detailParam.getStockType()位小数
            strProportion = NumberUtils.format(strProportion, detailParam.getStockType());
            bean.getRightScale().add(strProportion + "%");
            //升/跌金额
            float increase = Float.parseFloat(strProportion) * yesterday / 100.0F;
            //当前价格
            String strAmount = String.valueOf(increase + yesterday);
            //保留detailParam.getStockType()位小数
            strAmount = NumberUtils.format(strAmount, detailParam.getStockType());

            bean.getLeftScale().add(strAmount);
        }

        int N = detailParam.getLongitudeNums();
        switch (detailParam.getServiceType()) {
            case NOW_TIME_SHARINGPLAN:
                for (int i = 0; i < N; i++) {
                    String strDate = "";
                    // Only the first, middle and last longitudes get a time label, the rest stay
                    // empty; stock type -2 selects the other set of session times, and the middle
                    // label needs N above 2.
                    if (detailParam.getStockType() == -2) {
                        if (i == 0) {
                            strDate = "9:30";
                        } else if (i == N / 2 && N > 2) {
                            strDate = "12:00/13:00";
                        } else if (i == N - 1) {
                            strDate = "16:00";
                        }
                    } else {
                        if (i == 0) {
                            strDate = "9:30";
                        } else if (i == N / 2 && N > 2) {
                            strDate = "11:30/13:00";
                        } else if (i == N - 1) {
                            strDate = "15:00";
                        }
                    }
                    bean.getBottomScale().add(strDate);
                }
                break;
            case FIVE_TIME_SHARINGPLAN:
                for (int i = 0; i < N; i++) {
                    // Each label marks the start of a day, every HS_POINT (240) points; for 1200
                    // points and N 5 that is indices 0, 240, 480, 720, 960, and missing days get
                    // an empty label.
                    int step = i * HS_POINT;
                    if (step < bean.getDates().size()) {
                        String strDate = bean.getDates().get(step);
                        // Uses characters 4 to 5 and 6 to 7 of the stored time with a dash; a
                        // shorter value throws into the caller's catch.
                        strDate = strDate.substring(4, 6) + "-" + strDate.substring(6, 8);
                        bean.getBottomScale().add(strDate);
                    } else {
                        bean.getBottomScale().add("");
                    }
                }
                break;
        }

        bean.setYMinTurnover("" + 0);
        bean.setYMaxTurnover(turnovers + "");
        bean.setYMaxPrice(bean.getLeftScale().get(0));
        bean.setYMinPrice(bean.getLeftScale().get(bean.getLeftScale().size() - 1));
    }



    /**
     * Returns the last bean cached for a service type, or null if none has parsed yet.
     */
    public final StockDetailChartBean getCachList(int type) {
        return mCacheMap.get(type);
    }

    @Override
    public void refreshData(final ICallBack callBack) {
        getDataList(callBack);
    }

    @Override
    public void onResume() {
        // Each tick re-runs getDataList with a fresh token, so a slow reply to the previous tick
        // is discarded. Results go to observers with code 0 and failures are ignored. The 1000
        // value is passed to the base class timer.
        startTimer(CHART_TIMER_NAME, new TimerTask() {
            @Override
            public void run() {
                getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object object) {
                        notifyDataObserver(0, object);
                    }

                    @Override
                    public void failCallBack(String errorNo, String errorInfo) {

                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        // Both named timers are stopped, though only CHART_TIMER_NAME is started in this class.
        stopTimer(CHART_TIMER_NAME);
        stopTimer(TIME_QUOTES_NAME);
    }
}
