package com.jalvirex.aqf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 走势图/K线图数据的公共部分：现价、均价、日期、成交量、昨收，坐标轴范围与刻度，成交量柱。
 * 子类负责序列化。
 */
public abstract class StockDetailChartBean extends BasicStockBean {
    /**
     * nowPrice, date and volume have no accessors in this class, and KLineBean does not write them
     * to a parcel.
     */
    protected String nowPrice;
    protected String averagePrice;
    protected String date;
    protected String volume;
    protected String yesterday;
    protected String YMaxPrice;
    protected String YMinPrice;
    protected String YMaxTurnover;
    protected String YMinTurnover;
    /** 成交量柱(Histogram.HistogramBean) */
    protected List turnovers = new ArrayList();
    /**
     * The scale lists start empty, not null, because KLineBean's parcel constructor reads into
     * them.
     */
    protected List<String> leftScale = new ArrayList<String>();
    protected List<String> rightScale = new ArrayList<String>();
    protected List<String> bottomScale = new ArrayList<String>();

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getYesterday() {
        return yesterday;
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }

    public String getYMaxPrice() {
        return YMaxPrice;
    }

    public void setYMaxPrice(String YMaxPrice) {
        this.YMaxPrice = YMaxPrice;
    }

    public String getYMinPrice() {
        return YMinPrice;
    }

    public void setYMinPrice(String YMinPrice) {
        this.YMinPrice = YMinPrice;
    }

    public String getYMaxTurnover() {
        return YMaxTurnover;
    }

    public void setYMaxTurnover(String YMaxTurnover) {
        this.YMaxTurnover = YMaxTurnover;
    }

    public void setYMinTurnover(String YMinTurnover) {
        this.YMinTurnover = YMinTurnover;
    }

    /**
     * Raw list: callers cast each element. KLineBean.clone copies HistogramBean entries and keeps
     * any others as the same objects.
     */
    public List getTurnovers() {
        return turnovers;
    }

    public List<String> getLeftScale() {
        return leftScale;
    }

    public List<String> getRightScale() {
        return rightScale;
    }

    public List<String> getBottomScale() {
        return bottomScale;
    }

}
