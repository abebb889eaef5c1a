/*
 * Renders an order-book ladder. Rows 0–4 are labelled 卖5 down to 卖1, rows from 5 on are labelled
 * 买1 upward, and a divider shows only under row 4 to split the two sides. Callers fill the
 * parallel price and amount lists through the getters. Prices are coloured against the value given
 * to setYesterdayPrice, and amounts are formatted by size. getView puts the row's holder in the
 * shared mItemView before the three show helpers write into it.
 */
package com.jalvirex.android.quotation.adapters;

import android.app.Activity;
import android.graphics.Color;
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

public class HandicapAdapter extends BaseAdapter {

    /**
     * The number of sell rows above the divider.
     */
    private final static int NUMBER = 5;
    private LayoutInflater mInflater;
    private List<Double> priceList = null;
    /**
     * Holds Integer or Double values; values of any other type are not written to the row.
     */
    private List<Object> amountList = null;
    /**
     * The holder of the row being bound, set in getView and read by the show helpers during that
     * call.
     */
    private ViewHolder mItemView = null;
    private double yesterdayPrice;
    private int mLayoutId;
    private int type;

    /**
     * The given layout must contain tv_name, tv_price, tv_volume and divider, because getView
     * looks them all up.
     */
    public HandicapAdapter(Activity context, int layoutId) {
        mInflater = LayoutInflater.from(context);
        priceList = new ArrayList<Double>();
        amountList = new ArrayList<Object>();
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // The count follows the price list only, so a non-empty amount list must be at least as
        // long.
        return priceList.size();
    }

    @Override
    public Double getItem(int position) {
        return priceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mItemView = new ViewHolder();

            convertView = mInflater.inflate(mLayoutId, null);

            mItemView.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
            mItemView.mNowTv = (TextView) convertView.findViewById(R.id.tv_price);
            mItemView.mVolumeTv = (TextView) convertView.findViewById(R.id.tv_volume);
            mItemView.mLineImg = (View) convertView.findViewById(R.id.divider);
            convertView.setTag(mItemView);
        } else {
            mItemView = (ViewHolder) convertView.getTag();
        }

        showTitle(position);
        showPriceValueColor(position);
        showVolume(position);
        return convertView;
    }

    public final class ViewHolder {

        public TextView mNameTv, mNowTv, mVolumeTv;
        public View mLineImg;
    }

    private void showTitle(int position) {
        // Examples: position 0 gives 卖5, 4 gives 卖1, 5 gives 买1 and 9 gives 买5.
        if (position < NUMBER) {
            mItemView.mNameTv.setText("卖" + (NUMBER - position));
        } else if (position >= 5) {
            mItemView.mNameTv.setText("买" + (position + 1 - NUMBER));
        }

        // Visibility is set on every bind so that recycled rows do not keep another row's divider.
        if (position == 4) {
            mItemView.mLineImg.setVisibility(View.VISIBLE);
        } else {
            mItemView.mLineImg.setVisibility(View.GONE);
        }
    }

    private void showPriceValueColor(int position) {
        if (priceList.size() > 0) {
            double price = priceList.get(position);
            int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
            int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
            int whiteColor = Color.parseColor("#666666");

            int color = 0;
            // A price equal to the reference gets the grey #666666. With the reference still at
            // 0.0, positive prices show as up.
            if (price > yesterdayPrice) {
                color = upColor;
            } else if (price < yesterdayPrice) {
                color = downColor;
            } else {
                color = whiteColor;
            }

            mItemView.mNowTv.setTextColor(color);
            mItemView.mNowTv.setText(NumberUtils.format(String.valueOf(price), type));
        }
    }

    private void showVolume(int position) {
        if (amountList.size() > 0) {
            if (amountList.get(position) instanceof Integer) {
                // Only values strictly above 10000 use formatToChinese with 2. Exactly 10000 goes
                // through plain format with 0 places.
                if (((Integer) amountList.get(position)) > 10000) {
                    mItemView.mVolumeTv.setText(NumberUtils.formatToChinese(String.valueOf(amountList.get(position)),
                            2, true));
                } else {
                    mItemView.mVolumeTv.setText(NumberUtils.format(String.valueOf(amountList.get(position)), 0, true));
                }
            } else if (amountList.get(position) instanceof Double) {
                if (((Double) amountList.get(position)) > 10000) {
                    mItemView.mVolumeTv.setText(NumberUtils.formatToChinese(String.valueOf(amountList.get(position)),
                            2, true));
                } else {
                    mItemView.mVolumeTv.setText(NumberUtils.format(String.valueOf(amountList.get(position)), 0, true));
                }
            }
        }
    }

    /**
     * Both getters return the live lists, which callers refill and then notify.
     */
    public List<Double> getPriceList() {
        return priceList;
    }

    public List<Object> getAmountList() {
        return amountList;
    }

    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public void setType(int type) {
        this.type = type;
    }
}
