/*
 * Routes view events on the finance table page back to its activity. register attaches this object
 * as a click listener or a RadioGroup checked-change listener depending on the code it receives.
 * The back image closes the activity, and each period radio button pushes a period label to the
 * activity's fragments through setDataToFragments. Only the activity passed at construction is
 * kept, so register must run before any event can arrive.
 */
package com.jalvirex.android.quotation.info.controllers;

import android.view.View;
import android.widget.RadioGroup;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.FinanceDetailFragmentActivity;

/**
 * 主要功能：财务数据表格页面的Controller
 */

public class FinanceTableDetailsController extends ListenerControllerAdapter
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	public static final int ON_SWIPE_BACK = 1000;

	private FinanceDetailFragmentActivity mActivity;

	public FinanceTableDetailsController (FinanceDetailFragmentActivity activity)
	{
		this.mActivity = activity;
	}

	@Override public void register(int m_view_id, View view)
	{
		// Codes other than 7974913 and 7974914 attach nothing, and 7974914 casts the view to
		// RadioGroup, so any other view type throws ClassCastException.
		switch (m_view_id)
		{
			case 7974913:
				view.setOnClickListener(this);
				break;
			case 7974914:
				((RadioGroup) view).setOnCheckedChangeListener(this);
				break;
			default:
				break;
		}
	}

	@Override public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.activity_info_finance_details_back_img)
		{
			mActivity.finish();
		}
	}

	@Override public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The fragments receive the localized resource text, not the button id; a checkedId that
		// matches none of the five buttons, such as -1 after clearing the group, sends nothing.
		if (checkedId == R.id.rb_seasonAll)
		{
			mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_all));
		}
		else if (checkedId == R.id.rb_seasonFirst)
		{
			mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_first));
		}
		else if (checkedId == R.id.rb_seasonHalf)
		{
			mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_half));
		}
		else if (checkedId == R.id.rb_seasonThird)
		{
			mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_third));
		}
		else if (checkedId == R.id.rb_seasonYear)
		{
			mActivity.setDataToFragments(mActivity.getResources().getString(R.string.finance_table_season_year));
		}
	}
}
