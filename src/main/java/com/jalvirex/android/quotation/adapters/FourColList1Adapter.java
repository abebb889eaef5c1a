/*
 * Backs a list whose rows hold five text cells. The adapter only inflates and recycles rows: each
 * bind first resets every cell to "--" and then passes the item, position and holder to an
 * optional listener, which fills in the real text. With no listener set, every row shows dashes.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

public class FourColList1Adapter extends BaseAdapter {

    private Context mContext = null;
    /**
     * A raw list held by reference from the caller. Changes the caller makes appear after
     * notifyDataSetChanged, and a null list makes getCount throw.
     */
    private ArrayList mDataList = null;
    private LayoutInflater mInflater = null;
    /**
     * Optional; null leaves rows at the placeholder text.
     */
    private OnGetViewListener mListener = null;

    public FourColList1Adapter(Context context, ArrayList dataList) {
        mContext = context;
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
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.module_four_col_list_1_item, null);

            holder.col1_1 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col1_1);
            holder.col1_2 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col1_2);
            holder.col2 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col2);
            holder.col3 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col3);
            holder.col4 = (TextView) convertView.findViewById(R.id.module_four_col_1_item_col4);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The reset clears text left over from the row this recycled view showed before. The
        // listener then overwrites only the cells it knows.
        holder.col1_1.setText("--");
        holder.col1_2.setText("--");
        holder.col2.setText("--");
        holder.col3.setText("--");
        holder.col4.setText("--");

        if (mListener != null) {
            mListener.onGetView(getItem(position), position, holder);
        }

        return convertView;
    }

    public void setOnGetViewListener(OnGetViewListener l) {
        mListener = l;
    }

    /**
     * Callers implement this to turn one data item into cell text through the holder's public
     * fields.
     */
    public interface OnGetViewListener {

        public void onGetView(Object object, int position, ViewHolder holder);
    }

    public class ViewHolder {

        public TextView col1_1;
        public TextView col1_2;
        public TextView col2;
        public TextView col3;
        public TextView col4;
    }
}
