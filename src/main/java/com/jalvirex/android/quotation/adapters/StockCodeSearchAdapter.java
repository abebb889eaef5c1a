/*
 * Lists CodeTableBean search results and lets each one be added to or removed from a database
 * through OptionalServiceImpl. For every bound row, getView queries OptionalDBManager by name,
 * market, code and the OpenUDID device id. It shows the remove icon when a record exists and the
 * add icon otherwise, and attaches the matching click handler. Each handler changes the database
 * and then calls notifyDataSetChanged; the rebind queries again and flips the icon.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

public class StockCodeSearchAdapter extends BaseAdapter {
	private ArrayList<CodeTableBean> mDataList = new ArrayList<CodeTableBean>();
	private LayoutInflater mInflater;
	private OptionalDBManager mOptionalDBManager;
	private TKFragmentActivity mTKFragmentActivity;

	private ThemePlan mThemePlan;

	/**
	 * The context must be a TKFragmentActivity or the cast throws ClassCastException. The theme is
	 * read once here, so icons follow the theme current at construction.
	 */
	public StockCodeSearchAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.mTKFragmentActivity = (TKFragmentActivity) context;
		mOptionalDBManager = OptionalDBManager.getInstance(mTKFragmentActivity);
		mThemePlan = QuotationConfigUtils.getCurrentTheme();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_stock_code_search_item, null);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.name);
			viewHolder.mAddZXG = (ImageView) convertView.findViewById(R.id.search_add);
			viewHolder.mCode = (TextView) convertView.findViewById(R.id.code);
			viewHolder.mUnaddZXG = (ImageView) convertView.findViewById(R.id.search_unadd);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getItem returns Object, so this cast relies on the list holding CodeTableBean items.
		final CodeTableBean searchResultPriceInfo = (CodeTableBean) getItem(position);
		viewHolder.mName.setText(searchResultPriceInfo.getName());
		// Only the "HK" market shows a suffix: code 12345 becomes "12345.HK", and other markets
		// show the bare code.
		if ("HK".equals(searchResultPriceInfo.getMarket())) {
			viewHolder.mCode.setText(searchResultPriceInfo.getCode() + "." + searchResultPriceInfo.getMarket());
		} else {
			viewHolder.mCode.setText(searchResultPriceInfo.getCode());
		}

		// 查询自选股数据库，判断并显示相应状态
		final OptionalBean ZXGPriceInfo = mOptionalDBManager.query(searchResultPriceInfo.getName(), searchResultPriceInfo.getMarket(), searchResultPriceInfo.getCode(), OpenUDID.getUdid());
		// A non-null record selects the remove state. One icon is shown and clickable, while the
		// other is hidden with GONE and made unclickable.
		if (ZXGPriceInfo != null) {
			viewHolder.mAddZXG.setClickable(false);
			viewHolder.mUnaddZXG.setClickable(true);
			viewHolder.mAddZXG.setVisibility(View.GONE);
			viewHolder.mUnaddZXG.setVisibility(View.VISIBLE);
			// Set on every bind because the row may be recycled from another item; the handler
			// captures this row's bean.
			viewHolder.mUnaddZXG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OptionalServiceImpl optionalService = new OptionalServiceImpl(mTKFragmentActivity);
					optionalService.deleteOptional(searchResultPriceInfo.getName(), searchResultPriceInfo.getMarket(), searchResultPriceInfo.getCode());
					notifyDataSetChanged();
				}
			});
		} else {
			viewHolder.mAddZXG.setClickable(true);
			viewHolder.mUnaddZXG.setClickable(false);
			viewHolder.mAddZXG.setVisibility(View.VISIBLE);
			viewHolder.mUnaddZXG.setVisibility(View.GONE);
			viewHolder.mAddZXG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OptionalServiceImpl optionalService = new OptionalServiceImpl(mTKFragmentActivity);
					// Adds the stock with 0 as the last argument, then notifies so this row is
					// rebound and its icon re-evaluated.
					optionalService.addOptional(searchResultPriceInfo.getName(), searchResultPriceInfo.getMarket(), searchResultPriceInfo.getCode(), 0);
					notifyDataSetChanged();
				}
			});
		}

		// 根据当前主题设置添加/删除图标
		if (mThemePlan != null) {
			// With no theme, both icons keep the images from the layout.
			viewHolder.mAddZXG.setImageResource(mThemePlan.getAddOptionalSmallImgResourcesId());
			viewHolder.mUnaddZXG.setImageResource(mThemePlan.getDeleteOptionalSmallImgResourcesId());
		}
		return convertView;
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

	/**
	 * 设置数据源
	 */
	public void setmDataList(ArrayList<CodeTableBean> mDataList) {
		// Replaces the list reference without notifying; call notifyDataSetChanged afterwards to
		// refresh the view.
		this.mDataList = mDataList;
	}

	public final class ViewHolder {
		public TextView mName;
		public TextView mCode;
		public ImageView mAddZXG;
		public ImageView mUnaddZXG;
	}
}
