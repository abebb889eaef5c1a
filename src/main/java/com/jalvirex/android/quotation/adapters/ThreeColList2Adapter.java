/*
 * Feeds a list view with rows from a caller-supplied list, inflating the row layout only when no
 * recycled view is given. The child views are cached in a ViewHolder stored as the row's tag. The
 * adapter itself puts no data into a row: getView hands the item, position, holder and row view to
 * an OnGetViewListener set from outside, so the listener must be set before the list draws or rows
 * keep the layout's defaults. The list is kept by reference, not copied.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

/**
 * 三列表2的适配器,继承BaseAdapter,自定义适配器<br/>
 *
 */
public class ThreeColList2Adapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * LayoutInflater
     */
    private LayoutInflater mInflater;
    /**
     * 数据集合
     */
    private ArrayList mDataList;
    /**
     * 获取view的接口
     */
    private OnGetViewListener mListener;
    
    /**
     * 构造方法,传入上下文对象,list集合
     * @param  context 上下文对象
     * @param  dataList 数据列表
     */
    public ThreeColList2Adapter(Context context, ArrayList dataList) {
        // The context is kept, but the code here only uses it through the inflater.
        mContext = context;
        // The caller's list is kept as is, so items it later adds or removes change what getCount
        // and getItem report.
        mDataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a data item and shifts
        // when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Runs only for a new row; recycled rows skip both the inflation and the view lookups
            // below.
            convertView = mInflater.inflate(R.layout.module_three_col_list_2_item, null);
            holder.mLinearLayoutBuySell = (LinearLayout) convertView.findViewById(R.id.module_three_col_2_item_buy_sell_ll);
            holder.buy = (TextView) convertView.findViewById(R.id.module_three_col_2_item_buy_tv);
            holder.sell = (TextView) convertView.findViewById(R.id.module_three_col_2_item_sell_tv);
            holder.mLinearLayoutStock = (LinearLayout) convertView.findViewById(R.id.module_three_col_2_item_stock_ll);
            holder.coll1 = (ImageView) convertView.findViewById(R.id.module_three_col_2_item_col1);
            holder.col2_1 = (TextView) convertView.findViewById(R.id.module_three_col_2_item_col2_1);
            holder.col2_2 = (TextView) convertView.findViewById(R.id.module_three_col_2_item_col2_2);
            holder.col3 = (TextView) convertView.findViewById(R.id.module_three_col_2_item_col3);
            holder.col4 = (TextView) convertView.findViewById(R.id.module_three_col_2_item_col4);
            // The buy and sell colors come from QuotationConfigUtils and are applied once per
            // inflated row, so recycled rows keep them; Color.parseColor throws on a string it
            // cannot read.
            holder.buy.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            holder.sell.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Called for new and recycled rows alike, so the listener must reset every holder field it
        // uses, or a recycled row shows the previous row's content.
        if (mListener != null) {
            mListener.onGetView(getItem(position), position, holder, convertView);
        }
        return convertView;
    }

    /**
     * 设置获取view的接口<br/>
     * @param l 获取view的接口
     */
    public void setOnGetViewListener(OnGetViewListener l) {
        mListener = l;
    }

    /**
     * 定义一个接口,用于在外部界面获取view, 因为ListView中的获取view放在了adapter中,为了复用<br/>
     */
    public interface OnGetViewListener {
        /**
         * 获取view接口
         * @param data 数据
         * @param position 位置
         * @param holder viewHolder
         * @param convertView convertView
         */
        void onGetView(Object data, int position, ViewHolder holder, View convertView);
    }

    /**
     * viewholder中定义的控件<br/>
     */
    public class ViewHolder {
        /**
         * The listener reads and writes these fields directly; they are filled once per inflated
         * row in getView and reused through the view tag.
         */
        public LinearLayout mLinearLayoutBuySell;
        public TextView     buy;                  // 买
        public TextView     sell;                 // 卖
        public LinearLayout mLinearLayoutStock;
        public ImageView    coll1;
        public TextView     col2_1;
        public TextView     col2_2;
        public TextView     col3;
        public TextView     col4;
    }

}
