package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A list to put inside a ScrollView: a vertical LinearLayout that lays out every row of its adapter (so
 * the enclosing ScrollView scrolls the whole page), thin dividers between rows, and lays the rows
 * out again whenever the adapter's data changes.
 */
public class ListInScrollView extends LinearLayout {

	private BaseAdapter mAdapter = null;
	private OnItemClickListener mOnItemClickListener = null;
	private int mDividerColor = 0xFFE5E5E5;

	/**
	 * The rows are plain children, not a recycling list, so a change or an invalidation of the
	 * data has to rebuild them here.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindRows();
		}

		@Override
		public void onInvalidated() {
			bindRows();
		}
	};

	public ListInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		// The old adapter is unregistered first, so its later changes no longer rebuild this
		// view's rows.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		bindRows();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setDividerColor(int color) {
		mDividerColor = color;
		bindRows();
	}

	/** Rebuilds the rows from the adapter, reusing the row views already shown as convert views. */
	private void bindRows() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// Divider height is half the density rounded, never below 1 px: density 3 gives round(1.5)
		// = 2 px, density 1 gives 1 px.
		int divider = Math.max(1, Math.round(getResources().getDisplayMetrics().density / 2));
		for (int i = 0; i < count; i++) {
			// Children alternate row, divider, row, so row i sits at child 2i and its divider at
			// 2i+1.
			int rowIndex = i * 2;
			View old = rowIndex < getChildCount() ? getChildAt(rowIndex) : null;
			// The row already at that slot is offered as the convert view; only a different
			// returned view replaces it.
			View row = mAdapter.getView(i, old, this);
			if (row != old) {
				if (old != null) {
					removeViewAt(rowIndex);
				}
				addView(row, rowIndex, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			final int position = i;
			// Set again on every bind so a reused row reports its current position.
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(v, position, mAdapter.getItem(position));
					}
				}
			});
			// No divider after the last row.
			if (i < count - 1) {
				View line = rowIndex + 1 < getChildCount() ? getChildAt(rowIndex + 1) : null;
				if (line == null) {
					line = new View(getContext());
					addView(line, rowIndex + 1, new LayoutParams(LayoutParams.MATCH_PARENT, divider));
				}
				line.setBackgroundColor(mDividerColor);
			}
		}
		// Rows and dividers past the new count are removed: 3 rows keep 5 children (row, divider,
		// row, divider, row); an empty adapter keeps none.
		int keep = count == 0 ? 0 : count * 2 - 1;
		if (getChildCount() > keep) {
			removeViews(keep, getChildCount() - keep);
		}
		requestLayout();
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, Object item);
	}
}
