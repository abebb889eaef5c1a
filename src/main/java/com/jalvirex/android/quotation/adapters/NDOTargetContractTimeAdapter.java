/*
 * Backs a list of time rows, each holding a text cell, a container and three line views. Each bind
 * resets only the text to "--" and then passes the item, position and holder to an optional
 * listener. The data list is an owned empty list, one given to the constructor, or one swapped in
 * through setmDataList.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.bean.NDOTargetContractTimeBean;

import java.util.ArrayList;

public class NDOTargetContractTimeAdapter extends BaseAdapter {

    private Context mContext = null;
    /**
     * Starts as an empty list so the one-argument constructor yields zero rows.
     */
    private ArrayList<NDOTargetContractTimeBean> mDataList = new ArrayList<NDOTargetContractTimeBean>();
    private LayoutInflater mInflater = null;
    private OnGetViewListener mListener = null;

    public NDOTargetContractTimeAdapter(Context context) {
        mContext = context;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * The raw list is stored by reference, and its elements reach the listener uncast, as Object.
     */
    public NDOTargetContractTimeAdapter(Context context, ArrayList dataList) {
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

            convertView = mInflater.inflate(R.layout.fragment_ndo_target_contract_time_item, null);

            holder.timeLl = (LinearLayout) convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_ll);
            holder.time = (TextView) convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_tv);
            holder.leftLine = convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_line_left);
            holder.rightLine = convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_line_right);
            holder.bottomLine = convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_line_bottom);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the text is reset, so the container and the three lines keep whatever state a
        // recycled view last had. The listener has to set them on every row.
        holder.time.setText("--");

        if (mListener != null) {
            // With no listener, rows show "--" and the lines keep the layout's defaults or earlier
            // state.
            mListener.onGetView(getItem(position), position, holder);
        }

        return convertView;
    }

    public void setOnGetViewListener(OnGetViewListener l) {
        mListener = l;
    }

    public interface OnGetViewListener {

        public void onGetView(Object object, int position, ViewHolder holder);
    }

    public class ViewHolder {

        public LinearLayout timeLl;
        public TextView time;
        public View leftLine;
        public View rightLine;
        public View bottomLine;
    }

    public ArrayList<NDOTargetContractTimeBean> getmDataList() {
        return mDataList;
    }

    public void setmDataList(ArrayList<NDOTargetContractTimeBean> mDataList) {
        // Only replaces the reference; the list redraws after notifyDataSetChanged, and a null
        // list makes getCount throw.
        this.mDataList = mDataList;
    }
}
