package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shared body of the column adapters (grid and list-more rows): a row layout whose cells are
 * TextViews held by a holder, reset to "--" on each bind and then filled by the OnGetViewListener
 * set on the adapter (each subclass names its own listener type for its holder).
 */
public abstract class BasicColListAdapter<H> extends BaseAdapter {
	private ArrayList mDataList = null;
	private LayoutInflater mInflater = null;
	private int mLayoutId;
	private OnRowListener<H> mListener = null;

	protected BasicColListAdapter(Context context, ArrayList dataList, int layoutId) {
		this.mDataList = dataList;
		this.mInflater = LayoutInflater.from(context);
		this.mLayoutId = layoutId;
	}

	/** The holder of a freshly inflated row. */
	protected abstract H createHolder(View row);

	/** The holder's cells, in column order. */
	protected abstract TextView[] cells(H holder);

	@Override
	public int getCount() {
		// Counts the list given at construction, which is held as is, not copied.
		return this.mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay with an item when the data changes.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder = null;
		if (convertView == null) {
			// Rows are inflated once and reused, with their holder kept in the tag.
			convertView = mInflater.inflate(mLayoutId, null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (H) convertView.getTag();
		}
		// A recycled row still shows the previous item's text, so every cell is reset before the
		// listener fills the cells it knows.
		for (TextView cell : cells(holder)) {
			cell.setText("--");
		}
		// With no listener, every row shows only "--".
		if (this.mListener != null) {
			this.mListener.onGetView(this.getItem(position), position, holder);
		}
		return convertView;
	}

	public void setOnGetViewListener(OnRowListener<H> listener) {
		this.mListener = listener;
	}

	/** Called for every bound row with its item, position and holder; it sets any cell it knows. */
	public interface OnRowListener<H> {
		public void onGetView(Object obj, int position, H holder);
	}
}
