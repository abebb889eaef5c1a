/*
 * Handles input for an NDOTargetContractFragment that shows a contract list with a time selector.
 * register picks a listener by id and, for 7974916, by view type. Contract item clicks open the
 * stock details screen. Time list clicks change the selected time and reload the contracts, and
 * any radio change flips a fragment flag and reloads. Clicks on the time text toggle the time
 * list, and clicks on the surrounding layout hide it.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.contractfragment.NDOTargetContractFragment;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.NDOContractBean;

public class NDOTargetContractFragmentController extends ListenerControllerAdapter
		implements View.OnClickListener, ListInScrollView.OnItemClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener{
	/**
	 * Id for a PullToRefreshScrollView, whose pull handlers here are both empty.
	 */
	public static final int ON_PULL_TO_REFRESH = 999;

	private NDOTargetContractFragment mFragment = null;

	public NDOTargetContractFragmentController(NDOTargetContractFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public void register(int id, View view) {
		// ListInScrollView is checked first, so such views get the three-argument onItemClick
		// (contracts), while a plain ListView gets the AdapterView one (time selection). 7974914
		// expects a RadioGroup.
		switch (id) {
		case 7974913:
			view.setOnClickListener(this);
			break;
		case 7974916:
			if (view instanceof ListInScrollView) {
				((ListInScrollView) view).setOnItemClickListener(this);
			} else if (view instanceof ListView) {
				((ListView) view).setOnItemClickListener(this);
			}
			break;
		case 7974914:
			((RadioGroup) view).setOnCheckedChangeListener(this);
			break;
		case ON_PULL_TO_REFRESH:
			((PullToRefreshScrollView) view).setOnRefreshListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The layout click only hides the time list, while the text click toggles it.
		if (v.getId() == R.id.fragment_ndo_target_contract_time_rl) {
			mFragment.hideSelectTimeLv();
		} else if (v.getId() == R.id.fragment_ndo_target_contract_time_tv) {
			mFragment.changeSelectTimeLvState();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Runs for any checked id; the flag is flipped before the reload so the new list uses it.
		mFragment.changeIspc();
		mFragment.initContractList();
	}

	@Override
	public void onItemClick(View view, int position, Object item) {
		// The item must be an NDOContractBean; the market is empty and the type is the fixed
		// string "-3".
		NDOContractBean contractBean = (NDOContractBean) item;
		Intent intent = new Intent(mFragment.getActivity(), StockDetailsFragmentActivity.class);
		intent.putExtra("stockName", contractBean.getName());
		intent.putExtra("stockCode", contractBean.getCode());
		intent.putExtra("stockMarket", "");
		intent.putExtra("stockType", "-3");
		mFragment.getActivity().startActivity(intent);
		// The time list is hidden after the launch, so it is closed when the user returns.
		mFragment.hideSelectTimeLv();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position selects the time option: the list hides, the text updates, and then
		// the contracts reload for that time.
		mFragment.hideSelectTimeLv();
		mFragment.setSelectTvText(position);
		mFragment.initContractList();
	}

	/**
	 * Neither pull direction does anything here.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}
}
