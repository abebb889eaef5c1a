package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.quotation_chart.viewbeans.CandleLine.CandleLineBean;
import com.jalvirex.quotation_chart.viewbeans.Histogram.HistogramBean;

import java.util.ArrayList;
import java.util.List;

/**
 * K线数据：日期、蜡烛、均线、成交量柱及各项技术指标(RSI、OBV、WR、DMI、MACD、KDJ、BOLL)。
 * clone()复制各列表及其中的蜡烛和柱，复权时修改副本不影响缓存的原数据。
 */
public class KLineBean extends StockDetailChartBean implements Cloneable {

    /** "false"表示服务器新开了一根K线 */
    protected String same;
    /**
     * Lists start empty, not null, because the parcel constructor reads into them and clone copies
     * them.
     */
    protected List<String> dates = new ArrayList<String>();
    protected List<CandleLineBean> candleLineDataList = new ArrayList<CandleLineBean>();
    protected List<String> ma5DataList = new ArrayList<String>();
    protected List<String> ma10DataList = new ArrayList<String>();
    protected List<String> ma20DataList = new ArrayList<String>();
    protected List<String> ma60DataList = new ArrayList<String>();
    protected ArrayList<HistogramBean> macdTurnoversList = new ArrayList<HistogramBean>();
    protected String[] rsi6;
    protected String[] rsi12;
    protected String[] rsi24;
    protected String[] obv;
    protected String[] wr;
    protected String[] pdi;
    protected String[] mdi;
    protected String[] adx;
    protected String[] adxr;
    protected String[] DIF;
    protected String[] EMA;
    protected String[] MACD;
    protected String[] k;
    protected String[] d;
    protected String[] j;
    protected String[] up;
    protected String[] middle;
    protected String[] down;

    public KLineBean() {
    }

