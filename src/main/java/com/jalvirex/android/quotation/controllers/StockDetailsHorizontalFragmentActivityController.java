/*
 * Closes the horizontal stock details screen. register attaches this controller as a click
 * listener only for event id 7974913, and a click finishes the activity only when it comes from
 * the cancel view.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;

import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.android.app_engine.engine.TKFragmentActivity;
import com.jalvirex.android.quotation.R;

public class StockDetailsHorizontalFragmentActivityController extends
		ListenerControllerAdapter implements View.OnClickListener {
	private TKFragmentActivity mActivity = null;

	public StockDetailsHorizontalFragmentActivityController(TKFragmentActivity activity) {
		super();
		mActivity = activity;
	}

	@Override
	public void register(int eventId, View view) {
		switch (eventId) {
			case 7974913:
				view.setOnClickListener(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.quntation_detial_horizontal_cancel) {
			mActivity.finish();
		}

	}

}
