/*
 * Handles input on the landscape stock chart. The register method wires views by id to click,
 * RadioGroup, item-click, cross-line or zoom/drag callbacks. A period change resets the
 * rehabilitation and indicator labels, the sub chart, draw and request counts, and the realtime
 * bean, then loads fresh data. A drag past the oldest bar loads history unless a loading popup is
 * showing. Clicks switch ex-rights modes or compute and show an indicator from the fragment's
 * kLineBean. The cross-line and zoom callbacks delegate to the fragment.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.CrossLine;

/**
 * K线，横屏相关的控制器
 */
public class StockChartHorizontalFragmentController extends ListenerControllerAdapter implements RadioGroup.OnCheckedChangeListener, CrossLine.CrossLineCallBack, CandleLine.CandleZoomMoveCallBack, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The same value as the portrait controller's ON_CHANGE, used here for the landscape
     * RadioGroup.
     */
    public static final int ON_CHANGE = 0x999991;
    /**
     * The registered view must be a SimpleChartView; cross-line show and hide then reach
     * crossLineShowCallBack and crossLineHideCallBack.
     */
    public static final int ON_SHOW_CROSSLINE = 0x999992;//显示交叉线
    /**
     * Also requires a SimpleChartView; zoom and drag then reach calacCoordinates and
     * pageLoadChart.
     */
    public static final int ON_CANDLE_ZOOM_MOVE = 0x999993;//缩放、拖动

    private StockChartHorizontalFragment mFragment = null;
    private TKFragmentActivity mActivity = null;

    public StockChartHorizontalFragmentController(StockChartHorizontalFragment stockABChartFragment, TKFragmentActivity abFragmentActivity) {
        this.mFragment = stockABChartFragment;
        this.mActivity = abFragmentActivity;
    }

    /**
     * 注册监听
     *
     * @param id -监听唯一标识
     * @param v  -监听View
     */
    @Override
    public void register(int id, View v) {
        // The three SimpleChartView cases and the AbsListView case cast their view and throw on a
        // mismatched type; unknown ids attach nothing.
        switch (id) {
            case 7974913:
                v.setOnClickListener(this);
                break;
            case ON_CHANGE:
                ((RadioGroup) v).setOnCheckedChangeListener(this);
                break;
            case ON_SHOW_CROSSLINE:
                ((SimpleChartView) v).setShowCrossLineCallBack(this);
                break;
            case ON_CANDLE_ZOOM_MOVE:
                ((SimpleChartView) v).setCandleZoomMoveCallBack(this);
                break;
            case 7974916:
                ((AbsListView) v).setOnItemClickListener(this);
            default:
                break;
        }
    }

    /**
     * 分时 ，五分，日，周，月，RadioButton 的切换
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //重置
        this.mFragment.ChangeRehabilitationTvColor(this.mFragment.getNoRehabilitationTv());
        // Reset before the branch, above included: labels go back to no-rehabilitation and volume,
        // the sub chart is hidden, and draw and request counts restart, for list tabs too.
        this.mFragment.ChangeIndexTvColor(this.mFragment.getVolumTv());
        this.mFragment.getSimpleChartView().hideView();
        this.mFragment.getSimpleChartView().resetHorDrawIndexCount();
        this.mFragment.resetRequestCount();
        //清空实时数据
        this.mFragment.getServiceChart().setNewKlineBean(new KLineBean());
        // The type must parse as an integer; -2 (index) gets 330 points, others 240. The period
        // branches pass true to getChartData, whereas pageLoadChart passes false for history.
        if (checkedId == R.id.fragment_chart_horizontal_radio_fenshi) {
            if (Integer.valueOf(this.mFragment.getType()) == -2) {//指数
                this.mFragment.setTimePointNum(330);
            } else {
                this.mFragment.setTimePointNum(240);
            }
            this.mFragment.getChartData(0, true);//分时
        } else if (checkedId == R.id.fragment_chart_horizontal_radio_five_fenshi) {
            // The five-day view sets 300 points; the day, week and month branches keep the
            // previous count.
            this.mFragment.setTimePointNum(300);
            this.mFragment.getChartData(1, true);//分时5日
        } else if (checkedId == R.id.fragment_chart_horizontal_radio_dayk) {
            this.mFragment.getChartData(2, true);//日K
        } else if (checkedId == R.id.fragment_chart_horizontal_radio_weekk) {
            this.mFragment.getChartData(3, true);//周K
        } else if (checkedId == R.id.fragment_chart_horizontal_radio_monthk) {
            this.mFragment.getChartData(4, true);//月K
        } else if (checkedId == R.id.fragment_chart_horizontal_handicap_rb) {//切换到盘口
            this.mFragment.getHandicapLv().setVisibility(View.VISIBLE);
            this.mFragment.getDetailsLv().setVisibility(View.GONE);
            this.mFragment.getHandicapDetailsData(0);
        } else if (checkedId == R.id.fragment_chart_horizontal_details_rb) {//切换到分笔
            this.mFragment.getHandicapLv().setVisibility(View.GONE);
            this.mFragment.getDetailsLv().setVisibility(View.VISIBLE);
            this.mFragment.getHandicapDetailsData(1);
        }
    }

    /**
     * 交叉线显示回调
     */
    @Override
    public void crossLineShowCallBack(int tag) {
        // The tag from the chart view is passed through unchanged.
        mFragment.crossLineShowCallBack(tag);
    }

    /**
     * 交叉线消失回调
     */
    @Override
    public void crossLineHideCallBack() {
        mFragment.crossLineHideCallBack();
    }

    /**
     * 缩放、拖动回调刷新坐标点
     */
    @Override
    public void calacCoordinates() {
        // Coordinates must be recomputed before showChartData so the redraw uses the zoomed or
        // dragged range.
        mFragment.calacCoordinates();
        mFragment.showChartData();
    }

    /**
     * 拖动到开始加载历史数据
     */
    @Override
    public void pageLoadChart() {
        // The loading popup acts as the in-flight flag: while it is showing, further drags start
        // no second history request. The request reuses the current service type.
        if (!mFragment.getSimpleChartView().isShowPop()) {//判断是否已经在拉取历史数据
            mFragment.getSimpleChartView().showLoadingPop();    //加载popwindow
            mFragment.getChartData(mFragment.getServiceParam().getServiceType(), false);//查询历史数据
        }
    }

    /**
     * K线，复权，VOLUM 等点击切换
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // All options are deselected before the clicked view is marked, so only one stays
        // selected.
        mFragment.setSelect(false);
        v.setSelected(true);
        if (v.getId() == R.id.fragment_chart_horizontal_no_rehabilitation) {//不复权
            // The getExRightKLineData argument follows the comments: 2 for no rehabilitation, 0
            // for before, 1 for after.
            this.mFragment.getExRightKLineData(2);
        } else if (v.getId() == R.id.fragment_chart_horizontal_before_rehabilitation) {//前复权
            this.mFragment.getExRightKLineData(0);
        } else if (v.getId() == R.id.fragment_chart_horizontal_after_rehabilitation) {//后复权
            this.mFragment.getExRightKLineData(1);
        } else if (v.getId() == R.id.fragment_chart_horizontal_VOLUM) {//成交量柱状图
            // Each indicator branch hides the current sub chart, computes the indicator into the
            // shared kLineBean, then shows it. Calculation must come first because the show call
            // reads the same bean; volume needs no calculation.
            this.mFragment.getSimpleChartView().hideView();
            this.mFragment.getSimpleChartView().showVolumChart(this.mFragment.getkLineBean());
        } else if (v.getId() == R.id.fragment_chart_horizontal_KDJ) {//KDJ
            this.mFragment.getSimpleChartView().hideView();
            this.mFragment.getServiceChart().calcKDJ(this.mFragment.getkLineBean());
            this.mFragment.getSimpleChartView().showKDJChart(this.mFragment.getkLineBean());
        } else if (v.getId() == R.id.fragment_chart_horizontal_MACD) {//MACD
            this.mFragment.getSimpleChartView().hideView();
            this.mFragment.getServiceChart().calcMACD(this.mFragment.getkLineBean());
            this.mFragment.getSimpleChartView().showMACDChart(this.mFragment.getkLineBean());
        } else if (v.getId() == R.id.fragment_chart_horizontal_BOLL) {//BOLL
            this.mFragment.getSimpleChartView().hideView();
            this.mFragment.getServiceChart().calcBOLL(this.mFragment.getkLineBean(), 0, 0);
            this.mFragment.getSimpleChartView().showBOLLChart(this.mFragment.getkLineBean());
        } else if (v.getId() == R.id.fragment_chart_horizontal_DMI) {//显示DMI柱状图
            this.mFragment.getSimpleChartView().hideView();
            this.mFragment.getServiceChart().calcDMI(this.mFragment.getkLineBean());
            this.mFragment.getSimpleChartView().showDMIChart(this.mFragment.getkLineBean());
        } else if (v.getId() == R.id.fragment_chart_horizontal_WR) {//显示WR柱状图
            this.mFragment.getSimpleChartView().hideView();
            this.mFragment.getServiceChart().calcWR(this.mFragment.getkLineBean());
            this.mFragment.getSimpleChartView().showWRChart(this.mFragment.getkLineBean());
        } else if (v.getId() == R.id.fragment_chart_horizontal_OBV) {//显示OBV柱状图
            this.mFragment.getSimpleChartView().hideView();
            this.mFragment.getServiceChart().calcOBV(this.mFragment.getkLineBean());
            this.mFragment.getSimpleChartView().showOBVChart(this.mFragment.getkLineBean());
        } else if (v.getId() == R.id.fragment_chart_horizontal_RSI) {//显示RSI柱状图
            this.mFragment.getSimpleChartView().hideView();
            this.mFragment.getServiceChart().calcRSI(this.mFragment.getkLineBean());
            this.mFragment.getSimpleChartView().showRSIChart(this.mFragment.getkLineBean());
        }
        // Both colour updates run for every click, whichever group the view belongs to.
        this.mFragment.ChangeRehabilitationTvColor(v);
        this.mFragment.ChangeIndexTvColor(v);
    }

    /**
     * ListView 的点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // As on the portrait screen, a row tap checks the other list's radio button, and
        // onCheckedChanged then swaps the lists and reloads.
        if (parent.getId() == R.id.fragment_chart_horizontal_handicap_lv) {
            ((RadioButton) this.mFragment.getHandicapDetailsRg().findViewById(R.id.fragment_chart_horizontal_details_rb)).setChecked(true);
        } else if (parent.getId() == R.id.fragment_chart_horizontal_details_lv) {
            ((RadioButton) this.mFragment.getHandicapDetailsRg().findViewById(R.id.fragment_chart_horizontal_handicap_rb)).setChecked(true);
        }
    }
}
