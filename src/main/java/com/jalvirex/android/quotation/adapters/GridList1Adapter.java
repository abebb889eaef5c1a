package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

/**
 * Row adapter of layout module_grid_list_1_item; an OnGetViewListener fills the cells of each row.
 */
public class GridList1Adapter extends BasicColListAdapter<GridList1Adapter.ViewHolder> {
	public GridList1Adapter(Context context, ArrayList dataList) {
		super(context, dataList, R.layout.module_grid_list_1_item);
	}

	@Override
	protected ViewHolder createHolder(View row) {
		ViewHolder holder = new ViewHolder();
		holder.col1 = (TextView) row.findViewById(R.id.module_grid_list_1_item_col1);
		holder.col2 = (TextView) row.findViewById(R.id.module_grid_list_1_item_col2);
		holder.col3_1 = (TextView) row.findViewById(R.id.module_grid_list_1_item_col3_1);
		holder.col3_2 = (TextView) row.findViewById(R.id.module_grid_list_1_item_col3_2);
		return holder;
	}

	@Override
	protected TextView[] cells(ViewHolder holder) {
		// Must list every cell of the holder; a cell left out keeps the text of the row it was
		// last bound to.
		return new TextView[]{holder.col1, holder.col2, holder.col3_1, holder.col3_2};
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
		public TextView col3_1;
		public TextView col3_2;
	}
}
