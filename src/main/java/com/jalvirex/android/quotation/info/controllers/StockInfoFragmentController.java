/*
 * Controls the stock information fragment on the home page. Each tab change builds an InfoParam
 * from the fragment's market, stock code and paging values. It then asks the fragment to load
 * either list data (types 1, 3 and 5) or F10 data (types 7, 8 and 9). Item taps open a detail
 * activity, and the more button opens the full list with the current list type. The finance
 * buttons or a finance list item open the finance table activity, titled by a resource string or
 * by the list's tag.
 */
package com.jalvirex.android.quotation.info.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.FinanceDetailFragmentActivity;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.info.activities.InfoListMoreActivity;
import com.jalvirex.android.quotation.info.fragments.StockInfoFragment;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.aqf.bean.InfoBean;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;

/**
 * 首页个股资讯Fragment的Controller
 */

public class StockInfoFragmentController extends ListenerControllerAdapter
		implements RadioGroup.OnCheckedChangeListener, ListInScrollView.OnItemClickListener, View.OnClickListener,
		AdapterView.OnItemClickListener
{
	/**
	 * ON_CHANGE is the code register uses to bind the tab RadioGroup.
	 */
	public static final int ON_CHANGE = 0x00999991;

	private StockInfoFragment mFragment = null;
	private TKFragmentActivity mActivity = null;

	public StockInfoFragmentController (StockInfoFragment fragment, TKFragmentActivity context)
	{
		this.mFragment = fragment;
		this.mActivity = context;
	}

	@Override public void register(int m_view_id, View view)
	{
		switch (m_view_id)
		{
			case 7974913:
				view.setOnClickListener(this);
				break;
			case ON_CHANGE:
				((RadioGroup) view).setOnCheckedChangeListener(this);
				break;
			case 7974916:
				// Code 7974916 covers two kinds of view. A ListInScrollView gets the
				// three-argument item callback. Anything else is cast to ListView and gets the
				// AdapterView callback, which opens a finance table.
				if (view instanceof ListInScrollView)
				{
					((ListInScrollView) view).setOnItemClickListener(this);
				}
				else
				{
					((ListView) view).setOnItemClickListener(this);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Two parameter objects are built on every change. The list one carries paging and
		// queryFlag 2, the F10 one carries only market and stock code, and each branch sends
		// exactly one of them.
		InfoParam infoListParam = new InfoParam();
		// 设置行情参数
		infoListParam.setMarket(mFragment.getMarket());
		infoListParam.setStockCode(mFragment.getStockCode());
		// 设置页码参数
		infoListParam.setCurPage(mFragment.getCurPage());
		infoListParam.setPageSize(mFragment.getPageSize());
		infoListParam.setQueryFlag(2);

		InfoParam infoF10Param = new InfoParam();
		infoF10Param.setMarket(mFragment.getMarket());
		infoF10Param.setStockCode(mFragment.getStockCode());

		if (checkedId == R.id.fragment_info_radio_new)
		{
			// Service types 1, 3 and 5 pair with catalog ids "4", "6" and "2". The more-list
			// intent below repeats them.
			infoListParam.setServiceType(1);
			infoListParam.setCatalogId("4");
			mFragment.getInfoListData(infoListParam);
		}
		else if (checkedId == R.id.fragment_info_radio_report)
		{
			infoListParam.setServiceType(3);
			infoListParam.setCatalogId("6");
			mFragment.getInfoListData(infoListParam);
		}
		else if (checkedId == R.id.fragment_info_radio_notice)
		{
			infoListParam.setServiceType(5);
			infoListParam.setCatalogId("2");
			mFragment.getInfoListData(infoListParam);
		}
		else if (checkedId == R.id.fragment_info_radio_profile)
		{
			infoF10Param.setServiceType(7);
			mFragment.getInfoF10Data(infoF10Param);
		}
		else if (checkedId == R.id.fragment_info_radio_financial_affairs)
		{
			infoF10Param.setServiceType(8);
			mFragment.getInfoF10Data(infoF10Param);
		}
		else if (checkedId == R.id.fragment_info_radio_shareholder)
		{
			infoF10Param.setServiceType(9);
			mFragment.getInfoF10Data(infoF10Param);
		}
	}

	@Override
	public void onItemClick(View view, int position, Object itemData)
	{
		{
			// The list type comes from the fragment's getListInfoParam, not from the tapped item.
			// List type 1 maps to detail type 2, 3 to 4 and 5 to 6; any other type adds no
			// serviceType extra.
			int serviceType = mFragment.getListInfoParam().getServiceType();
			Intent intent = new Intent(mFragment.getActivity(), InfoListDetailsActivity.class);
			InfoBean info = (InfoBean) itemData;
			intent.putExtra("id", info.getId());
			intent.putExtra("title", info.getTitle());
			intent.putExtra("media", info.getMedia());
			intent.putExtra("updateTime", info.getUpdateTime());
			if (serviceType == 1)
			{
				intent.putExtra("serviceType", 2);
			}
			else if (serviceType == 3)
			{
				intent.putExtra("serviceType", 4);
			}
			else if (serviceType == 5)
			{
				intent.putExtra("serviceType", 6);
			}
			mFragment.getActivity().startActivity(intent);
		}
	}

	@Override public void onClick(View v)
	{
		// 快速打开更多列表
		if (v.getId() == R.id.fragment_info_more_list)
		{
			int serviceType = mFragment.getListInfoParam().getServiceType();
			Intent intent = new Intent(mFragment.getActivity(), InfoListMoreActivity.class);
			// 设置行情参数
			intent.putExtra("stockMarket", mFragment.getMarket());
			intent.putExtra("stockCode", mFragment.getStockCode());
			// The full list page receives the same market, stock code, service type and queryFlag
			// 2 that the tab query used.
			intent.putExtra("serviceType", serviceType);
			intent.putExtra("queryFlag", 2);
			// For types other than 1, 3 and 5 no title or catalogId is added.
			if (serviceType == 1)
			{
				intent.putExtra("title", mFragment.getStockName() + "-新闻");
				intent.putExtra("catalogId", "4");
			}
			else if (serviceType == 3)
			{
				intent.putExtra("title", mFragment.getStockName() + "-研报");
				intent.putExtra("catalogId", "6");
			}
			else if (serviceType == 5)
			{
				intent.putExtra("title", mFragment.getStockName() + "-公告");
				intent.putExtra("catalogId", "2");
			}
			mFragment.getActivity().startActivity(intent);
		}
		else if (v.getId() == R.id.sft_profit)
		{
			// Each of the three finance buttons passes a localized title, which
			// FinanceDetailFragmentActivity receives as tableTitle.
			startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_profit));
		}
		else if (v.getId() == R.id.sft_debt)
		{
			startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_debt));
		}
		else if (v.getId() == R.id.sft_cashFlow)
		{
			startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_cashFlow));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The parent must be a ListView with a tag set, and the tag's text becomes the table
		// title. A null tag throws NullPointerException at toString.
		ListView lv = (ListView) parent;
		String tableTitle = lv.getTag().toString();
		startFinanceTableDetailActivity(tableTitle);
	}

	/**
	 * 启动财务数据表格界面
	 */
	private void startFinanceTableDetailActivity(String tableTitle)
	{
		// Stock name, market and stock code are read from the fragment when the activity is
		// started, not stored in this controller.
		Intent intent = new Intent(mActivity, FinanceDetailFragmentActivity.class);
		intent.putExtra("tableTitle", tableTitle);
		intent.putExtra("stockName", mFragment.getStockName());
		intent.putExtra("market", mFragment.getMarket());
		intent.putExtra("stockCode", mFragment.getStockCode());
		mActivity.startActivity(intent);
	}
}
