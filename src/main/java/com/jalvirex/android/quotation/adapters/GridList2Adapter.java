package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

/**
 * Row adapter of layout module_grid_list_2_item; an OnGetViewListener fills the cells of each row.
 */
public class GridList2Adapter extends BasicColListAdapter<GridList2Adapter.ViewHolder> {
	public GridList2Adapter(Context context, ArrayList dataList) {
		super(context, dataList, R.layout.module_grid_list_2_item);
	}

	@Override
	protected ViewHolder createHolder(View row) {
		ViewHolder holder = new ViewHolder();
		holder.col1 = (TextView) row.findViewById(R.id.module_grid_list_2_item_col1);
		holder.col2 = (TextView) row.findViewById(R.id.module_grid_list_2_item_col2);
		holder.col3 = (TextView) row.findViewById(R.id.module_grid_list_2_item_col3);
		holder.col4_1 = (TextView) row.findViewById(R.id.module_grid_list_2_item_col4_1);
		holder.col4_2 = (TextView) row.findViewById(R.id.module_grid_list_2_item_col4_2);
		return holder;
	}

	@Override
	protected TextView[] cells(ViewHolder holder) {
		// Every cell must appear here, in column order; an omitted cell would keep stale text from
		// a recycled row.
		return new TextView[]{holder.col1, holder.col2, holder.col3, holder.col4_1, holder.col4_2};
	}

	/**
	 * Names the listener type for this holder, so callers need not write the generic form.
	 */
	public interface OnGetViewListener extends OnRowListener<ViewHolder> {
	}

	/**
	 * An inner class, so each instance needs an adapter instance, as createHolder provides.
	 */
	public class ViewHolder {
		public TextView col1;
		public TextView col2;
		public TextView col3;
		public TextView col4_1;
		public TextView col4_2;
	}
}