    /**
     * Reads in the order writeToParcel writes: base fields, yesterday, the price and turnover axis
     * bounds, same, the string lists, then candles and bars. The inherited scale lists must
     * already exist, which their field initializers ensure.
     */
    public KLineBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.yesterday = in.readString();
        this.YMaxPrice = in.readString();
        this.YMinPrice = in.readString();
        this.YMaxTurnover = in.readString();
        this.YMinTurnover = in.readString();
        this.same = in.readString();
        in.readStringList(dates);
        in.readStringList(ma5DataList);
        in.readStringList(ma10DataList);
        in.readStringList(ma20DataList);
        in.readStringList(ma60DataList);
        in.readStringList(leftScale);
        in.readStringList(rightScale);
        in.readStringList(bottomScale);
        // Candles and bars are read with their own class loader so Parcel can rebuild them as
        // CandleLineBean and HistogramBean.
        in.readList(candleLineDataList, CandleLineBean.class.getClassLoader());
        in.readList(turnovers, HistogramBean.class.getClassLoader());
    }

    @Override
    public Object clone() {
        KLineBean copy;
        try {
            // super.clone copies every field shallowly, and the lines below replace the shared
            // lists. This class implements Cloneable, so the exception cannot occur here.
            copy = (KLineBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        // A list set to null through a setter makes this copy throw NullPointerException.
        copy.dates = new ArrayList<String>(dates);
        copy.ma5DataList = new ArrayList<String>(ma5DataList);
        copy.ma10DataList = new ArrayList<String>(ma10DataList);
        copy.ma20DataList = new ArrayList<String>(ma20DataList);
        copy.ma60DataList = new ArrayList<String>(ma60DataList);
        copy.leftScale = new ArrayList<String>(leftScale);
        copy.rightScale = new ArrayList<String>(rightScale);
        copy.bottomScale = new ArrayList<String>(bottomScale);
        // Candles are copied one by one, so changing a copy's candle leaves the original
        // untouched. Null entries stay null.
        copy.candleLineDataList = new ArrayList<CandleLineBean>();
        for (CandleLineBean candle : candleLineDataList) {
            copy.candleLineDataList.add(candle == null ? null : candle.copy());
        }
        // Entries that are not HistogramBean are carried over as the same objects.
        copy.turnovers = new ArrayList();
        for (Object histogram : turnovers) {
            copy.turnovers.add(histogram instanceof HistogramBean ? ((HistogramBean) histogram).copy() : histogram);
        }
        // Only the list is new. Its HistogramBean entries and all indicator arrays stay shared
        // with the original.
        copy.macdTurnoversList = new ArrayList<HistogramBean>(macdTurnoversList);
        return copy;
    }

    public String isSame() {
        return same;
    }

    public void setSame(String same) {
        this.same = same;
    }

    public List<String> getDates() {
        return dates;
    }

    public List<CandleLineBean> getCandleLineDataList() {
        return candleLineDataList;
    }

    public List<String> getMa5DataList() {
        return ma5DataList;
    }

    public void setMa5DataList(List<String> ma5DataList) {
        this.ma5DataList = ma5DataList;
    }

    public List<String> getMa10DataList() {
        return ma10DataList;
    }

    public void setMa10DataList(List<String> ma10DataList) {
        this.ma10DataList = ma10DataList;
    }

    public List<String> getMa20DataList() {
        return ma20DataList;
    }

    public void setMa20DataList(List<String> ma20DataList) {
        this.ma20DataList = ma20DataList;
    }

    public List<String> getMa60DataList() {
        return ma60DataList;
    }

    public void setMa60DataList(List<String> ma60DataList) {
        this.ma60DataList = ma60DataList;
    }

    public void setMacdTurnoversList(ArrayList<HistogramBean> macdTurnoversList) {
        this.macdTurnoversList = macdTurnoversList;
    }

    public String[] getRsi6() {
        return rsi6;
    }

    public void setRsi6(String[] rsi6) {
        this.rsi6 = rsi6;
    }

    public String[] getRsi12() {
        return rsi12;
    }

    public void setRsi12(String[] rsi12) {
        this.rsi12 = rsi12;
    }

    public String[] getRsi24() {
        return rsi24;
    }

    public void setRsi24(String[] rsi24) {
        this.rsi24 = rsi24;
    }

    public String[] getObv() {
        return obv;
    }

    public void setObv(String[] obv) {
        this.obv = obv;
    }

    public String[] getWr() {
        return wr;
    }

    public void setWr(String[] wr) {
        this.wr = wr;
    }

    public String[] getPdi() {
        return pdi;
    }

    public void setPdi(String[] pdi) {
        this.pdi = pdi;
    }

    public String[] getMdi() {
        return mdi;
    }

    public void setMdi(String[] mdi) {
        this.mdi = mdi;
    }

    public String[] getAdx() {
        return adx;
    }

    public void setAdx(String[] adx) {
        this.adx = adx;
    }

    public String[] getAdxr() {
        return adxr;
    }

    public void setAdxr(String[] adxr) {
        this.adxr = adxr;
    }

    public String[] getDIF() {
        return DIF;
    }

    public void setDIF(String[] DIF) {
        this.DIF = DIF;
    }

    public String[] getEMA() {
        return EMA;
    }

    public void setEMA(String[] EMA) {
        this.EMA = EMA;
    }

    public String[] getMACD() {
        return MACD;
    }

    public void setMACD(String[] MACD) {
        this.MACD = MACD;
    }

    public String[] getK() {
        return k;
    }

    public void setK(String[] k) {
        this.k = k;
    }

    public String[] getD() {
        return d;
    }

    public void setD(String[] d) {
        this.d = d;
    }

    public String[] getJ() {
        return j;
    }

    public void setJ(String[] j) {
        this.j = j;
    }

    public String[] getUp() {
        return up;
    }

    public void setUp(String[] up) {
        this.up = up;
    }

    public String[] getMiddle() {
        return middle;
    }

    public void setMiddle(String[] middle) {
        this.middle = middle;
    }

    public String[] getDown() {
        return down;
    }

    public void setDown(String[] down) {
        this.down = down;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 指标数组不序列化，接收方可按蜡烛重新计算 */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Besides the indicator arrays, macdTurnoversList and the inherited nowPrice,
        // averagePrice, date and volume are not written. After unparcelling they are empty or
        // null.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(yesterday);
        dest.writeString(YMaxPrice);
        dest.writeString(YMinPrice);
        dest.writeString(YMaxTurnover);
        dest.writeString(YMinTurnover);
        dest.writeString(same);
        dest.writeStringList(dates);
        dest.writeStringList(ma5DataList);
        dest.writeStringList(ma10DataList);
        dest.writeStringList(ma20DataList);
        dest.writeStringList(ma60DataList);
        dest.writeStringList(leftScale);
        dest.writeStringList(rightScale);
        dest.writeStringList(bottomScale);
        // writeList records each element's class, so every element must be a type Parcel can
        // write, such as a Parcelable.
        dest.writeList(candleLineDataList);
        dest.writeList(turnovers);
    }

    public static final Parcelable.Creator<KLineBean> CREATOR = new Parcelable.Creator<KLineBean>() {
        @Override
        public KLineBean createFromParcel(Parcel source) {
            return new KLineBean(source);
        }

        @Override
        public KLineBean[] newArray(int size) {
            return new KLineBean[size];
        }
    };
}
