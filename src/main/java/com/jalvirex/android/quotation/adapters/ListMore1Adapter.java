package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

/**
 * Row adapter of layout activity_list_more_item_1; an OnGetViewListener fills the cells of each row.
 */
public class ListMore1Adapter extends BasicColListAdapter<ListMore1Adapter.ViewHolder> {
	public ListMore1Adapter(Context context, ArrayList dataList) {
		super(context, dataList, R.layout.activity_list_more_item_1);
	}

	@Override
	protected ViewHolder createHolder(View row) {
		ViewHolder holder = new ViewHolder();
		// Each id must exist in activity_list_more_item_1; findViewById returns null for a missing
		// one and that cell stays null.
		holder.col1 = (TextView) row.findViewById(R.id.title_col1);
		holder.col2 = (TextView) row.findViewById(R.id.title_col2);
		holder.col3 = (TextView) row.findViewById(R.id.title_col3);
		return holder;
	}

	@Override
	protected TextView[] cells(ViewHolder holder) {
		// The three cells in field order, col1 first.
		return new TextView[]{holder.col1, holder.col2, holder.col3};
	}

	/**
	 * Only binds OnRowListener to this adapter's ViewHolder; it adds no methods.
	 */
	public interface OnGetViewListener extends OnRowListener<ViewHolder> {
	}

	public class ViewHolder {
		public TextView col1;
		public TextView col2;
		public TextView col3;
	}
}
