/*
 * Inflates a row of four text views and leaves filling it to a listener set with
 * setOnGetViewListener. getView resets every cell to "--" and then passes the item, its position
 * and the holder to the listener. Cells the listener skips show "--", and so do all cells when no
 * listener is set.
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

public class ThreeColList1Adapter extends BaseAdapter {
	private Context mContext = null;

	private ArrayList mDataList = null;

	private LayoutInflater mInflater = null;

	private OnGetViewListener mListener = null;

	/**
	 * The list is kept by reference, and a null list makes getCount throw NullPointerException.
	 */
	public ThreeColList1Adapter(Context mContext, ArrayList mDataList) {
		this.mContext = mContext;
		this.mDataList = mDataList;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return this.mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.module_three_col_list_1_item, null);
			holder.col1_1 = (TextView) convertView
					.findViewById(R.id.module_three_col_1_item_col1_1);
			holder.col1_2 = (TextView) convertView
					.findViewById(R.id.module_three_col_1_item_col1_2);
			holder.col2 = (TextView) convertView
					.findViewById(R.id.module_three_col_1_item_col2);
			holder.col3 = (TextView) convertView
					.findViewById(R.id.module_three_col_1_item_col3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Resetting before the callback means a recycled row never shows the previous item's
		// values.
		holder.col1_1.setText("--");
		holder.col1_2.setText("--");
		holder.col2.setText("--");
		holder.col3.setText("--");

		if (this.mListener != null) {
			this.mListener.onGetView(this.getItem(position), position, holder);
		}
		return convertView;
	}

	public void setOnGetViewListener(OnGetViewListener listener) {
		this.mListener = listener;
	}

	/**
	 * Implemented by the caller to map one list item onto the holder's four cells.
	 */
	public interface OnGetViewListener {
		public void onGetView(Object obj, int position, ViewHolder holder);

	}

	/**
	 * Public so a listener outside the adapter can write its cells.
	 */
	public class ViewHolder {
		public TextView col1_1;
		public TextView col1_2;
		public TextView col2;
		public TextView col3;
	}
}
