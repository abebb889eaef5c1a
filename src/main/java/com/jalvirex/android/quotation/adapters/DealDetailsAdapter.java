/*
 * Feeds a list of individual trades, one row each, showing the trade time, the price and the
 * volume with a coloured B or S suffix. Callers fill four parallel lists through the getters, and
 * each index is one trade; the row count comes from the price list alone. getView stores the row's
 * holder in the shared field mItemView, and the three show helpers then write into it, so they
 * must run after that assignment. Times arrive as strings holding a minute count and are turned
 * into HH:MM text.
 */
package com.jalvirex.android.quotation.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class DealDetailsAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    /**
     * Parallel to the other three lists by index. When the price list is non-empty, each other
     * non-empty list must be at least as long, or get(position) throws.
     */
    private List<Double> dealPriceList = null;
    private List<String> dealTimeList = null;
    private List<Long> dealHandAmountList = null;
    /**
     * Only SELL is tested when rendering, so any value other than 1 is shown as a buy.
     */
    private List<Integer> dealMarkList = null; // 0: 主买 1:主卖
    /**
     * The holder of the row currently being bound, shared between getView and the show helpers. It
     * is only valid during one getView call.
     */
    private ViewHolder mItemView = null;
    /**
     * This is 0.0 until setYesterdayPrice is called, so until then every positive price takes the
     * up colour.
     */
    private double yesterdayPrice;

    /**
     * Passed unchanged to NumberUtils.format when the price text is built.
     */
    private int type;

    private final static int BUY = 0; // 主买
    private final static int SELL = 1; // 主卖

    /**
     * The lists start empty, so the list shows no rows until callers fill them and notify.
     */
    public DealDetailsAdapter(Activity context) {
        mInflater = LayoutInflater.from(context);
        dealPriceList = new ArrayList<Double>();
        dealTimeList = new ArrayList<String>();
        dealHandAmountList = new ArrayList<Long>();
        dealMarkList = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        return dealPriceList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so row data can only be read through the list getters and not through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mItemView = new ViewHolder();
            // A recycled row keeps the holder in its tag, so the lookups run only once per
            // inflated view.
            convertView = mInflater.inflate(R.layout.deal_details_item, null);
            mItemView.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
            mItemView.nowTv = (TextView) convertView.findViewById(R.id.tv_price);
            mItemView.volumeTv = (TextView) convertView.findViewById(R.id.tv_volume);
            convertView.setTag(mItemView);
        } else {
            mItemView = (ViewHolder) convertView.getTag();
        }

        // All three helpers rely on mItemView having just been set above for this row.
        showPriceValueColor(position);
        showTime(position);
        showVolume(position);
        return convertView;
    }

    public final class ViewHolder {
        public TextView timeTv, nowTv, volumeTv;
    }

    private void showTime(int position) {
        // Guards only against an empty list, not a shorter one.
        if (dealTimeList.size() > 0) {
            String time = dealTimeList.get(position);
            // The string must parse as an integer minute count, or Integer.valueOf throws
            // NumberFormatException.
            mItemView.timeTv.setText(getTimeByMinute(Integer.valueOf(time)));
        }
    }

    private void showPriceValueColor(int position) {
        if (dealPriceList.size() > 0 && dealMarkList.size() > 0) {
            double price = dealPriceList.get(position);
            // The colour strings are parsed again on every bind. An unparsable value makes
            // Color.parseColor throw IllegalArgumentException.
            int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
            int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
            int whiteColor = Color.parseColor("#666666");

            int color = 0;
            // A price equal to the reference falls through to the grey #666666.
            if (price < yesterdayPrice) {
                color = downColor;
            } else if (price > yesterdayPrice) {
                color = upColor;
            } else {
                color = whiteColor;
            }

            mItemView.nowTv.setTextColor(color);
            mItemView.nowTv.setText(NumberUtils.format(String.valueOf(price), type));
        }
    }

    private void showVolume(int position) {
        if (dealHandAmountList.size() > 0 && dealMarkList.size() > 0) {
            long handAmount = dealHandAmountList.get(position);
            SpannableString spanString;
            if (dealMarkList.get(position) == SELL) {
                String str = handAmount + "S";
                spanString = new SpannableString(str);
                // The span covers only the final letter. For example, 120 sold gives "120S" of
                // length 4, so the span [3,4) colours just the "S".
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceDownColor)),
                        str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                String str = handAmount + "B";
                spanString = new SpannableString(str);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceUpColor)),
                        str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mItemView.volumeTv.setText(spanString);
        }
    }

    /**
     * 换算 时间 分钟为单位
     * 
     * @param minutes
     */
    private String getTimeByMinute(int minutes) {

        // Minutes become milliseconds, for example 570 gives 34,200,000. The int product overflows
        // above 35,791 minutes.
        int time = minutes * 60 * 1000;

        String strTime = null;

        strTime = formateLongToTimeStr(time);

        // formateLongToTimeStr always yields "h:m", so fillZero always finds the colon here.
        return fillZero(strTime);
    }

    /**
     * 不足两位补零
     * 
     * @param time
     */
    private String fillZero(String time) {
        // Stays empty only when the input has no colon.
        String newTime = "";

        String[] timeStr = time.split(":");

        if (timeStr.length > 1) {
            String hour = timeStr[0];

            String minute = timeStr[1];

            // Each part is padded separately, so "9:5" becomes "09:05".
            if (Integer.parseInt(hour) < 10)
                hour = "0" + hour;

            if (Integer.parseInt(minute) < 10)
                minute = "0" + minute;

            newTime = hour + ":" + minute;
        }

        return newTime;
    }

    /**
     * 毫秒换算为时间显示
     * 
     * @param inputTime
     */
    private String formateLongToTimeStr(int inputTime) {
        String strtime = null;
        int hour, minute, second;

        // Trace for 34,200,000 ms: 34,200 s, then 570 minutes and 0 seconds, then 9 hours and 30
        // minutes, giving "9:30". Seconds are dropped, and hours do not wrap at 24, so 1,500
        // minutes gives "25:0".
        second = inputTime / 1000;
        hour = minute = 0;
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        strtime = hour + ":" + minute;
        return strtime;
    }

    /**
     * The getters return the live lists. Callers mutate them in place and then call
     * notifyDataSetChanged.
     */
    public List<Double> getDealPriceList() {
        return dealPriceList;
    }

    public List<String> getDealTimeList() {
        return dealTimeList;
    }

    public List<Long> getDealHandAmountList() {
        return dealHandAmountList;
    }

    public List<Integer> getDealMarkList() {
        return dealMarkList;
    }

    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public void setType(int type) {
        this.type = type;
    }
}
