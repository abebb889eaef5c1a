/*
 * Switches what an NDOContractChartFragment shows when the user checks a radio button. Registering
 * a RadioGroup under ON_CHANGE routes its checked ids here. Five chart ids map to getChartData
 * indexes 0 to 4. Two other ids show one of the handicap and details lists, hide the other, and
 * load it with getHandicapDetailsData 0 or 1. Views registered under 7974913 get an empty click
 * handler.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;
import android.widget.RadioGroup;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.chartfragments.NDOContractChartFragment;

public class NDOContractChartFragmentController extends ListenerControllerAdapter
		implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Id for register when the view is a RadioGroup.
	 */
	public static final int ON_CHANGE = 10066321;

	private NDOContractChartFragment mFragment = null;
	private TKFragmentActivity mActivity = null;

	public NDOContractChartFragmentController(NDOContractChartFragment stockABChartFragment,
			TKFragmentActivity activity) {
		mFragment = stockABChartFragment;
		mActivity = activity;
	}

	@Override
	public void register(int id, View view) {
		switch (id) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case ON_CHANGE:
			((RadioGroup) view).setOnCheckedChangeListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Chart buttons map in order to indexes 0 to 4: for example, the day button loads index 2;
		// checked ids not listed below are ignored.
		if (checkedId == R.id.fragment_ndo_contract_chart_radio_fenshi) {
			mFragment.getChartData(0);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_radio_five_fenshi) {
			mFragment.getChartData(1);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_radio_dayk) {
			mFragment.getChartData(2);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_radio_weekk) {
			mFragment.getChartData(3);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_radio_monthk) {
			mFragment.getChartData(4);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_handicap_rb) {
			// Visibility is switched before the load, so only the list being filled is shown.
			mFragment.getHandicapLv().setVisibility(View.VISIBLE);
			mFragment.getDetailsLv().setVisibility(View.GONE);
			mFragment.getHandicapDetailsData(0);
		} else if (checkedId == R.id.fragment_ndo_contract_chart_details_rb) {
			mFragment.getHandicapLv().setVisibility(View.GONE);
			mFragment.getDetailsLv().setVisibility(View.VISIBLE);
			mFragment.getHandicapDetailsData(1);
		}
	}

	/**
	 * Clicks registered under 7974913 reach this method, which does nothing.
	 */
	@Override
	public void onClick(View v) {

	}
}
