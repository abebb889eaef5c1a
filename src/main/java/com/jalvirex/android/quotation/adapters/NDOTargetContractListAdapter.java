/*
 * Backs a list of contract rows with six text cells. Each bind first resets every cell to "--",
 * then hands the item, position and holder to an optional listener that supplies the real values.
 * The data list is either an owned empty list or one the caller passes in or swaps in through
 * setmDataList.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.bean.NDOContractBean;

import java.util.ArrayList;

public class NDOTargetContractListAdapter extends BaseAdapter {

    private Context mContext = null;
    /**
     * Starts as an empty list so the one-argument constructor gives zero rows rather than a null
     * list.
     */
    private ArrayList<NDOContractBean> mDataList = new ArrayList<NDOContractBean>();
    private LayoutInflater mInflater = null;
    private OnGetViewListener mListener = null;

    public NDOTargetContractListAdapter(Context context) {
        mContext = context;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * The raw list is stored as is, so its elements reach the listener uncast, as Object.
     */
    public NDOTargetContractListAdapter(Context context, ArrayList dataList) {
        mContext = context;
        mDataList = dataList;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list passed to the second constructor or to setmDataList makes this throw.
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

            convertView = mInflater.inflate(R.layout.fragment_ndo_target_contract_list_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.fragment_ndo_target_contract_name_value);
            holder.code = (TextView) convertView.findViewById(R.id.fragment_ndo_target_contract_code_value);
            holder.executePrice = (TextView) convertView
                    .findViewById(R.id.fragment_ndo_target_contract_execute_price_value);
            holder.changeRatio = (TextView) convertView
                    .findViewById(R.id.fragment_ndo_target_contract_change_ratio_value);
            holder.currentPrice = (TextView) convertView
                    .findViewById(R.id.fragment_ndo_target_contract_current_price_value);
            holder.changeAmount = (TextView) convertView
                    .findViewById(R.id.fragment_ndo_target_contract_change_amount_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This clears text a recycled view kept from its previous row before the listener fills in
        // the current one.
        holder.name.setText("--");
        holder.code.setText("--");
        holder.executePrice.setText("--");
        holder.changeRatio.setText("--");
        holder.currentPrice.setText("--");
        holder.changeAmount.setText("--");

        if (mListener != null) {
            // Without a listener, rows show only dashes.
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

        public TextView name;
        public TextView code;
        public TextView executePrice;
        public TextView changeRatio;
        public TextView currentPrice;
        public TextView changeAmount;
    }

    public ArrayList<NDOContractBean> getmDataList() {
        return mDataList;
    }

    /**
     * Only swaps the reference; the list does not refresh until notifyDataSetChanged is called.
     */
    public void setmDataList(ArrayList<NDOContractBean> mDataList) {
        this.mDataList = mDataList;
    }
}
